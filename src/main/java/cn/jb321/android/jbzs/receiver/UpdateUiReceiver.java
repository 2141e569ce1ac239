/*
 * Broadcast receiver that passes every intent to the UpdateListener given at construction. The
 * listener must not be null, because onReceive calls it without a check.
 */
package cn.jb321.android.jbzs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收处理器
 */
public class UpdateUiReceiver extends BroadcastReceiver{

	private UpdateListener updateLis = null;
	public UpdateUiReceiver(UpdateListener lis) {
		updateLis = lis;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		updateLis.OnUpdate(intent);
	}
}
