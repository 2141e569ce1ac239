/*
 * Lets the user tag a phone number with one of six categories and then report it, with a follow-up
 * dialog that binds the user's mobile number through an SMS verification code before the report is
 * sent. Category taps change the shared NumberMarkItem, save it through MarkNumberModel and send
 * the tag to the server in a background task. The report button opens the second dialog and closes
 * this one. The tasks in that dialog run network calls off the main thread and pass outcomes to
 * mHandler, which records the report locally, shows toasts, broadcasts "flushlist" and calls the
 * MarkListener. numberReport and showManuallyDialog fill destnumber, usernumber and the second
 * dialog's view fields, which the handler and tasks read later, so those two methods must run
 * first.
 */
package cn.jb321.android.jbzs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.dao.ReportNumberMarkDao;
import cn.jb321.android.jbzs.db.dao.UseDao;
import cn.jb321.android.jbzs.db.domain.NumberMarkItem;
import cn.jb321.android.jbzs.http.HuoQuYZM;
import cn.jb321.android.jbzs.http.JiaoYanYZM;
import cn.jb321.android.jbzs.http.NumberMark;
import cn.jb321.android.jbzs.http.request.HuoQuYZMRequest;
import cn.jb321.android.jbzs.http.request.JiaoYanYZMRequest;
import cn.jb321.android.jbzs.http.request.NumberMarkRequest;
import cn.jb321.android.jbzs.http.respone.HuoQuYZMRespone;
import cn.jb321.android.jbzs.http.respone.JiaoYanYZMRespone;
import cn.jb321.android.jbzs.model.MarkNumberModel;
import cn.jb321.android.jbzs.util.ConnectUtil;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.util.NumberUtil;
import cn.jb321.android.jbzs.util.PhoneUtils;
import cn.jb321.android.jbzs.util.ScreenUtil;

public class MarkDialog extends Dialog implements View.OnClickListener{
	
	protected String TAG = MarkDialog.class.getSimpleName();
	private Context mContext;
	/**
	 * The item being tagged; its mark and report result are changed in place and the same object
	 * is passed to the listener, so the caller sees every change.
	 */
	private NumberMarkItem mNumberItem;
	/**
	 * Check overlays, one per category in layout order; showTagImg makes at most one of them
	 * visible.
	 */
	private ImageView marked1;
	private ImageView marked2;
	private ImageView marked3;
	private ImageView marked4;
	private ImageView marked5;
	private ImageView marked6;
	
	private MarkListener mMarkListener;
	
