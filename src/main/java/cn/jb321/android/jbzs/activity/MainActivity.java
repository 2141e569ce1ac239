/*
 * Runs the home screen: onCreate wires six tiles to onClick, registers two receivers limited to
 * the app's own broadcasts, may show an update prompt and starts InitService. Each tile click logs
 * a usage record through UseDao before it starts its screen with a slide animation, and onStart
 * logs a record for this screen as well. The about icon's image follows flags in DataPreferences
 * and is refreshed on each resume and on each news broadcast. Both receivers are unregistered in
 * onDestroy, and back has to be pressed twice within two seconds to leave.
 */
package cn.jb321.android.jbzs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppInfoUtils;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.dao.ReportNumberMarkDao;
import cn.jb321.android.jbzs.db.dao.UseDao;
import cn.jb321.android.jbzs.http.JsonJBUtil;
import cn.jb321.android.jbzs.model.MarkNumberModel;
import cn.jb321.android.jbzs.receiver.IJBbroadcastIface;
import cn.jb321.android.jbzs.receiver.JBBroadcastReceiver;
import cn.jb321.android.jbzs.service.InitService;
import cn.jb321.android.jbzs.util.BiJiaoVersionHaveSDPath;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.view.CustomDialog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页面
 * 
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		IJBbroadcastIface {
	private LinearLayout myreport;
	/**
	 * Counts back presses: set to 1 by the first press, then reset to 0 either by the timer two
	 * seconds later or by the second press when it finishes the activity.
	 */
	private int clickCount = 0;
	/**
	 * Kept in a field so that onDestroy can unregister the instance that registNewsPointReceiver
	 * created.
	 */
	private UpdateNewsReceiver updateNewsReceiver;

	private ImageView about;
	private JBBroadcastReceiver receiver;
	private UseDao mDao;
	private MarkNumberModel instance;
	private ReportNumberMarkDao markDao = new ReportNumberMarkDao();// 号码标记数据库管理dao对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 重写父类onCreate方法
		super.onCreate(savedInstanceState);
		mDao = new UseDao();
		setContentView(R.layout.main_activity_layout);

		instance = MarkNumberModel.getInstance(this);
		LinearLayout reportnumber = (LinearLayout) findViewById(R.id.report_number);// 号码举报&查询
		LinearLayout saoraotnumber = (LinearLayout) findViewById(R.id.report_saorao_number);// 举报骚扰号码
		LinearLayout reportsms = (LinearLayout) findViewById(R.id.report_sms);// 短信举报
		LinearLayout reportapp = (LinearLayout) findViewById(R.id.report_app);// 应用举报
		myreport = (LinearLayout) findViewById(R.id.my_report);// 我的举报
		about = (ImageView) findViewById(R.id.about);// 关于我们
		// The receiver passes the broadcasts it gets back to this activity's onReceive(Intent).
		receiver = new JBBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("jb321.update.report.record");
		// 只收本应用发的广播（目标 SDK 34 起须注明）
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		registNewsPointReceiver();
		reportnumber.setOnClickListener(this);// 可疑号码标记
		saoraotnumber.setOnClickListener(this);// 骚扰号码标记
		reportsms.setOnClickListener(this);// 骚扰短信举报
		reportapp.setOnClickListener(this);// 非法应用举报
		myreport.setOnClickListener(this);// 我的举报
		about.setOnClickListener(this);// 关于我们
		// The update check runs before InitService starts, and it reads only values that
		// DataPreferences has already stored.
		showUpdateDialog();
		startService(new Intent(MainActivity.this, InitService.class));

	}

	/**
	 * 显示更新提示对话框
	 */
	private void showUpdateDialog() {
		// The dialog is shown only when every check passes: there is a stored version, twelve
		// hours have passed since the last "not now", the package path is set and the file exists,
		// the stored version compares as newer, and both the title and the content are non-empty.
		final DataPreferences df = DataPreferences.getInstance(this);
		// 首先判断是否有本地更新版本，以及距上次提示是否已到12小时
		if (df.getLOCALVERSION().equals(""))
			return;
		// 如果小于12小时，不提示更新
		long longtime = System.currentTimeMillis() - df.getSTARTTIME();
		// 43200000 ms is 12 × 60 × 60 × 1000, or twelve hours. For example, if STARTTIME was saved
		// five hours ago, longtime is about 18000000, so the method returns.
		if (longtime < 43200000)
			return;
		if ("".equals(df.getLOCALPATH()))
			return;
		final File file = new File(df.getLOCALPATH());
		String versionname = JsonJBUtil.getVersion(this);
		// The prompt goes on only when BiJiaoBanBenHao returns a positive value for the running
		// version name against the stored version. Zero or a negative value means there is nothing
		// newer to offer.
		if (!file.exists()
				|| BiJiaoVersionHaveSDPath.BiJiaoBanBenHao(versionname,
						df.getLOCALVERSION()) <= 0)
			return;

		if ("".equals(df.getUPDATITLE()))
			return;
		if ("".equals(df.getUPDATECONTENT()))
			return;
		final CustomDialog dlg = CustomDialog.createBlackDialog(this);
		View v = LayoutInflater.from(this).inflate(
				R.layout.custom_dialog_black, null);
		TextView title = (TextView) v.findViewById(R.id.black_title);
		TextView message = (TextView) v.findViewById(R.id.black_message);
		title.setText(df.getUPDATITLE());
		message.setText(df.getUPDATECONTENT());
		dlg.setCustomView(v);
		// "Not now" saves the current time as STARTTIME, so the twelve-hour check hides the dialog
		// until that time has passed.
		dlg.setCancelBtn("暂不", new CustomDialog.OnCustomBtnClickListener() {
			public void onClick(CustomDialog dlg) {
				long end = System.currentTimeMillis();
				df.setSTARTTIME(end);
				dlg.dismiss();
			}
		});
		dlg.setOkBtn("更新 ", new CustomDialog.OnCustomBtnClickListener() {
			public void onClick(CustomDialog dlg) {
				dlg.dismiss();
				// From Android 7.0 on the package goes to the installer through the FileProvider.
				AppInfoUtils.installApk(MainActivity.this, Uri.parse("file://" + file.getAbsolutePath()));
			}
		});
		dlg.show();

	}

	/**
	 * 设置查看更新详情的状态
	 */

	private void updateAboutState() {
		// The "new" badge shows only when HAVENEW is set and the about screen has not been entered
		// yet. Every other combination shows the plain icon.
		DataPreferences dp = DataPreferences.getInstance(this);
		if (dp.isHAVENEW()) {
			if (!dp.isEnterAboutActivity()) {
				about.setImageDrawable(getResources().getDrawable(
						R.drawable.jb_main_about_new_bg));
			} else {
				about.setImageDrawable(getResources().getDrawable(
						R.drawable.jb_main_about_bg));
			}
		} else {
			about.setImageDrawable(getResources().getDrawable(
					R.drawable.jb_main_about_bg));
		}

	};

	/**
	 * 执行物理后退按钮
	 */
	@Override
	public void onBackPressed() {
		// The first press shows the exit hint and schedules a reset after 2000 ms. A second press
		// inside that window finishes the activity. The count cannot go past 2 because case 2 sets
		// it back to 0.
		clickCount++;
		switch (clickCount) {
		case 1:
			Toast.makeText(this, getString(R.string.exit_tips),
					Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					clickCount = 0;
				}
			}, 2000);
			break;
		case 2:
			clickCount = 0;
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {// 重写onDestroy方法
		// Both receivers are unregistered before super.onDestroy so that neither one outlives the
		// activity that registered it.
		if (receiver != null) {// 注销已经注册的广播
			unregisterReceiver(receiver);
			receiver = null;
		}
		if (updateNewsReceiver != null) {
			unregisterReceiver(updateNewsReceiver);
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Runs on each return to this screen, because the about flags may have changed while
		// another screen was in front.
		updateAboutState();
		DataPreferences.getInstance(getBaseContext());
		super.onResume();
	}

	@Override
	protected void onStart() {// 实现父类的onStart方法
		// Logs a usage record each time the screen becomes visible, including returns from the
		// screens it opens, using a trimmed form of the current date and this screen's label.
		mDao.addItem(this, DateUtil.cutFormattedDate(System.currentTimeMillis()),
				getString(R.string.mian_activity));
		super.onStart();
	}

	/**
	 * Each case logs a usage record with that tile's label and then opens its screen. "My report"
	 * slides in vertically, while the other tiles slide in horizontally.
	 */
	@Override
	public void onClick(View v) {// 实现监听接口中onClick方法
		// 根据View的ID识别具体跳转
		switch (v.getId()) {
		// 我的举报。跳转MyReportActivity
		case R.id.my_report:
			mDao.addItem(this,
					DateUtil.cutFormattedDate(System.currentTimeMillis()),
					getString(R.string.my_report_an));
			Intent intent = new Intent(this, MyReportActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.down_in_translation_animation,R.anim.up_out_translation_animation );
			break;
		case R.id.about:
			mDao.addItem(this,
					DateUtil.cutFormattedDate(System.currentTimeMillis()),
					getString(R.string.about_activity));
			Intent ap = new Intent(this, AboutActivity.class);
			startActivity(ap);
			this.overridePendingTransition(R.anim.left_in_translation_animation, R.anim.right_out_translation_animation);
			break;
		// 号码举报。跳转MarkNumberActivity
		case R.id.report_number:
			mDao.addItem(
					this,
					DateUtil.cutFormattedDate(System.currentTimeMillis()),
					getString(R.string.report_number_activity));
			Intent numbers = new Intent(MainActivity.this,
					MarkNumberActivity.class);
			startActivity(numbers);
			this.overridePendingTransition(R.anim.right_in_translation_animation, R.anim.left_out_translation_animation);
			break;
		case R.id.report_saorao_number:
			mDao.addItem(this,
					DateUtil.cutFormattedDate(System.currentTimeMillis()),
					getString(R.string.report_Srnumber_activity));
			Intent saorao_number = new Intent(MainActivity.this,
					SaoRaoActivity.class);
			startActivity(saorao_number);
			this.overridePendingTransition(R.anim.right_in_translation_animation, R.anim.left_out_translation_animation);
			break;
		case R.id.report_sms:
			mDao.addItem(this,
					DateUtil.cutFormattedDate(System.currentTimeMillis()),
					getString(R.string.report_sms_activity));
			Intent smss = new Intent(this, JBSmsActivity.class);
			startActivity(smss);
			this.overridePendingTransition(R.anim.right_in_translation_animation, R.anim.left_out_translation_animation);
			break;
		case R.id.report_app:
			mDao.addItem(this,
					DateUtil.cutFormattedDate(System.currentTimeMillis()),
					getString(R.string.report_app_activity));
			Intent ia = new Intent(MainActivity.this, ReportApps.class);
			startActivity(ia);
			this.overridePendingTransition(R.anim.right_in_translation_animation, R.anim.left_out_translation_animation);
			break;
		}
	}

	@Override
	public void onReceive(Intent intent) {
		String action = intent.getAction();
		if ("jb321.update.report.record".equals(action)) {

		}

	}

	/**
	 * Inner class, so it can call updateAboutState on the activity that registered it.
	 */
	public class UpdateNewsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.DLYL(">>>> updateNewPoint receiver ");
			if (action.equals("cn.jb321.android.jbzs.activity.news")) {
				updateAboutState();
			}
		}

	}

	/**
	 * Called once from onCreate. The instance is stored so that onDestroy can unregister it.
	 */
	public void registNewsPointReceiver() {
		updateNewsReceiver = new UpdateNewsReceiver();
		IntentFilter filter = new IntentFilter("cn.jb321.android.jbzs.activity.news");
		// 只收本应用发的广播（目标 SDK 34 起须注明）
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(updateNewsReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(updateNewsReceiver, filter);
		}
	}
}
