/*
 * Shows the detail page for one report, either an app or an SMS, chosen by the "record_type"
 * intent extra. onCreate reads that type and both parcelable extras into the appInfo and smsInfo
 * fields. init then runs three steps in order: it fills the app or SMS header with its report and
 * refresh dates, dealresult fills the result area, and dealProcess colours the three-step progress
 * bar. The last two steps take the record's state string and compare it with the dealed, dealing
 * and undeal string resources. Every step looks up views, so init must run after setContentView.
 */
package cn.jb321.android.jbzs.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.db.domain.AppInfo;
import cn.jb321.android.jbzs.db.domain.SmsInfo;
import cn.jb321.android.jbzs.util.DateUtil;

/**
 * 举报详情
 */
public class ReportDetailActivity extends BaseActivity {
	private AppInfo appInfo;
	private SmsInfo smsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_detail_layout);
		setActivityTitle(R.string.report_detail);
		registerBackBtn();
		// Only "type_app" and "type_sms" are handled. With any other value neither header block is
		// changed, the subtitle is left as laid out, and dealresult only sets the undeal tips
		// text.
		String type = getIntent().getStringExtra("record_type");
		smsInfo = getIntent().getParcelableExtra("type_sms");
		appInfo = getIntent().getParcelableExtra("type_app");

		init(type);

	}

	/**
	 * 界面数据初始化
	 */
	private void init(String type) {
		RelativeLayout apptitle = (RelativeLayout) findViewById(R.id.app_title);
		RelativeLayout smstitle = (RelativeLayout) findViewById(R.id.sms_title);
		TextView reportdate = (TextView) findViewById(R.id.report_date);
		TextView refreshdate = (TextView) findViewById(R.id.refresh_date);
		if ("type_app".equals(type)) {

			// If the type matches but its parcelable extra is missing, the header stays as the
			// layout declares it. dealresult and dealProcess still run with an empty state.
			if (appInfo != null) {
				apptitle.setVisibility(View.VISIBLE);
				smstitle.setVisibility(View.GONE);
				initApp();
				reportdate.setText(getString(R.string.report_date)
						+ DateUtil.CutFormatDate(appInfo.getRpDate(),"yyyy-mm-dd"));
				String apprefresh = appInfo.getStrupdateDate();
				// A null or empty refresh date shows the label followed by "-" in place of a date.
				if (apprefresh == null || apprefresh.equals("")) {
					refreshdate
							.setText(getString(R.string.refresh_date) + "-");
				} else {
					refreshdate
							.setText(getString(R.string.refresh_date)
									+ DateUtil.CutFormatDate(apprefresh,"yyyy-mm-dd"));
				}

			}

		} else if ("type_sms".equals(type)) {

			if (smsInfo != null) {
				apptitle.setVisibility(View.GONE);
				smstitle.setVisibility(View.VISIBLE);
				initSms();
				reportdate.setText(getString(R.string.report_date)
						+ DateUtil.CutFormatDate(smsInfo.getReportTime(),"yyyy-mm-dd"));
				String smsrefresh = smsInfo.getUpdateTime();
				if (smsrefresh == null || smsrefresh.equals("")) {
					refreshdate
							.setText(getString(R.string.refresh_date) + "-");
				} else {
					refreshdate
							.setText(getString(R.string.refresh_date)
									+ DateUtil.CutFormatDate(smsrefresh,"yyyy-mm-dd"));
				}
			}
		}
		// These run after the branch above and read the same parcelable again, keeping the
		// state empty when it is missing.
		dealresult(type);
		dealProcess(type);
	}

	/**
	 * Fills the result area from the record's state. The subtitle depends only on type, while the
	 * result block depends on the state. For "dealed" it shows the substate in brackets and its
	 * description. For "dealing" it shows the dealing tips and the second line. Any other state,
	 * including an empty one, gets the undeal tips.
	 */
	private void dealresult(String type) {
		TextView subtitle = (TextView) findViewById(R.id.report_sub_title);
		TextView deal_tips = (TextView) findViewById(R.id.deal_tips);
		ImageView excalmatory = (ImageView) findViewById(R.id.excalmatory);
		LinearLayout result_layout = (LinearLayout) findViewById(R.id.result_layout);
		TextView result = (TextView) findViewById(R.id.result);
		TextView result_title = (TextView) findViewById(R.id.result_title);
		TextView result_detail = (TextView) findViewById(R.id.result_deatil);
		TextView second_line = (TextView) findViewById(R.id.second_line);

		// Starts empty so that an unknown type or a missing record falls through to the final else
		// branch.
		String state = "";

		if ("type_app".equals(type) && appInfo != null) {
			state = appInfo.getAppState();
		} else if ("type_sms".equals(type) && smsInfo != null) {
			state = smsInfo.getSmsState();
		}
		if ("type_app".equals(type)) {
			subtitle.setText(getString(R.string.reported_app));
		} else if ("type_sms".equals(type)) {
			subtitle.setText(getString(R.string.reported_sms));
		}
		// The state is matched against localized string resources, so the record must carry the
		// same text as the current locale's strings. For example, a substate of "X" is shown as
		// "[X]". The exclamation icon and the tips are then hidden.
		if (state.equals(getString(R.string.dealed))) {
			result.setVisibility(View.VISIBLE);
			result_layout.setVisibility(View.VISIBLE);
			if ("type_app".equals(type)) {
				result_title
						.setText("[" + appInfo.getAppSubstate() + "]");
				result_detail.setText(appInfo.getAppSubstatedes());
			} else if ("type_sms".equals(type)) {
				result_title.setText("[" + smsInfo.getSmsSubstate()
						+ "]");
				result_detail.setText(smsInfo.getSubstatedesc());
			}
			excalmatory.setVisibility(View.GONE);
			deal_tips.setVisibility(View.GONE);
		} else if (state.equals(getString(R.string.dealing))) {
			deal_tips.setText(getString(R.string.dealing_tips1));
			second_line.setVisibility(View.VISIBLE);
		} else {
			deal_tips.setText(getString(R.string.undeal_tips));
		}
	}

	/**
	 * 进度处理
	 */
	private void dealProcess(String type) {
		TextView process_dealed = (TextView) findViewById(R.id.process_dealed);
		TextView process_dealing = (TextView) findViewById(R.id.process_dealing);
		TextView process_undeal = (TextView) findViewById(R.id.process_undeal);
		ImageView circle_dealed = (ImageView) findViewById(R.id.circle_dealed);
		ImageView circle_dealing = (ImageView) findViewById(R.id.circle_dealing);
		ImageView circle_undeal = (ImageView) findViewById(R.id.circle_undeal);
		ImageView line1 = (ImageView) findViewById(R.id.line1);
		ImageView line2 = (ImageView) findViewById(R.id.line2);
		ImageView line3 = (ImageView) findViewById(R.id.line3);
		ImageView line4 = (ImageView) findViewById(R.id.line4);

		String state = "";

		if ("type_app".equals(type) && appInfo != null) {
			state = appInfo.getAppState();
		} else if ("type_sms".equals(type) && smsInfo != null) {
			state = smsInfo.getSmsState();
		}

		// Each state highlights one step label with its drawable and white text, makes the other
		// labels transparent with grey text, and sets the circles. For "dealed", all three circles
		// are filled and all four connector lines turn dark. A state that matches none of the
		// three branches leaves the bar exactly as the layout declares it.
		if (state.equals(getString(R.string.dealed))) {
			process_dealed.setBackgroundResource(R.drawable.process_dealed);
			process_dealing.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			process_undeal.setBackgroundColor(getResources().getColor(
					R.color.transparent));

			circle_dealed.setImageDrawable(getResources().getDrawable(
					R.drawable.circle_dealed));
			circle_dealing.setImageDrawable(getResources().getDrawable(
					R.drawable.circle_dealing));
			circle_undeal.setImageDrawable(getResources().getDrawable(
					R.drawable.circle_undeal));
			process_dealed.setTextColor(getResources().getColor(R.color.white));
			process_dealing.setTextColor(getResources().getColor(
					R.color.jb_light_gray_textcolor));
			process_undeal.setTextColor(getResources().getColor(
					R.color.jb_light_gray_textcolor));

			line1.setImageDrawable(getResources().getDrawable(
					R.drawable.process_line_dark));
			line2.setImageDrawable(getResources().getDrawable(
					R.drawable.process_line_dark));
			line3.setImageDrawable(getResources().getDrawable(
					R.drawable.process_line_dark));
			line4.setImageDrawable(getResources().getDrawable(
					R.drawable.process_line_dark));
		} else if (state.equals(getString(R.string.dealing))) {
			process_dealed.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			process_dealing.setBackgroundResource(R.drawable.process_dealing);
			process_undeal.setBackgroundColor(getResources().getColor(
					R.color.transparent));

			circle_dealed.setImageDrawable(getResources().getDrawable(
					R.drawable.circle_empty));
			circle_dealing.setImageDrawable(getResources().getDrawable(
					R.drawable.circle_dealing));
			circle_undeal.setImageDrawable(getResources().getDrawable(
					R.drawable.circle_undeal));

			process_dealed.setTextColor(getResources().getColor(
					R.color.jb_light_gray_textcolor));
			process_dealing.setTextColor(getResources().getColor(R.color.white));
			process_undeal.setTextColor(getResources().getColor(
					R.color.jb_light_gray_textcolor));

			line1.setImageDrawable(getResources().getDrawable(
					R.drawable.process_line_dark));
			line2.setImageDrawable(getResources().getDrawable(
					R.drawable.process_line_dark));
		} else if (state.equals(getString(R.string.undeal))) {
			// First step is active here: the dealed and dealing circles are empty, and no
			// connector line is changed.
			process_dealed.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			process_dealing.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			process_undeal.setBackgroundResource(R.drawable.process_undeal);

			process_dealed.setTextColor(getResources().getColor(
					R.color.jb_light_gray_textcolor));
			process_dealing.setTextColor(getResources().getColor(
					R.color.jb_light_gray_textcolor));
			process_undeal.setTextColor(getResources().getColor(R.color.white));

			circle_dealed.setImageDrawable(getResources().getDrawable(
					R.drawable.circle_empty));
			circle_dealing.setImageDrawable(getResources().getDrawable(
					R.drawable.circle_empty));
			circle_undeal.setImageDrawable(getResources().getDrawable(
					R.drawable.circle_undeal));
		}

	}

	/**
	 * 短信数据初始化
	 */
	private void initSms() {

		// Called only after init has checked that smsInfo is non-null.
		TextView smsnum = (TextView) this.findViewById(R.id.number);
		TextView smsdate = (TextView) this.findViewById(R.id.date);
		TextView content = (TextView) this.findViewById(R.id.detail);

		smsnum.setText(smsInfo.getNumber());
		smsdate.setText(smsInfo.getDate());
		content.setText(smsInfo.getContent());

	}

	/**
	 * 应用数据初始化
	 */
	private void initApp() {

		ImageView icon = (ImageView) this.findViewById(R.id.app_icon);
		TextView appname = (TextView) this.findViewById(R.id.app_name);
		TextView installate = (TextView) this.findViewById(R.id.install_date);
		// The icon is loaded from the installed package with that name. If the lookup or loading
		// throws, for example because the app is no longer installed, the exception is swallowed
		// and the layout's icon stays. The name and install date are still set below.
		try {
			PackageManager pm = this.getPackageManager();
			ApplicationInfo appi = pm.getApplicationInfo(appInfo.getAppPkg(),
					0);
			icon.setImageDrawable(appi.loadIcon(pm));
		} catch (Exception e) {
		}
		appname.setText(appInfo.getAppName());
		installate.setText(appInfo.getDate());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
