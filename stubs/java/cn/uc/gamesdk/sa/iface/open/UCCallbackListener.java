// Stand-in for the UC game SDK's callback type.
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
