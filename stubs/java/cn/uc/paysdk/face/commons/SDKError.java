// Stand-in for UC's billing error.
package cn.uc.paysdk.face.commons;

public class SDKError {
}
