/*
 * Reads a plain JSON install reply and applies its "config" block to message push. It stores the
 * push flag and interval in DataPreferences and starts, restarts or stops the MsgPushService alarm
 * by comparing the new settings with the ones saved before.
 */
package cn.jb321.android.jbzs.http.respone;

import android.content.Context;

import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.service.MsgPushService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NetInstallRespone
 * 
 */
public class NetInstallRespone {
	public int result = -1;

	public NetInstallRespone(Context context,String res) {
		if (res != null) {
			try {
				if (!"".equals(res)) {
					JSONObject jo =new JSONObject(res);
					result = jo.getInt("result");
					JSONObject config = jo.getJSONObject("config");
					if (config != null) {
						// Push is on only when the value is exactly 1; 0 or 2 both mean off.
						boolean msgpush = config.getInt(("msgpush")) == 1 ? true
								: false;
						int pushinterval = config.getInt("pushinterval");
						DataPreferences dap = DataPreferences
								.getInstance(context);
						// The old flag and interval are read before setRECIVE_FLAG overwrites the
						// flag, so the comparison below sees the previous state.
						boolean oldflag = dap.getRECIVE_FLAG();
						int oldtime = dap.getRECIVE_TIME();
						//保存接收设置状态
						dap.setRECIVE_FLAG(msgpush);
						// On to on with a new interval resets the alarm, and the same interval
						// leaves it alone. On to off clears the alarm but keeps the stored
						// interval. Off to on saves the interval and adds an alarm. Off to off
						// does nothing.
						if (oldflag == true) {
							if (msgpush == true) {// 未改变模式，但是可能需要改变间隔时间
								if (oldtime != pushinterval) {
									dap.setRECIVE_TIME(pushinterval);
									MsgPushService.clearAlarm(context);
									MsgPushService.addAlarm(context,pushinterval);// 开启
								}
							} else {// 清除定时器
								MsgPushService.clearAlarm(context);
							}
						} else {
							if (msgpush == true) {// 开启新的设置
								dap.setRECIVE_TIME(pushinterval);
								MsgPushService.addAlarm(context,pushinterval);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
public int getResult(){
	return result;
}
}
