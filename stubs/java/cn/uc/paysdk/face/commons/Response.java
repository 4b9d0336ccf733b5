// Stand-in for UC's billing answer.
package cn.uc.paysdk.face.commons;

public class Response {
	private int mType;
	private String mData;
	private String mMessage;

	public Response(int type, String data) {
		mType = type;
		mData = data;
	}

	public int getType() {
		return mType;
	}

	public String getData() {
		return mData;
	}

	public void setMessage(String message) {
		mMessage = message;
	}
}
