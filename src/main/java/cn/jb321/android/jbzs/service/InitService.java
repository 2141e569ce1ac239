/*
 * Registers a call-state listener with the telephony service so call state changes reach
 * TelephonyStateListener, and on Samsung devices also listens on a "phone2" telephony service. The
 * manager and listener are kept in static fields, so every start reuses the same pair.
 */
package cn.jb321.android.jbzs.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.jb321.android.jbzs.listener.MyPhoneStateListener2;
import cn.jb321.android.jbzs.listener.TelephonyStateListener;

public class InitService extends Service {
	private static TelephonyManager telephonyManager = null;
	private static TelephonyStateListener phoneListener = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startFilter(getApplicationContext());
		return super.onStartCommand(intent, flags, startId);
	}
	/**
	 * 启动拦截
	 * @param mContext 上下文
	 */
	public static void startFilter(Context mContext){
		startFilterNoNF(mContext);
	}

	/**
	 * 启动来电状态监听
	 * @param context
	 */
	public static void startFilterNoNF(Context context){
		// Both are created only on the first call; later starts reuse them and call listen again
		// with the same listener.
		if (phoneListener == null || telephonyManager == null) {
			phoneListener = TelephonyStateListener.getInstance(context);
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE); // 开启
		if ("samsung".equals(Build.MANUFACTURER)) {
			// 三星部分双卡手机
			TelephonyManager telephonyManager2;
			try {
				// If no "phone2" service exists, the lookup yields null and the resulting
				// exception is caught and printed, leaving the main listener registered.
				telephonyManager2 = (TelephonyManager) context
						.getSystemService("phone2");
				telephonyManager2.listen(
						MyPhoneStateListener2.getInstance(context),
						PhoneStateListener.LISTEN_CALL_STATE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
