/*
 * Acts on the push alarm broadcast and starts a fetch of push messages only when the action
 * matches and getPhusEnabled is true; any other broadcast is ignored.
 */
package cn.jb321.android.jbzs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jb321.android.jbzs.constant.JBConstants;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.service.MsgPushService;

/**
 * 推送定时器（MsgPushService.addAlarm）到点时拉取推送消息；用户关了推送则不拉
 */
public class MsgPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JBConstants.ALARMER_MESSAGE_PUSH.equals(intent.getAction())
				&& DataPreferences.getInstance(context).getPhusEnabled()) {
			MsgPushService.startUserAppService(context);
		}
	}
}
