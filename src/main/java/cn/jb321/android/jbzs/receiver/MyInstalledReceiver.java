/*
 * On ACTION_PACKAGE_REPLACED only, starts UserAppService so the stored report records pick up the
 * updated app's label and version; other actions do nothing.
 */
package cn.jb321.android.jbzs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jb321.android.jbzs.service.UserAppService;

/**
 * 应用被覆盖安装（升级）后，更新本地举报记录里的应用信息
 */
public class MyInstalledReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			UserAppService.startUserAppService(context);
		}
	}
}
