/*
 * Callback through which UpdateUiReceiver passes each received intent to a listener.
 */
package cn.jb321.android.jbzs.receiver;

import android.content.Intent;

/**
 * 广播响应接口
 */
public interface UpdateListener{
	void OnUpdate(Intent intent);
}
