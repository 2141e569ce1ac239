/*
 * Broadcast receiver that forwards every intent to the IJBbroadcastIface given at construction and
 * drops the Context. The interface must not be null, since onReceive calls it without a check.
 */
package cn.jb321.android.jbzs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收处理器
 */
public class JBBroadcastReceiver extends BroadcastReceiver{

	private IJBbroadcastIface jbIface;
	public JBBroadcastReceiver(IJBbroadcastIface iface) {
		jbIface = iface;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		jbIface.onReceive(intent);
	}

}
