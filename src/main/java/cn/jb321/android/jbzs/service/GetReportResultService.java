/*
 * Polls the server for the processing progress of locally stored SMS and app reports and writes
 * each returned progress item back to the local tables. It then retries uploading number reports
 * that have not yet succeeded, sends install and behavior data, and starts an app update check.
 * All of this runs in one onHandleIntent call on the IntentService worker thread, and only when
 * the network is available. The steps run in a fixed order, and any exception stops the steps that
 * remain. Other code starts the service through startResultService, which does nothing when a
 * matching service is already running.
 */
package cn.jb321.android.jbzs.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.dao.NumberMarkDao;
import cn.jb321.android.jbzs.db.dao.ReportAppDao;
import cn.jb321.android.jbzs.db.dao.ReportNumberMarkDao;
import cn.jb321.android.jbzs.db.dao.ReportSmsDao;
import cn.jb321.android.jbzs.db.dao.UseDao;
import cn.jb321.android.jbzs.db.domain.NumberMarkItem;
import cn.jb321.android.jbzs.db.domain.ReportNumber;
import cn.jb321.android.jbzs.http.AppJinDuChaXun;
import cn.jb321.android.jbzs.http.Behavior;
import cn.jb321.android.jbzs.http.DxJinDuChaXun;
import cn.jb321.android.jbzs.http.NetInstall;
import cn.jb321.android.jbzs.http.domain.BehaviorData;
import cn.jb321.android.jbzs.http.domain.ChuLiJinDuItem;
import cn.jb321.android.jbzs.http.request.AppJinDuChaXunRequest;
import cn.jb321.android.jbzs.http.request.BehaviorRequest;
import cn.jb321.android.jbzs.http.request.DxJinDuChaXunRequest;
import cn.jb321.android.jbzs.http.request.NetInstallRequest;
import cn.jb321.android.jbzs.http.respone.AppJinDuChaXunRespone;
import cn.jb321.android.jbzs.http.respone.DxJinDuChaXunRespone;
import cn.jb321.android.jbzs.http.respone.SingleRespone;
import cn.jb321.android.jbzs.model.MarkNumberModel;
import cn.jb321.android.jbzs.util.ConnectUtil;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.util.PhoneUtils;
import cn.jb321.android.jbzs.view.ShowNotify;

import java.util.List;
import java.util.Map;

/**
 * 获取报告状态服务类
 */
public class GetReportResultService extends IntentService {

	/**
	 * The framework creates services declared in the manifest through this no-argument
	 * constructor; the empty string is only the worker thread name.
	 */
	public GetReportResultService() {
		super("");
	}

