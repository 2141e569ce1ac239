/*
 * Reports a phone number, with call details passed in the "reportdata" extra, after confirming or
 * binding the user's own mobile number by SMS verification code. If the extra carries a user
 * number, the dialog asks the user to confirm it; otherwise it shows the entry field and the code
 * request. Clicks post message codes to mhandler: 5 starts NumBindAsync to request a code, and 6
 * starts NumYanZAaync to check it and store the bound number. The confirm button runs
 * ReportNumber, whose result posts 1 or 2 so the outcome is recorded through ReportNumberMarkDao
 * before the activity closes. Code requests are limited to five per day by a count kept in
 * DataPreferences.
 */
package cn.jb321.android.jbzs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.dao.NumberMarkDao;
import cn.jb321.android.jbzs.db.dao.ReportNumberMarkDao;
import cn.jb321.android.jbzs.db.dao.UseDao;
import cn.jb321.android.jbzs.db.domain.NumberMarkItem;
import cn.jb321.android.jbzs.http.HuoQuYZM;
import cn.jb321.android.jbzs.http.JiaoYanYZM;
import cn.jb321.android.jbzs.http.request.HuoQuYZMRequest;
import cn.jb321.android.jbzs.http.request.JiaoYanYZMRequest;
import cn.jb321.android.jbzs.http.respone.HuoQuYZMRespone;
import cn.jb321.android.jbzs.http.respone.JiaoYanYZMRespone;
import cn.jb321.android.jbzs.model.MarkNumberModel;
import cn.jb321.android.jbzs.util.ConnectUtil;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.util.NumberUtil;
import cn.jb321.android.jbzs.util.PhoneUtils;
import cn.jb321.android.jbzs.view.CustomDialog;

