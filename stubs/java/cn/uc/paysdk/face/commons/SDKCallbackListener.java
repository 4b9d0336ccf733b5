// Stand-in for UC's billing callback.
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onSuccessful(int code, Response response);

	void onErrorResponse(SDKError error);
}