	public GetReportResultService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {
			DataPreferences dp = DataPreferences.getInstance(this);
			// 若网络可用，则开始处理事务
			if (ConnectUtil.IsNetWorkAvailble(this)) {
				// 获取SID列表
				ReportSmsDao smsdao = new ReportSmsDao(this);
				// A query is sent only when at least one SID is stored; a null or empty map skips
				// straight to the app reports.
				Map<String, Integer> sids = smsdao.selectSids(this);
				if (sids != null && sids.size() > 0) {
					DxJinDuChaXun dxdt = new DxJinDuChaXun();
					// Only a non-null response with result 0 counts as success; anything else
					// leaves the local SMS records unchanged.
					DxJinDuChaXunRespone respone = dxdt
							.getResponeObject(this, new DxJinDuChaXunRequest(
									this, sids));
					// 若成功获取到短信处理结果
					if (respone != null && respone.result == 0) {

						List<ChuLiJinDuItem> result = respone.getResult();
						// 按返回的处理进度更新本地记录
						if (result != null && result.size() > 0) {
							for (ChuLiJinDuItem chuLiJinDuItem : result) {
								// Each returned item is matched to its local row by the item's own
								// id, so rows the server omits keep their previous state.
								smsdao.updateSid(this, chuLiJinDuItem,
										chuLiJinDuItem.getId(), 0);
							}
						}
					}
				}

				// 获取应用报告SID列表并执行更新操作
				ReportAppDao appdao = new ReportAppDao();
				// Same flow as the SMS block above, against ReportAppDao and modifyRecord; a
				// failure here does not undo SMS updates already written.
				Map<String, Integer> appsid = appdao.selectSids(this);
				if (appsid != null && appsid.size() > 0) {
					AppJinDuChaXun appdt = new AppJinDuChaXun();
					AppJinDuChaXunRespone appresponse = appdt.getResponeObject(
							this, new AppJinDuChaXunRequest(this, appsid));
					if (appresponse != null && appresponse.result == 0) {
						List<ChuLiJinDuItem> appresult = appresponse
								.getResult();
						// 按返回的处理进度更新本地记录
						if (appresult != null && appresult.size() > 0) {
							for (ChuLiJinDuItem chuLiJinDuItem : appresult) {
								LogUtil.DLYL(">>>>>>---appChuLiJinDu:"
										+ chuLiJinDuItem);
								appdao.modifyRecord(this, chuLiJinDuItem,
										chuLiJinDuItem.getId(), 0);
							}
						}
					}
				}
				//更新全部应用
				UserAppService.startUserAppService(getApplicationContext());

				//静默处理成功发送广播,刷新界面
				sendBroadcast(new Intent("jb321.update.report.record"));
				
				//更新完成后并拉取成功后，显示提示
				if (dp.getPhusEnabled()) {
					// The notice needs both the push switch and a positive counter; for example, a
					// count of 3 is inserted into record_noty_tips as "(3)".
					int size = dp.getDEALED_NUMBER();
					if (size > 0) {
						ShowNotify noty = ShowNotify.getInstance(getApplicationContext());
						noty.reportRecordUpdatePush(String.format(getString(R.string.record_noty_tips), "(" + size + ")"), getString(R.string.record_noty_tricker));
					}
				}

				// Both retry loops below need this bound number; when it is empty, neither loop
				// uploads anything.
				String bangding_phonenum = DataPreferences.getInstance(getApplicationContext()).getBANGDING_PHONENUM();
				//获取本地未上报举报的号码，获取待处理信息中的未成功的举报数据
				List<ReportNumber> unReportNumber = new ReportNumberMarkDao().getUnReportNumber(getApplicationContext(), "-1");
				if (null != unReportNumber && !TextUtils.isEmpty(bangding_phonenum)) {
					for(ReportNumber reportNumber : unReportNumber){
						if(null != reportNumber && !TextUtils.isEmpty(reportNumber.getBdmark()) ){
                            // The last argument 1 selects this upload path; the scan loop below
                            // passes 2 and report_status instead of bdmark.
                            boolean isSms = PhoneUtils.reportNumber(getApplicationContext(), reportNumber.getDestnumber(), reportNumber.getLdtime(), reportNumber.getCalltime(), bangding_phonenum, reportNumber.getBdmark(),1);
                            if (isSms) {
                                //上传成功
                                NumberMarkItem numberInfo = new NumberMarkDao().getNumberInfo(getApplicationContext(), reportNumber.getDestnumber());
                                // On success the isReportsuccess flag is set to 0 and the record
                                // is written through MarkNumberModel and as a ReportNumberMarkDao
                                // item that keeps SrisReportsuccess and report_status; a failed
                                // upload changes nothing, so the next run retries it.
                                if (null != numberInfo) {
                                    numberInfo.setIsReportsuccess(0);
                                    MarkNumberModel.getInstance(getApplicationContext()).updateMarkNum(numberInfo);
                                    new ReportNumberMarkDao().addItem(getApplicationContext(),
                                            numberInfo.getNumber(),
                                            numberInfo.getDate(),
                                            numberInfo.getType(),
                                            bangding_phonenum,
                                            numberInfo.getBDMark(),
                                            0, numberInfo.getSrisReportsuccess()
                                            , numberInfo.getReport_status());
                                }
                            }
						}
					}
				}

				//扫描上传
				List<ReportNumber> SRunReportNumber = new ReportNumberMarkDao().getSRUnReportNumber(getApplicationContext(), "-1");
				if (null != SRunReportNumber && !TextUtils.isEmpty(bangding_phonenum)) {
					for(ReportNumber reportNumber : SRunReportNumber){
						// Mirrors the loop above, but filters on report_status and clears
						// SrisReportsuccess while passing through the current isReportsuccess.
						if(null != reportNumber && !TextUtils.isEmpty(reportNumber.getReport_status()) ){
                            boolean isSms = PhoneUtils.reportNumber(getApplicationContext(), reportNumber.getDestnumber(), reportNumber.getLdtime(), reportNumber.getCalltime(), bangding_phonenum, reportNumber.getReport_status(),2);
                            if (isSms) {
                                //上传成功
                                NumberMarkItem numberInfo = new NumberMarkDao().getNumberInfo(getApplicationContext(), reportNumber.getDestnumber());
                                if (null != numberInfo) {
                                    numberInfo.setSrisReportsuccess(0);
                                    MarkNumberModel.getInstance(getApplicationContext()).updateMarkNum(numberInfo);
                                    new ReportNumberMarkDao().addItem(getApplicationContext(),
                                            numberInfo.getNumber(),
                                            numberInfo.getDate(),
                                            numberInfo.getType(),
                                            bangding_phonenum,
                                            numberInfo.getBDMark(),
                                            numberInfo.getIsReportsuccess(), 0
                                            , numberInfo.getReport_status());
                                }
                            }
						}
					}
				}



				//上报安装信息
				NetInstall ni = new NetInstall();
				// The response is not checked, so this report is sent on every online run.
				ni.getResponeObject(this, new NetInstallRequest(this));

				//上传行为步骤
				UseDao ud = new UseDao();
				Map<String, List<BehaviorData>> data = ud.getData(this);

				if (data != null && data.size() > 0) {
					Behavior b = new Behavior();
					SingleRespone behavior = b.getResponeObject(this,
							new BehaviorRequest(this, data));
					// Stored behavior rows are cleared only after a successful upload, so a failed
					// upload is resent on the next run.
					if (behavior != null && behavior.result == 0) {
						UseDao.clearDB(this);
					}
				}

				//检测软件
				Intent i = new Intent(this, UpdateAppService.class);
            	i.setAction("jb321.update.application.selfe");
            	startService(i);

                // The poll time is recorded only when every step above finished without an
                // exception; offline runs never update it.
                dp.setPollTime(System.currentTimeMillis());
			}
			// Reached both offline and after a full run, but skipped when an exception is thrown.
			stopSelf();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startResultService(Context context) {
    	LogUtil.DLYL(">>>>>JBZS1.0s--GetReportResultServicess11111111");
		// Returns early if any running service's class name contains this class's name, so
		// repeated calls during a run start nothing new.
		final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);               
		final List<ActivityManager.RunningServiceInfo> serviceList 
		= activityManager.getRunningServices(Integer.MAX_VALUE);
	      
		for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
			String name = runningServiceInfo.service.getClassName();
			if(name.contains(GetReportResultService.class.getName())){
				return; //如果服务已经存在则不再启动
			}
		}
	    context.startService(new Intent(context, GetReportResultService.class));
	}   
	
}