	private Button report;//举报
	private Button cancle;//取消
	/**
	 * Today's date string, taken once at construction; the code-send button only proceeds while
	 * the tap's date string still equals it.
	 */
	private String str_date;
	/**
	 * Code-send count for str_date, read again from preferences before each limit check.
	 */
	private int flag;
	private UseDao useDao;
	//http,数据库
	private ReportNumberMarkDao markDao = new ReportNumberMarkDao();
	/**
	 * Set by numberReport and read by ReportNumber and the handler, so numberReport must run
	 * before either of them.
	 */
	private String destnumber;
	/**
	 * Bound phone number, or "" when none is stored; the empty string selects the enter-number
	 * layout in showManuallyDialog.
	 */
	private String usernumber = "";
	/**
	 * Progress dialog created by each ReportNumber; kept in a field so its onPostExecute can
	 * dismiss it.
	 */
	CustomDialog dialogTips;
	/**
	 * Created with the no-argument Handler, so messages run on the thread that built this dialog.
	 * Codes: 0 only refreshes the list and notifies the listener; 1 and 2 record a report success
	 * or failure first; 3 and 4 only show a toast.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				Intent intent = new Intent();
				intent.setAction("flushlist");
				mContext.sendBroadcast(intent);
				if(mMarkListener != null){
					mMarkListener.MarkOk(mNumberItem);
				}
			}else if(msg.what == 1)
			{
				// Success is stored as 0, both on the item and in the local row; failure is stored
				// as -1 below. Both places get the same value, so the list and the record agree.
				mNumberItem.setIsReportsuccess(0);
				MarkNumberModel.getInstance(mContext).updateMarkNum(mNumberItem);
				// The row holds the target number, the call time and type from the item, the bound
				// number, the chosen tag and the result.
				markDao.addItem(mContext,destnumber, mNumberItem.getDate(), mNumberItem.getType(), usernumber, mNumberItem.getBDMark(), 0, mNumberItem.getSrisReportsuccess(),mNumberItem.getReport_status());
				Toast.makeText(mContext, "举报成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setAction("flushlist");
				mContext.sendBroadcast(intent);
				if(mMarkListener != null){
					mMarkListener.MarkOk(mNumberItem);
				}
			}else if(msg.what == 2)
			{
				mNumberItem.setIsReportsuccess(-1);
				MarkNumberModel.getInstance(mContext).updateMarkNum(mNumberItem);
				markDao.addItem(mContext,destnumber, mNumberItem.getDate(), mNumberItem.getType(), usernumber, mNumberItem.getBDMark(), -1, mNumberItem.getSrisReportsuccess(),mNumberItem.getReport_status());
				Toast.makeText(mContext, "举报失败！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setAction("flushlist");
				mContext.sendBroadcast(intent);
				if(mMarkListener != null){
					mMarkListener.MarkOk(mNumberItem);
				}
			}else if(msg.what == 3)
			{
				// Sent by the confirm button when the number in the field fails the 11-digit
				// mobile check.
				Toast.makeText(mContext, "请确认您是否已经绑定了手机号！", Toast.LENGTH_SHORT).show();
			}else if(msg.what == 4)
			{
				Toast.makeText(mContext, "网络不好！", Toast.LENGTH_SHORT).show();
			}
		}
	};
	private TextView dialog_title;
	private TextView jinggao;
	private ImageView line;
	private LinearLayout button_liner;
	private Button positive;
	private Button negative;
	private EditText ycode;
	private EditText tel_number;
	private Button get_ycode;
	private DataPreferences mdf;
	/**
	 * The manual report dialog; a new one is built each time numberReport runs.
	 */
	Dialog dialog;
	private LinearLayout submit_linear;
	private LinearLayout manually_input;
	
/**
 * The date and the day's code-send count are read once, here. The daily limit check in the manual
 * report dialog reads the count again on each tap.
 */
public MarkDialog(Context context,NumberMarkItem markItem,MarkListener lis) {
		super(context, R.style.kqsrlj_dialog);
		mdf = DataPreferences.getInstance(context);
		mContext = context;
		mNumberItem = markItem;
		mMarkListener = lis;
		str_date = DateUtil.cutFormattedDate(System.currentTimeMillis());
		flag = mdf.getYZM_SEND_COUNT(str_date);
		// init reads the item's number and mark, so it must run after mNumberItem is assigned.
		init();
	}
	
