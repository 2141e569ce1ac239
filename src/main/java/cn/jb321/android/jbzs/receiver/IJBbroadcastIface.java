/*
 * Callback through which JBBroadcastReceiver hands each received intent to its owner.
 */
package cn.jb321.android.jbzs.receiver;

import android.content.Intent;

/**
 * 广播响应接口
 */
public interface IJBbroadcastIface {
	void onReceive(Intent intent);
}
