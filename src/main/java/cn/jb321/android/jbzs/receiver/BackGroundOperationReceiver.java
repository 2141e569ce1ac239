/*
 * On the "jb321.down.report.result" action, starts GetReportResultService only when at least six
 * hours have passed since DataPreferences' last poll time.
 */
package cn.jb321.android.jbzs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.service.GetReportResultService;

/**
 * 后台操作广播接收器，距上次拉取满6小时后启动上报结果Service
 */
public class BackGroundOperationReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
    	if (intent.getAction().equals("jb321.down.report.result")) {
    		DataPreferences dp = DataPreferences.getInstance(context);
			// 60*60*6*1000 is 21,600,000 ms, which fits in an int; anything sooner returns without
			// starting the service.
			if(System.currentTimeMillis() - dp.getLastPolltime() < 60*60*6*1000){
				return;
			}
    		GetReportResultService.startResultService(context);
		}
    }
}