	public void init(){
	
		useDao = new UseDao();
		// Logs a usage event for opening the tagging screen under today's date; the cancel and
		// report taps log their own events.
		useDao.addItem(mContext, DateUtil.cutFormattedDate(System.currentTimeMillis()), mContext.getString(R.string.report_number_lxjm));
		
		LayoutInflater factory=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=factory.inflate(R.layout.markkiddialog, null);
		setContentView(view);
		
		ImageView zhongjiang = (ImageView)view.findViewById(R.id.zhongjiang);
		ImageView jinrong = (ImageView)view.findViewById(R.id.jinrong);
		ImageView gongjianfa = (ImageView)view.findViewById(R.id.gongjianfa);
		ImageView lingdao = (ImageView)view.findViewById(R.id.lingdao);
		ImageView wanggou = (ImageView)view.findViewById(R.id.wanggou);
		ImageView qita = (ImageView)view.findViewById(R.id.qita);
		marked1 = (ImageView)view.findViewById(R.id.marked1);
		marked2 = (ImageView)view.findViewById(R.id.marked2);
		marked3 = (ImageView)view.findViewById(R.id.marked3);
		marked4 = (ImageView)view.findViewById(R.id.marked4);
		marked5 = (ImageView)view.findViewById(R.id.marked5);
		marked6 = (ImageView)view.findViewById(R.id.marked6);
		
		manually_input=(LinearLayout) view.findViewById(R.id.manually_input);
		// The manual-input section starts hidden, and nothing in this class shows it again.
		manually_input.setVisibility(View.GONE);
		TextView title = (TextView)view.findViewById(R.id.markkindnum);
		cancle = (Button)view.findViewById(R.id.cancle);
		report = (Button)view.findViewById(R.id.report);
		
		report.setOnClickListener(this);
		cancle.setOnClickListener(this);
		
		zhongjiang.setOnClickListener(this);
		jinrong.setOnClickListener(this);
		gongjianfa.setOnClickListener(this);
		lingdao.setOnClickListener(this);
		wanggou.setOnClickListener(this);
		qita.setOnClickListener(this);
		
		title.setText("号码："+mNumberItem.getNumber());
		// Shows the check for a mark the item already has; a null or unknown mark leaves the
		// overlays as the layout sets them.
		showTagImg(mNumberItem.getBDMark());
		
		WindowManager.LayoutParams params=getWindow().getAttributes();
		// Width is 90% of the screen: for example, 1080 px gives 972 px, and the cast truncates
		// any fraction.
		params.width = (int)(ScreenUtil.getScreenWidth(mContext)*0.9);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
		
		setCanceledOnTouchOutside(true); 
	}
	@Override
	public void onClick(View v) {
		String name = "";
		switch(v.getId()){
			// Each category tap takes its label from string resources, so the stored mark is the
			// same string that showTagImg compares against.
			case R.id.zhongjiang:
				name = mContext.getResources().getString(R.string.zhongjiang);
				toMark(name);
				break;
			case R.id.jinrong:
				name = mContext.getResources().getString(R.string.jinrong);
				toMark(name);
				break;
			case R.id.gongjianfa:
				name = mContext.getResources().getString(R.string.gongjianfa);
				toMark(name);
				break;
			case R.id.lingdao:
				name = mContext.getResources().getString(R.string.lingdao);
				toMark(name);
				break;
			case R.id.wanggou:
				name = mContext.getResources().getString(R.string.wanggou);
				toMark(name);
				break;	
			case R.id.qita:
				name = mContext.getResources().getString(R.string.qita);
				toMark(name);
				break;
			case R.id.report:
				numberReport();
				break;
			case R.id.cancle:
				// Cancel still sends code 0, so the list refreshes and the listener gets MarkOk
				// with any tag already chosen.
				mHandler.sendEmptyMessage(0);
				useDao.addItem(mContext, DateUtil.cutFormattedDate(System.currentTimeMillis()), mContext.getString(R.string.report_number_lxjm_qx));
				dismiss();
				break;
		}
	}
	
	/**
	 * 返回键dismiss
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back also notifies through code 0 before closing; the super call still runs the
			// default key handling.
			mHandler.sendEmptyMessage(0);
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 手动举报
	 * 
	 * */
	private void numberReport(){
		destnumber = mNumberItem.getNumber();
		final String holdtime = mNumberItem.getDate();
		final String duration = mNumberItem.getType();
		final String bdmark = mNumberItem.getBDMark();
		// Uses the stored bound number when there is one; otherwise usernumber keeps its earlier
		// value, which starts as "".
		String bangding_phonenum = DataPreferences.getInstance(mContext).getBANGDING_PHONENUM();
		if(!TextUtils.isEmpty(bangding_phonenum)&&bangding_phonenum!=null){
			usernumber = bangding_phonenum;
		}
		// A category must be chosen first, because the report sends bdmark.
		if(TextUtils.isEmpty(bdmark)||bdmark==null){
			Toast.makeText(mContext, "请确认是否已经添加举报类型!", Toast.LENGTH_SHORT).show();
			return;
		}
		// The second dialog is built on mContext, not on this dialog, so it stays on screen after
		// the dismiss below.
		showManuallyDialog(destnumber,holdtime,duration,usernumber,bdmark);
		useDao.addItem(mContext, DateUtil.cutFormattedDate(System.currentTimeMillis()), mContext.getString(R.string.report_number_lxjm_jb));
		dismiss();
	}
	