public class MarkNumberDialog extends Activity {
	/**
	 * Call details taken from reportdata in fixed order: index 0 destnumber, 1 holdtime, 2
	 * duration, 3 usernumber, 4 bdmark.
	 */
	private String destnumber, holdtime, duration, usernumber, bdmark;
	private ReportNumberMarkDao markDao = new ReportNumberMarkDao();
	/**
	 * Set by ReportNumber.onPostExecute just before it posts message 1 or 2, so the handler can
	 * read it when it writes the report record.
	 */
	private NumberMarkItem numberMarkItem;
	private ImageView line;
	private TextView dialog_title, jinggao;
	private EditText tel_number;
	private Button get_ycode, negative, positive;
	private EditText ycode;
	private LinearLayout button_liner;
	private LinearLayout submit_linear;
	/**
	 * Number of code requests already sent today, compared against 5 on each code-request click.
	 */
	private int flag;
	private DataPreferences mdf;
	private String str_date;
	private String[] reportdatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manually_report_dialog);
		Intent intent = getIntent();
		// The extra must be a String array with at least five entries; a shorter array throws when
		// the fields below are read.
		reportdatas = (String[]) intent.getExtras().get("reportdata");

		// 网络请求验证码是否达到上限
		mdf = DataPreferences.getInstance(this);
		// Day key for the daily limit on code requests. The count is read here and raised with each
		// request, and this date is kept so each click can compare against it.
		str_date = DateUtil.cutFormattedDate(System.currentTimeMillis());
		flag = mdf.getYZM_SEND_COUNT(str_date);
		destnumber = reportdatas[0];
		holdtime = reportdatas[1];
		duration = reportdatas[2];
		usernumber = reportdatas[3];
		bdmark = reportdatas[4];
		showManuallyDialog(destnumber, holdtime, duration, usernumber, bdmark);

		// Records a use of this screen under today's date.
		new UseDao().addItem(this, DateUtil.cutFormattedDate(System.currentTimeMillis()), this.getString(R.string.report_yzcode_layout));

	}

	private void showManuallyDialog(String destnumber, String holdtime, String duration, String usernumber, String bdmark) {
		tel_number = (EditText) findViewById(R.id.change_et);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		jinggao = (TextView) findViewById(R.id.jinggao);
		submit_linear = (LinearLayout) findViewById(R.id.submit_linear);
		get_ycode = (Button) findViewById(R.id.get_ycode);
		Button submit = (Button) findViewById(R.id.submit);
		ycode = (EditText) findViewById(R.id.ycode);
		positive = (Button) findViewById(R.id.positive_btn);
		negative = (Button) findViewById(R.id.negative_btn);
		line = (ImageView) findViewById(R.id.line);
		button_liner = (LinearLayout) findViewById(R.id.button_liner);

		// A non-empty usernumber gives confirm mode: the number is shown read-only, the code
		// controls are hidden, and the confirm and change buttons stay visible. An empty one gives
		// entry mode, which hides those buttons and shows the code field and its button.
		if (!"".equals(usernumber)) {
			dialog_title.setText("请确认手机号");
			jinggao.setText(getResources().getString(R.string.jinggao_number));
			jinggao.setVisibility(View.VISIBLE);
			submit_linear.setVisibility(View.GONE);
			get_ycode.setVisibility(View.GONE);
			tel_number.setText(usernumber);
			tel_number.setEnabled(false);
		} else {
			dialog_title.setText("请填写您的手机号码，完成举报");
			tel_number.setEnabled(true);
			jinggao.setText(getResources().getString(R.string.jinggao_null));
			line.setVisibility(View.GONE);
			button_liner.setVisibility(View.GONE);
			get_ycode.setVisibility(View.VISIBLE);
			ycode.setVisibility(View.VISIBLE);
			jinggao.setVisibility(View.VISIBLE);
		}
		get_ycode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String number = tel_number.getText().toString().trim();
				String parseNum = NumberUtil.parseNumber(number);
				// The input is normalized by NumberUtil.parseNumber and must pass the mobile check
				// and be exactly 11 characters; otherwise the error_num toast is shown.
				if (NumberUtil.isMobileNum(parseNum) && parseNum.length() == 11) {
					if (ConnectUtil.IsNetWorkAvailble(MarkNumberDialog.this)) {
						long tip_time = System.currentTimeMillis();
						String str_tip_time = DateUtil.cutFormattedDate(tip_time);
						// If the date has rolled over since onCreate, the strings differ and the
						// click does nothing.
						if (str_tip_time.equals(str_date)) {
							// Example: with flag at 4, a code is requested and flag becomes 5; the
							// next click shows the limit toast and closes the dialog.
							if (flag < 5) {

								// The code entry row is shown before the request goes out, so the
								// user can type the code as soon as it arrives.
								submit_linear.setVisibility(View.VISIBLE);
								mhandler.sendEmptyMessage(5);
								// The stored count for today's key and the in-memory flag are
								// advanced together, so the limit applies both in this dialog and
								// across later openings on the same day.
								mdf.setYZM_SEND_COUNT(str_tip_time);
								flag++;

							} else {
								Toast.makeText(MarkNumberDialog.this, R.string.end_toast, Toast.LENGTH_LONG).show();
								finish();
							}
						}
					} else {
						Toast.makeText(MarkNumberDialog.this, R.string.check_net, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MarkNumberDialog.this, R.string.error_num, Toast.LENGTH_SHORT).show();
				}

			}
		});
		// 验证码验证
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty code is rejected before any network check. The text is not trimmed
				// here, although NumYanZAaync trims it before sending.
				if (ycode.getText().toString().equals("")) {
					Toast.makeText(MarkNumberDialog.this, R.string.tip_ycode, Toast.LENGTH_SHORT).show();
				} else {
					if (ConnectUtil.IsNetWorkAvailble(MarkNumberDialog.this)) {
						mhandler.sendEmptyMessage(6);
					} else {
						Toast.makeText(MarkNumberDialog.this, R.string.check_net, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 根据是否已绑定手机号,判断是否要输入手机号
				DataPreferences dataPreferences = DataPreferences.getInstance(MarkNumberDialog.this);
				String bjInfo = dataPreferences.getBANGDING_PHONENUM();
				// The report uses the bound number stored in preferences, not the text in the
				// field. Message 3 is posted if that number is empty or fails
				// PhoneUtils.isMobileNum.
				if (TextUtils.isEmpty(bjInfo) || !PhoneUtils.isMobileNum(bjInfo)) {
					mhandler.sendEmptyMessage(3);
				} else {
					if (ConnectUtil.IsNetWorkAvailble(getApplicationContext())) {
						// The activity is finished before the report task starts. The task still
						// runs, and its result reaches mhandler, which writes the record.
						finish();
						new ReportNumber(holdtime, duration, bjInfo, bdmark).execute();
					} else {
						mhandler.sendEmptyMessage(4);
					}
				}
			}
		});
		// 更改电话号码
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_title.setText("请填写您的手机号码，完成举报");
				jinggao.setText(MarkNumberDialog.this.getResources().getString(R.string.jinggao_null));
				get_ycode.setVisibility(View.VISIBLE);
				line.setVisibility(View.GONE);
				button_liner.setVisibility(View.GONE);
				tel_number.setEnabled(true);
				DataPreferences mPrefs = DataPreferences.getInstance(MarkNumberDialog.this);
				// Clearing the stored bound number means any later confirm check that reads it
				// from preferences finds it empty and takes the not-bound path.
				mPrefs.setBANGDING_PHONENUM("");
                finish();

			}
		});
	}


	/**
	 * Handles messages on the thread that created it, the main thread here, so the code requests,
	 * checks and toasts all start from the UI thread.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 举报成功
				Toast.makeText(getApplicationContext(), "举报成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();// 发广播，更新页面中的举报信息
				intent.setAction("flushlist");
				// Other screens listening for "flushlist" reload their report lists.
				sendBroadcast(intent);

				if (numberMarkItem != null) {
					// A successful report is recorded with status 0. The call details come from
					// this activity's fields, and the last two values come from the item loaded in
					// ReportNumber.
					markDao.addItem(getApplicationContext(), destnumber, holdtime, duration, usernumber, bdmark, 0, numberMarkItem.getSrisReportsuccess(), numberMarkItem.getReport_status());
				}

				finish();
			} else if (msg.what == 2) {// 举报失败
				if (numberMarkItem != null) {
					// A failed report is recorded with status -1. The record is skipped if no item
					// was loaded.
					markDao.addItem(getApplicationContext(), destnumber, holdtime, duration, usernumber, bdmark, -1, numberMarkItem.getSrisReportsuccess(), numberMarkItem.getReport_status());
				}
				Toast.makeText(getApplicationContext(), "举报失败！", Toast.LENGTH_SHORT).show();
				finish();
			} else if (msg.what == 3) {// 用户没有绑定手机号
				Toast.makeText(getApplicationContext(), "请确认您是否已经绑定了手机号！", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 4) {// 网络不可用
				Toast.makeText(getApplicationContext(), "网络不好！", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 5) {// 获取验证码
				new NumBindAsync().execute();
			} else if (msg.what == 6) {// 绑定手机号
				new NumYanZAaync().execute();
			}
		}

	};

	/**
	 * Its field initializers run when message 5 is handled, so the number is read from the field
	 * at that moment. A result of 0 counts as success and shows nothing; any other result, or a
	 * null response, shows the get_ycode_err toast.
	 */
	private class NumBindAsync extends AsyncTask<Void, Void, HuoQuYZMRespone> {

		String number = tel_number.getText().toString().trim();
		String parseNum = NumberUtil.parseNumber(number);

		@Override
		protected HuoQuYZMRespone doInBackground(Void... params) {
			HuoQuYZM huoQuYZM = new HuoQuYZM();
			HuoQuYZMRequest request = new HuoQuYZMRequest(MarkNumberDialog.this, parseNum);
			HuoQuYZMRespone respone = huoQuYZM.getResponeObject(MarkNumberDialog.this, request);
			return respone;
		}

		@Override
		protected void onPostExecute(HuoQuYZMRespone result) {
			LogUtil.DGXB("--@@--" + result);
			if (result != null) {
				if (result.result == 0) {
				} else {
					Toast.makeText(MarkNumberDialog.this, R.string.get_ycode_err, Toast.LENGTH_SHORT).show();
				}
			} else {// 网络错误
				Toast.makeText(MarkNumberDialog.this, R.string.get_ycode_err, Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * The phone number and code are read when message 6 is handled. A blocking progress dialog
	 * stays up until the check returns.
	 */
	private class NumYanZAaync extends AsyncTask<Void, Void, JiaoYanYZMRespone> {
		String phonenum = tel_number.getText().toString().trim();
		String vcode = ycode.getText().toString().trim();
		CustomDialog cDialog;

		@Override
		protected JiaoYanYZMRespone doInBackground(Void... params) {
			JiaoYanYZM jiaoYzm = new JiaoYanYZM();
			JiaoYanYZMRequest request = new JiaoYanYZMRequest(MarkNumberDialog.this, phonenum, vcode);
			JiaoYanYZMRespone respone = jiaoYzm.getResponeObject(MarkNumberDialog.this, request);
			return respone;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			cDialog = CustomDialog.createBlackDialog(MarkNumberDialog.this);
			cDialog.setMessage(MarkNumberDialog.this.getString(R.string.get_yanzheng_code_tips));
			cDialog.show();
		}

		@Override
		protected void onPostExecute(JiaoYanYZMRespone result) {
			if (cDialog != null && cDialog.isShowing()) {
				cDialog.dismiss();
			}
			if (result != null) {
				// On result 0 the number is saved as the bound number, and the view switches to
				// confirm mode. The user can then press confirm to send the report.
				if (result.result == 0) {
					DataPreferences mPrefs = DataPreferences.getInstance(MarkNumberDialog.this);
					mPrefs.setBANGDING_PHONENUM(phonenum);
					submit_linear.setVisibility(View.GONE);
					get_ycode.setVisibility(View.GONE);
					button_liner.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
					dialog_title.setText("请确认手机号");
					jinggao.setText(MarkNumberDialog.this.getResources().getString(R.string.jinggao_number));
					jinggao.setVisibility(View.VISIBLE);
					tel_number.setEnabled(false);
					mdf.setBANGDING_PHONENUM(phonenum);// 绑定成功，保存用户绑定号码

				} else {
					Toast.makeText(MarkNumberDialog.this, R.string.yz_err, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(MarkNumberDialog.this, R.string.yz_err, Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Carries its own copies of the call details and the bound number, while destnumber is read
	 * from the activity field.
	 */
	private class ReportNumber extends AsyncTask<Void, Void, Boolean> {
		String holdtime, duration, bjInfo, bdmark;

		public ReportNumber(String holdtime, String duration, String bjInfo, String bdmark) {
			this.holdtime = holdtime;
			this.duration = duration;
			this.bjInfo = bjInfo;
			this.bdmark = bdmark;
		}

		@Override
		protected void onPreExecute() {
			Toast.makeText(getApplicationContext(), "举报中，请稍候……", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(Boolean aresult) {
			// Both branches load the stored mark item for destnumber and stamp it with 0 for
			// success or -1 for failure. They fill in the call details, push it through
			// MarkNumberModel, then post 1 or 2 so the handler writes the report record.
			if (aresult) {
				numberMarkItem = new NumberMarkDao().getNumberMarkItem(getApplicationContext(), destnumber);
				numberMarkItem.setIsReportsuccess(0);
				numberMarkItem.setBDMark(bdmark);
				numberMarkItem.setDate(holdtime);
				numberMarkItem.setType(duration);
				numberMarkItem.setNumber(destnumber);
				MarkNumberModel.getInstance(getApplicationContext()).updateMarkNum(numberMarkItem);
				mhandler.sendEmptyMessage(1);
			} else {
				numberMarkItem = new NumberMarkDao().getNumberMarkItem(getApplicationContext(), destnumber);
				numberMarkItem.setIsReportsuccess(-1);
				numberMarkItem.setBDMark(bdmark);
				numberMarkItem.setDate(holdtime);
				numberMarkItem.setType(duration);
				numberMarkItem.setNumber(destnumber);
				MarkNumberModel.getInstance(getApplicationContext()).updateMarkNum(numberMarkItem);
				mhandler.sendEmptyMessage(2);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// usernumber is replaced with the bound number, so the record written on message 1 or
			// 2 carries the number that was actually used for the report.
			usernumber = bjInfo;
			return PhoneUtils.reportNumber(getApplicationContext(), destnumber, holdtime, duration, bjInfo, bdmark, 1);
		}
	}
}