	private void showManuallyDialog(final String destnumber,final  String holdtime,final  String duration,
			final String usernumber,final String bdmark){
		dialog = new Dialog(mContext, R.style.custom_dialog);
		View content = LayoutInflater.from(mContext).inflate(
						R.layout.manually_report_dialog, null);
		dialog_title = (TextView) content.findViewById(R.id.dialog_title);
		line = (ImageView) content.findViewById(R.id.line);
		jinggao = (TextView) content.findViewById(R.id.jinggao);
		submit_linear=(LinearLayout) content.findViewById(R.id.submit_linear);
		button_liner = (LinearLayout) content.findViewById(R.id.button_liner);
		get_ycode = (Button) content.findViewById(R.id.get_ycode);
		Button submit = (Button) content.findViewById(R.id.submit);
		positive = (Button) content.findViewById(R.id.positive_btn);
		negative = (Button) content.findViewById(R.id.negative_btn);
		ycode = (EditText) content.findViewById(R.id.ycode);
		tel_number = (EditText) content.findViewById(R.id.change_et);
		// A bound number gives the confirm layout: the field is filled and locked, and the code
		// row and send button are hidden.
		if(!"".equals(usernumber)){
			dialog_title.setText("请确认手机号");
			jinggao.setText(mContext.getResources().getString(R.string.jinggao_number));
			jinggao.setVisibility(View.VISIBLE);
			submit_linear.setVisibility(View.GONE);
			get_ycode.setVisibility(View.GONE);
			tel_number.setText(usernumber);
			tel_number.setEnabled(false);
		}else{
			dialog_title.setText("请填写您的手机号码，完成举报");
			tel_number.setEnabled(true);
			jinggao.setText(mContext.getResources().getString(R.string.jinggao_null));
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
				// The input is normalized, then must pass the mobile check and be exactly 11
				// digits before a code is requested.
				String parseNum = NumberUtil.parseNumber(number);
				if (!(NumberUtil.isMobileNum(parseNum) && parseNum.length() == 11)) {
					Toast.makeText(mContext, R.string.error_num, Toast.LENGTH_SHORT).show();
					return;
				}
				if (!ConnectUtil.IsNetWorkAvailble(mContext)) {
					Toast.makeText(mContext, R.string.check_net, Toast.LENGTH_SHORT).show();
					return;
				} else {

					long tip_time = System.currentTimeMillis();
					String str_tip_time = DateUtil.cutFormattedDate(tip_time);
					// If the date has changed since construction, the tap does nothing at all.
					if (str_tip_time.equals(str_date)) {
						// At most 5 sends per day, counted from the value stored for today.
						// Once the limit is reached, the manual dialog is closed.
						flag = mdf.getYZM_SEND_COUNT(str_tip_time);
						if (flag < 5) {
							submit_linear.setVisibility(View.VISIBLE);
							// The submit row is shown before the request returns, so the user can
							// type the code as soon as it arrives.
							new NumBindAsync().execute();
							// The stored count is updated as soon as the task starts, whether or
							// not the send succeeds.
							mdf.setYZM_SEND_COUNT(str_tip_time);
						} else {
							Toast.makeText(mContext, R.string.end_toast, Toast.LENGTH_LONG).show();
							dialog.dismiss();
						}
					}
				}
			}
		});
		
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty code is rejected here; NumYanZAaync sends the trimmed value.
				if (ycode.getText().toString().equals("")) {
					Toast.makeText(mContext, R.string.tip_ycode, Toast.LENGTH_SHORT).show();
					return;
				}
				if (!ConnectUtil.IsNetWorkAvailble(mContext)) {
					Toast.makeText(mContext, R.string.check_net, Toast.LENGTH_SHORT).show();
					return;
				} else {
					new NumYanZAaync().execute();
				}
				
			}
		});
		
		positive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String number = tel_number.getText().toString().trim();
				String parseNum = NumberUtil.parseNumber(number);
				// The same check as the send button, but failures go through the handler as code 3
				// and a missing network as code 4.
				if (!(NumberUtil.isMobileNum(parseNum) && parseNum.length() == 11)) {
					mHandler.sendEmptyMessage(3);
					return;
				}
				if (!ConnectUtil.IsNetWorkAvailble(mContext)) {
					mHandler.sendEmptyMessage(4);
					return;
				}else{
					// The report uses the normalized number from the field as bjInfo; the dialog
					// closes at once and the result arrives later as code 1 or 2.
					new ReportNumber(holdtime,duration,parseNum,bdmark).execute();
					if(dialog!=null&&dialog.isShowing()){
						dialog.dismiss();
					}
				}
				
			}
		});
		
		negative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// "Change number": refreshes through code 0, switches to the entry layout and
				// clears the stored bound number, so the next report starts unbound.
				mHandler.sendEmptyMessage(0);
				dialog_title.setText("请填写您的手机号码，完成举报");
				jinggao.setText(mContext.getResources().getString(R.string.jinggao_null));
				line.setVisibility(View.GONE);
				button_liner.setVisibility(View.GONE);
				get_ycode.setVisibility(View.VISIBLE);
				tel_number.setEnabled(true);
				DataPreferences.getInstance(mContext).setBANGDING_PHONENUM("");
			}
		});
		
		// Outside taps do not close this dialog; only its buttons and the back key do.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(content);
		dialog.show();
		useDao.addItem(mContext, DateUtil.cutFormattedDate(System.currentTimeMillis()), mContext.getString(R.string.report_yzcode_layout));
		// Back here sends code 0 and dismisses the outer tag dialog; returning false lets the
		// manual dialog's own back handling run too.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mHandler.sendEmptyMessage(0);
					dismiss();
				}
				return false;
			}
		});
	}
	
	 /**
	  * Builds its progress dialog in the constructor, so it must be created on the main thread;
	  * the boolean result is turned into handler code 1 for true or 2 for false.
	  */
	 private class ReportNumber extends AsyncTask<Void, Void, Boolean> {

			String holdtime;
			String duration;
			String bjInfo;
			String bdmark;
			public ReportNumber(String holdtime, String duration, String bjInfo,String bdmark) {
				this.holdtime = holdtime;
				this.duration = duration;
				this.bjInfo = bjInfo;
				this.bdmark = bdmark;
				dialogTips = CustomDialog.createBlackDialog(mContext);
				dialogTips.setMessage("正在举报，请稍候……");
			}

			@Override
			protected void onPreExecute() {
				dialogTips.show();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					mHandler.sendEmptyMessage(1);
				}else
				{
					mHandler.sendEmptyMessage(2);
				}
				dialogTips.dismiss();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				// Runs on a worker thread and reads the destnumber field, which numberReport set
				// before this task was created.
				return  PhoneUtils.reportNumber(mContext, destnumber, holdtime, duration,
						bjInfo,bdmark,1);
			}
		}
	/**
	 * An empty name only updates the checks. Otherwise the mark is set on the item, sent to the
	 * server in the background and saved locally at once, without waiting for the network call.
	 */
	private void toMark(String name){
		showTagImg(name);
		if(!TextUtils.isEmpty(name)){
			mNumberItem.setBDMark(name);
			new MarkAsync(mNumberItem).execute();
			MarkNumberModel.getInstance(mContext).updateMarkNum(mNumberItem);
		}
	}
	
	/**
	 * Compares name against the six category strings in order; the first match shows its overlay
	 * and hides the other five, and no match changes nothing.
	 */
	private void showTagImg(String name){
		if(mContext.getResources().getString(R.string.zhongjiang).equals(name)){
			marked1.setVisibility(View.VISIBLE);
			marked2.setVisibility(View.GONE);
			marked3.setVisibility(View.GONE);
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.GONE);
		}else if(mContext.getResources().getString(R.string.jinrong).equals(name)){
			marked1.setVisibility(View.GONE);
			marked2.setVisibility(View.VISIBLE);
			marked3.setVisibility(View.GONE);
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.GONE);
		}else if(mContext.getResources().getString(R.string.gongjianfa).equals(name)){
			marked1.setVisibility(View.GONE);
			marked2.setVisibility(View.GONE);
			marked3.setVisibility(View.VISIBLE);
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.GONE);
		}else if(mContext.getResources().getString(R.string.lingdao).equals(name)){
			marked1.setVisibility(View.GONE);
			marked2.setVisibility(View.GONE);
			marked3.setVisibility(View.GONE);
			marked4.setVisibility(View.VISIBLE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.GONE);
		}else if(mContext.getResources().getString(R.string.wanggou).equals(name)){
			marked1.setVisibility(View.GONE);
			marked2.setVisibility(View.GONE);
			marked3.setVisibility(View.GONE);
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.VISIBLE);
			marked6.setVisibility(View.GONE);
		}else if(mContext.getResources().getString(R.string.qita).equals(name)){
			marked1.setVisibility(View.GONE);
			marked2.setVisibility(View.GONE);
			marked3.setVisibility(View.GONE);
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * In the code shown, only MarkOk is called, by the handler; cancelMarkOk is never called.
	 */
	public interface MarkListener{
		public void MarkOk(NumberMarkItem markItem);
		public void cancelMarkOk(NumberMarkItem markItem);
	}
	/**
	 * Fire-and-forget: the server response is discarded, and with no network the task returns
	 * without sending, while toMark has already saved the mark locally.
	 */
	private class MarkAsync extends AsyncTask<Void, Void, Void>{
		NumberMarkItem sortItem;
		
		public MarkAsync(NumberMarkItem item) {
			super();
			this.sortItem = item;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(Void... params) {
			boolean ishttp = ConnectUtil.IsNetWorkAvailble(mContext);
			// 无网络情况下
			if (!ishttp) {
				return null;
			}
			NumberMark nmark = new NumberMark();
			nmark.getResponeObject(mContext,new NumberMarkRequest(
					mContext, sortItem.getNumber(), sortItem.getBDMark()));
			return null;
		}
	}
	/**
	 * The field initializers read the phone number and code when the task is constructed on the
	 * main thread, so the background step never touches the views.
	 */
	private class NumYanZAaync extends AsyncTask<Void, Void, JiaoYanYZMRespone> {

		CustomDialog cDialog;
		String phonenum = tel_number.getText().toString().trim();
		String vcode = ycode.getText().toString().trim();

		public NumYanZAaync() {
		};

		@Override
		protected JiaoYanYZMRespone doInBackground(Void... arg0) {
			JiaoYanYZM jiaoYzm = new JiaoYanYZM();
			JiaoYanYZMRequest request = new JiaoYanYZMRequest(
					mContext, phonenum, vcode);
			JiaoYanYZMRespone respone=jiaoYzm.getResponeObject(mContext, request);
			return respone;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			cDialog = CustomDialog
					.createBlackDialog(mContext);
			cDialog.setMessage(mContext.getString(R.string.get_yanzheng_code_tips));
			cDialog.show();
		}

		@Override
		protected void onPostExecute(JiaoYanYZMRespone result) {
			if (cDialog != null && cDialog.isShowing()) {
				cDialog.dismiss();
			}
			if (result != null) {
				// A result of 0 means the code was accepted: the number is saved as bound and the
				// dialog switches to the confirm layout, locking the field.
				if (result.result==0) {
					DataPreferences.getInstance(mContext)
							.setBANGDING_PHONENUM(phonenum);
					submit_linear.setVisibility(View.GONE);
					get_ycode.setVisibility(View.GONE);
					line.setVisibility(View.VISIBLE);
					button_liner.setVisibility(View.VISIBLE);
					dialog_title.setText("请确认手机号");
					jinggao.setText(mContext.getResources().getString(R.string.jinggao_number));
					jinggao.setVisibility(View.VISIBLE);
					tel_number.setEnabled(false);
					mdf.setBANGDING_PHONENUM(phonenum);
				} else {
					Toast.makeText(mContext, R.string.yz_err, Toast.LENGTH_LONG)
							.show();
				}
			} else {
				// A null response, such as a failed request, gets the same error toast as a
				// rejected code.
				Toast.makeText(mContext, R.string.yz_err, Toast.LENGTH_LONG).show();
			}

		}

	}
	/**
	 * Requests a verification code for the normalized number, which is read when the task is
	 * constructed; only failures produce a toast, because the submit row is already visible.
	 */
	private class NumBindAsync extends AsyncTask<Void, Void, HuoQuYZMRespone> {
		String number = tel_number.getText().toString().trim();
		String parseNum = NumberUtil.parseNumber(number);

		public NumBindAsync() {
		};
		@Override
		protected HuoQuYZMRespone doInBackground(Void... arg0) {
			HuoQuYZM huoQuYZM = new HuoQuYZM();
			HuoQuYZMRequest request = new HuoQuYZMRequest(
					mContext, parseNum);
			HuoQuYZMRespone respone = huoQuYZM.getResponeObject(mContext,
					request);
			return respone;
		}

		@Override
		protected void onPostExecute(HuoQuYZMRespone result) {
			LogUtil.DGXB("--@@--" + result);
			if (result != null) {
				// Any non-zero result, or a null response below, counts as a failed send; the send
				// count has already been updated either way.
				if (result.result!=0) {
					Toast.makeText(mContext, R.string.get_ycode_err,
							0).show();
				}
			} else {
				Toast.makeText(mContext, R.string.get_ycode_err, Toast.LENGTH_SHORT)
						.show();
			}

		}

	}
}
