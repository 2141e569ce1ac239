/*
 * Shows a dialog for tagging one phone number with a category and, if the user asks, reporting it.
 * The tag is kept in mNumberItem's report status, either as a single top-level name or as
 * "parent:child". Every tap on a tag goes through toMark, which builds that string, and through
 * SetMark, which saves it locally and sends it in the background. The report button opens a second
 * dialog that needs a bound phone number; an unbound user first requests an SMS code (at most five
 * a day) and has it verified. ReportNumber then sends the report, and mHandler message 1 or 2
 * records the outcome, broadcasts "flushlist" and calls MarkOk.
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

/**
 * Acts as the click listener for its own buttons and tag images. The constructor calls init, so
 * every view field is set before the constructor returns.
 */
public class SaoRaoMarkDialog extends Dialog implements View.OnClickListener {
	protected String TAG = "MarkDialog";
	private Context mContext;
	private NumberMarkItem mNumberItem;
	private ImageView xiangyisheng, yuyinsaorao,rengongsaorao;
	private ImageView marked4,marked5,marked6,marked7,marked8,marked9,marked10,line;
	private Button cancle,report;
	private MarkListener mMarkListener;
	/**
	 * Local store of report outcomes; only mHandler messages 1 and 2 write to it.
	 */
	private ReportNumberMarkDao markDao = new ReportNumberMarkDao();
	private LinearLayout category_one,category_two,manually_input,submit_linear,button_liner;
	private TextView textview,dialog_title,jinggao;
	private EditText tel_number;
	private Button get_ycode,positive,negative;
	private EditText ycode;
	/**
	 * Preferences singleton holding the bound phone number and the per-day count of code requests.
	 */
	private DataPreferences mdf;
	/**
	 * The second, phone-confirmation dialog; it is rebuilt on each showManuallyDialog call and
	 * closed by the positive button or when the daily limit is reached.
	 */
	Dialog dialog;
	/**
	 * Date of construction; the code-request handler compares today's date against it, so if the
	 * dialog stays open into the next day a tap on get_ycode does nothing.
	 */
	private String str_date;
	/**
	 * Number of codes already requested on str_date, read from preferences here and re-read after
	 * each request; a request is sent only while it is below 5.
	 */
	private int flag;
	/**
	 * Progress dialog of the most recent ReportNumber, assigned in that task's constructor and
	 * dismissed in its onPostExecute.
	 */
	CustomDialog dialogTips;
	private UseDao useDao;

	/**
	 * The date and send count are captured once, before init builds the view, and are not re-read
	 * until a code is requested.
	 */
	public SaoRaoMarkDialog(Context context, NumberMarkItem markItem,
			MarkListener lis) {
		super(context, R.style.kqsrlj_dialog);
		mdf = DataPreferences.getInstance(context);
		this.mContext = context;
		this.mNumberItem = markItem;
		this.mMarkListener = lis;
		str_date = DateUtil.cutFormattedDate(System.currentTimeMillis());
		flag = mdf.getYZM_SEND_COUNT(str_date);
		init();
	}

	/**
	 * Callbacks to the caller; within this class only mHandler calls MarkOk, after a cancel, a
	 * back press or a report outcome.
	 */
	public interface MarkListener {
		void MarkOk(NumberMarkItem sortItem);

		void cancelMarkOk(NumberMarkItem sortItem);
	}
	/**
	 * Logs a usage entry, inflates the layout, wires every tag image and button to onClick, then
	 * restores the highlight for the item's current status.
	 */
	public void init(){
		useDao = new UseDao();
		// Usage entries are keyed by today's date plus a resource label; cancel, report and the
		// code layout add their own entries the same way.
		useDao.addItem(mContext, DateUtil.cutFormattedDate(System.currentTimeMillis()), mContext.getString(R.string.report_srnumber_lxjm));
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.saoraomarkkiddialog, null);
		setContentView(view);
		/***文本提示****/
		textview = (TextView) view.findViewById(R.id.buliang);
		xiangyisheng = (ImageView) view.findViewById(R.id.xiangyisheng);
		yuyinsaorao = (ImageView) view.findViewById(R.id.yuyinsaorao);
		rengongsaorao = (ImageView) view.findViewById(R.id.rengongsaorao);
		ImageView seqing = (ImageView) view.findViewById(R.id.seqing);
		ImageView fapiao = (ImageView) view.findViewById(R.id.fapiao);
		ImageView dubo = (ImageView) view.findViewById(R.id.dubo);
		ImageView weijinpin = (ImageView) view.findViewById(R.id.weijinpin);
		ImageView gaolidai = (ImageView) view.findViewById(R.id.gaolidai);
		ImageView fadong = (ImageView) view.findViewById(R.id.fadong);
		ImageView guanggao = (ImageView) view.findViewById(R.id.guanggao);
		marked4 = (ImageView) view.findViewById(R.id.marked4);
		marked5 = (ImageView) view.findViewById(R.id.marked5);
		marked6 = (ImageView) view.findViewById(R.id.marked6);
		marked7 = (ImageView) view.findViewById(R.id.marked7);
		marked8= (ImageView) view.findViewById(R.id.marked8);
		marked9 = (ImageView) view.findViewById(R.id.marked9);
		marked10 = (ImageView) view.findViewById(R.id.marked10);
		category_one = (LinearLayout) view.findViewById(R.id.category_one);
		category_two = (LinearLayout) view.findViewById(R.id.category_two);
		manually_input = (LinearLayout) view.findViewById(R.id.manually_input);
		manually_input.setVisibility(View.GONE);
		TextView markkindnum = (TextView) view.findViewById(R.id.markkindnum);
		cancle = (Button) view.findViewById(R.id.cancle);
		report = (Button) view.findViewById(R.id.report);
		report.setOnClickListener(this);
		cancle.setOnClickListener(this);
		xiangyisheng.setOnClickListener(this);
		yuyinsaorao.setOnClickListener(this);
		rengongsaorao.setOnClickListener(this);
		seqing.setOnClickListener(this);
		fapiao.setOnClickListener(this);
		dubo.setOnClickListener(this);
		weijinpin.setOnClickListener(this);
		gaolidai.setOnClickListener(this);
		fadong.setOnClickListener(this);
		guanggao.setOnClickListener(this);

		markkindnum.setText("号码："+mNumberItem.getNumber());
		String name = mContext.getResources().getString(R.string.xiangyisheng);
		String[] splits = null;
		String contentTxt = "";
		// A status containing ':' is a "parent:child" pair, split so that both halves can be
		// highlighted.
		if (mNumberItem.getReport_status()!=null && mNumberItem.getReport_status().contains(":")) {
			contentTxt = mNumberItem.getReport_status();
			splits = contentTxt.split(":");
		}
		// An empty status or a bare xiangyisheng status has no subcategories, so both subcategory
		// rows and their hint are hidden.
		if (name.equals(mNumberItem.getReport_status())||TextUtils.isEmpty(mNumberItem.getReport_status())) {
			category_one.setVisibility(View.GONE);
			category_two.setVisibility(View.GONE);
			textview.setVisibility(View.GONE);
			showTagImg(mNumberItem.getReport_status());
		}else{
			category_one.setVisibility(View.VISIBLE);
			category_two.setVisibility(View.VISIBLE);
			textview.setVisibility(View.VISIBLE);
			if(splits != null && splits.length > 0){
				// Order matters: showTagImg on the parent hides every marker, and the child call
				// then shows its own marker; swapping the two calls would hide the child's marker
				// again.
				showTagImg(splits[0]);
				showTagImg(splits[1]);

			}else{
				// A status without ':' is a bare top-level name, so only that one is highlighted.
				showTagImg(mNumberItem.getReport_status());

			}
		}
		android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dialog width is 90% of the screen; for example, a 1080 px wide screen gives 972 px.
		params.width = (int)(ScreenUtil.getScreenWidth(mContext) * 0.9);
		params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
		// Closing by an outside touch dismisses without sending message 0, so no broadcast or
		// MarkOk follows in that case.
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Bound number of the user making the report; filled in numberReport and written into the
	 * outcome record by mHandler.
	 */
	private String usernumber = "";
	/**
	 * Parent category (yuyinsaorao or rengongsaorao) worked out by toMark; it keeps its value
	 * between calls.
	 */
	private String saoraofu = "";
	/**
	 * Combined "parent:child" string last saved by toMark.
	 */
	private String saoraozi = "";

	@Override
	public void onClick(View v) {
		// Report and cancel are handled directly; every tag, top-level or sub, goes through toMark
		// with its resource label.
		String name = "";
		switch (v.getId()) {
		
		case R.id.report: {
			numberReport();
			break;
		}	
		case R.id.cancle:
			// Message 0 broadcasts "flushlist" and calls MarkOk, so the caller refreshes to show
			// any tags saved during this dialog.
			this.mHandler.sendEmptyMessage(0);
			useDao.addItem(mContext, DateUtil.cutFormattedDate(System.currentTimeMillis()),mContext.getString(R.string.report_srnumber_lxjm_qx));
			dismiss();
			break;
		case R.id.xiangyisheng:
			// xiangyisheng has no subcategories, so the rows are hidden; the other two top-level
			// tags show them.
			category_one.setVisibility(View.GONE);
			category_two.setVisibility(View.GONE);
			textview.setVisibility(View.GONE);
			name = mContext.getResources().getString(R.string.xiangyisheng);
			toMark(name);
			break;
		case R.id.yuyinsaorao:
			category_one.setVisibility(View.VISIBLE);
			category_two.setVisibility(View.VISIBLE);
			textview.setVisibility(View.VISIBLE);
			name = mContext.getResources().getString(R.string.yuyinsaorao);
			toMark(name);
			break;
		case R.id.rengongsaorao:
			category_one.setVisibility(View.VISIBLE);
			category_two.setVisibility(View.VISIBLE);
			textview.setVisibility(View.VISIBLE);
			name = mContext.getResources().getString(R.string.rengongsaorao);
			toMark(name);
			break;
		// Subcategory taps leave the row visibility alone and rely on toMark to prefix the current
		// parent.
		case R.id.seqing: {
			name = mContext.getResources().getString(R.string.seqing);
			toMark(name);
		}
			break;
		case R.id.fapiao: {
			name = mContext.getResources().getString(R.string.fapiao);
			toMark(name);
		}
			break;
		case R.id.dubo: {
			name = mContext.getResources().getString(R.string.dubo);
			toMark(name);
		}
			break;
		case R.id.weijinpin: {
			name = mContext.getResources().getString(R.string.weijinpin);
			toMark(name);
		}
			break;
		case R.id.gaolidai: {
			name = mContext.getResources().getString(R.string.gaolidai);
			toMark(name);
		}
			break;
		case R.id.fadong: {
			name = mContext.getResources().getString(R.string.fadong);
			toMark(name);
		}
			break;
		case R.id.guanggao: {
			name = mContext.getResources().getString(R.string.guanggaosaorao);
			toMark(name);
		}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key notifies the listener the same way as cancel, then passes the event on
			// to the superclass.
			this.mHandler.sendEmptyMessage(0);
			dismiss();
			break;
			
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 对该号码进行举报
	 * */
	private void numberReport() {     
		// Stored in a field because ReportNumber.doInBackground and mHandler read the target
		// number from it later.
		destnumber = mNumberItem.getNumber();
		String holdtime = mNumberItem.getDate();
		String duration = mNumberItem.getType();
		String report_status = mNumberItem.getReport_status();
		DataPreferences pf = DataPreferences.getInstance(mContext);
		String bangding_phonenum = pf.getBANGDING_PHONENUM();
		// Only a non-empty bound number replaces usernumber; otherwise usernumber keeps its
		// earlier value, initially "", which opens the second dialog in unbound mode.
		if (!TextUtils.isEmpty(bangding_phonenum)&&bangding_phonenum!=null) {
			usernumber = bangding_phonenum;
		}
		String yuyinsaorao = mContext.getResources().getString(R.string.yuyinsaorao);
		String rengongsaorao = mContext.getResources().getString(R.string.rengongsaorao);
		// A bare parent status means no subcategory has been picked yet, and the report is
		// refused.
		if (yuyinsaorao.equals(report_status)||rengongsaorao.equals(report_status)) {
			Toast.makeText(mContext, "请添加子分类后再进行举报!", Toast.LENGTH_SHORT).show();
		} else { 
	if (!TextUtils.isEmpty(report_status)&&report_status!=null) {
	// The second dialog is a separate Dialog, so it stays on screen after this one is dismissed
	// just below.
	showManuallyDialog(destnumber, holdtime, duration, usernumber, report_status);

		useDao.addItem(mContext, DateUtil.cutFormattedDate(System.currentTimeMillis()),mContext.getString(R.string.report_srnumber_lxjm_jb));
		dismiss();

	} else {
				Toast.makeText(mContext, "请确认是否已经添加举报类型!", Toast.LENGTH_SHORT).show();
			}
		}	

	}
	/**
	 * Builds the confirmation dialog in one of two modes: confirm mode with the number shown
	 * locked, or unbound mode where the user types a number and verifies it by SMS code.
	 */
	private void showManuallyDialog(String destnumber,final String holdtime,final String duration,String usernumber,final String report_status) {
		dialog = new Dialog(mContext,R.style.custom_dialog);
		View content = LayoutInflater.from(mContext).inflate(R.layout.manually_report_dialog, null);
		dialog_title = (TextView) content.findViewById(R.id.dialog_title);
		line = (ImageView) content.findViewById(R.id.line);
		jinggao = (TextView) content.findViewById(R.id.jinggao);
		submit_linear = (LinearLayout) content.findViewById(R.id.submit_linear);
		button_liner = (LinearLayout) content.findViewById(R.id.button_liner);
		get_ycode = (Button) content.findViewById(R.id.get_ycode);
		Button submit = (Button) content.findViewById(R.id.submit);
		positive =  (Button) content.findViewById(R.id.positive_btn);
		negative =  (Button) content.findViewById(R.id.negative_btn);
		ycode = (EditText) content.findViewById(R.id.ycode);
		tel_number = (EditText)content.findViewById(R.id.change_et);
		// Confirm mode: the number is fixed, the code controls are hidden and the confirm/deny
		// buttons stay visible.
		if (!"".equals(usernumber)) {
			dialog_title.setText("请确认手机号");
			jinggao.setText(mContext.getResources().getString(R.string.jinggao_Srnumber));
			jinggao.setVisibility(View.VISIBLE); 
			submit_linear.setVisibility(View.GONE);
			get_ycode.setVisibility(View.GONE);
			tel_number.setText(usernumber);
			tel_number.setEnabled(false);

		} else {
			// Unbound mode: the number is editable and the confirm/deny buttons are hidden until a
			// code is verified.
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
				String parseNum = NumberUtil.parseNumber(number);
				// The typed number is normalised by NumberUtil and must be a mobile number exactly
				// 11 digits long before any request is made.
				if (NumberUtil.isMobileNum(parseNum)&&parseNum.length() == 11) {
					if (ConnectUtil.IsNetWorkAvailble(mContext)) {
						long tip_time = System.currentTimeMillis(); //当前时间毫秒
						String str_tip_time = DateUtil.cutFormattedDate(tip_time);//当前时间截取到日期
						//仅在对话框创建当天内请求验证码
						if (str_tip_time.equals(str_date)) {
							//如果获取验证码次数小于5次，请求验证码
							if (flag < 5){
								// The submit row is shown so the code can be entered. The stored
								// count for today is updated and read back into flag, so the limit
								// follows the stored value; once flag reaches 5, the next tap
								// shows end_toast and closes the dialog.
								submit_linear.setVisibility(View.VISIBLE);
								new NumBindAsync().execute();
								mdf.setYZM_SEND_COUNT(str_tip_time);
								flag = mdf.getYZM_SEND_COUNT(str_tip_time);
							}else{
								Toast.makeText(mContext, R.string.end_toast, Toast.LENGTH_LONG).show();
								dialog.dismiss();
							}
						}
					}else{
						Toast.makeText(mContext, R.string.check_net, Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(mContext, R.string.error_num, Toast.LENGTH_SHORT).show();
				}

			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty code is rejected locally; anything else is sent to the server for
				// verification by NumYanZAaync.
				if (ycode.getText().toString().equals("")) {
					Toast.makeText(mContext, R.string.tip_ycode, Toast.LENGTH_SHORT).show();
				} else {
					if (ConnectUtil.IsNetWorkAvailble(mContext)) {
						new NumYanZAaync().execute();
					} else {
						Toast.makeText(mContext, R.string.check_net, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}); 
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		// The number is read again from the field, which holds the bound or just-verified number,
		// and checked by the same rules as the code request.
		String number = tel_number.getText().toString().trim();
		String parseNum = NumberUtil.parseNumber(number);
		if (NumberUtil.isMobileNum(parseNum) && parseNum.length() == 11) {
			if (ConnectUtil.IsNetWorkAvailble(mContext)) {
				// The task shows its progress dialog in onPreExecute, so closing the confirmation
				// dialog here leaves only the progress dialog on screen.
				new ReportNumber(holdtime, duration, parseNum, report_status).execute();
				if (dialog!=null&&dialog.isShowing()) {
					dialog.dismiss();
				}
			} else {
				// Failures go through mHandler: 4 for no network and 3 for an invalid number, each
				// shown as a toast.
				mHandler.sendEmptyMessage(4);
			}
		}
		else {
			mHandler.sendEmptyMessage(3);
		}
		
			}
		});
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Denying the number clears the stored binding and switches the dialog to unbound
				// mode; message 0 still refreshes the caller.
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
		// Outside touches are ignored so a half-typed number or code is not lost.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(content);
		dialog.show();
		useDao.addItem(mContext, DateUtil.cutFormattedDate(System.currentTimeMillis()),mContext.getString(R.string.report_yzcode_layout));
		// The unqualified dismiss() closes the outer mark dialog. Returning false lets the second
		// dialog's default back handling close it as well.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					mHandler.sendEmptyMessage(0);
					dismiss();
					break;
				}
				return false;
			}
		});
	}

	/**
	 * First works out the parent in saoraofu, then saves either a bare name or "parent:child". For
	 * example, with status Y (yuyinsaorao) and a tap on seqing, saoraofu becomes Y and Y:seqing is
	 * saved. A later tap on fapiao splits Y:seqing, keeps Y, and saves Y:fapiao.
	 */
	private void toMark(String name){
		String[] splits = null; 
		String contentTxt = "";
		if (!TextUtils.isEmpty(mNumberItem.getReport_status())
				&& mNumberItem.getReport_status().contains(":")) {
			contentTxt = mNumberItem.getReport_status();
			splits = contentTxt.split(":");
		}
		String yuyinsaorao = mContext.getResources().getString(R.string.yuyinsaorao);
		String rengongsaorao = mContext.getResources().getString(R.string.rengongsaorao);

		// A top-level harassment tag is saved as is and becomes the new parent.
		if (name.equals(yuyinsaorao)||name.equals(rengongsaorao)) {
			showTagImg(name);
			SetMark(name);
			saoraofu = "";
			saoraofu = saoraofu + name;
		}
		else{
			// Otherwise the parent comes from the current status: the part before ':' or a bare
			// parent name. Any other status leaves saoraofu unchanged.
			if (splits != null&& splits.length > 0) {
				saoraofu = "";
				saoraofu = saoraofu + splits[0];
			} else {
				if (mNumberItem.getReport_status()!=null&&mNumberItem.getReport_status().equals(mContext.getResources().getString(R.string.yuyinsaorao))) {
					saoraofu = "";
					saoraofu = saoraofu + mNumberItem.getReport_status();
				}else if ((mNumberItem.getReport_status()!=null&&mNumberItem.getReport_status().equals(mContext.getResources().getString(R.string.rengongsaorao)))) {
					saoraofu = "";
					saoraofu = saoraofu + mNumberItem.getReport_status();
				}
			}
		}
		// xiangyisheng is saved on its own, with no parent prefix.
		if (name.equals(mContext.getResources().getString(R.string.xiangyisheng))) {
			SetMark(name);
			showTagImg(name);
		} else {
			// Only subcategory names reach this branch; they are always saved with the parent
			// prefix.
			if(!name.equals(mContext.getResources().getString(R.string.xiangyisheng)) && !name.equals(mContext.getResources().getString(R.string.yuyinsaorao)) && !name.equals(mContext.getResources().getString(R.string.rengongsaorao))){
				saoraozi = "";
				saoraozi = saoraofu + ":" + name;
				SetMark(saoraozi);
				showTagImg(name);
			}
		}

	}
	/**
	 * An empty name is ignored. The status is set on the shared item before the task starts,
	 * because MarkAsync holds the same object and reads its status when the task runs.
	 */
	private void SetMark(String name) {
		if (!TextUtils.isEmpty(name)) {
			mNumberItem.setReport_status(name);
			new MarkAsync(mNumberItem).execute();
			MarkNumberModel.getInstance(mContext).updateMarkNum(mNumberItem);
		}
	}
	/**
	 * The three top-level names swap the highlighted top image (sr_ versus bj_ drawables) and hide
	 * every marker. Each subcategory shows only its own marker and leaves the top images
	 * untouched. A null or unknown name changes nothing.
	 */
	private void showTagImg(String name){
		if (mContext.getResources().getString(R.string.xiangyisheng).equals(name)) {
			xiangyisheng.setImageResource(R.drawable.sr_xys);
			yuyinsaorao.setImageResource(R.drawable.bj_yuyinsaorao);
			rengongsaorao.setImageResource(R.drawable.bj_rgsr);
			
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.GONE);
			marked7.setVisibility(View.GONE);
			marked8.setVisibility(View.GONE);
			marked9.setVisibility(View.GONE);
			marked10.setVisibility(View.GONE);
		} else if (mContext.getResources().getString(R.string.yuyinsaorao).equals(name)) {
			xiangyisheng.setImageResource(R.drawable.bj_xys);
			yuyinsaorao.setImageResource(R.drawable.sr_yuyinsaorao);
			rengongsaorao.setImageResource(R.drawable.bj_rgsr);
			
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.GONE);
			marked7.setVisibility(View.GONE);
			marked8.setVisibility(View.GONE);
			marked9.setVisibility(View.GONE);
			marked10.setVisibility(View.GONE);
		}else if (mContext.getResources().getString(R.string.rengongsaorao).equals(name)) {
			xiangyisheng.setImageResource(R.drawable.bj_xys);
			yuyinsaorao.setImageResource(R.drawable.bj_yuyinsaorao);
			rengongsaorao.setImageResource(R.drawable.sr_rgsr);
			
			marked4.setVisibility(View.GONE);
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.GONE);
			marked7.setVisibility(View.GONE);
			marked8.setVisibility(View.GONE);
			marked9.setVisibility(View.GONE);
			marked10.setVisibility(View.GONE);
		}
		else if (mContext.getResources().getString(R.string.seqing).equals(name)) {
			marked4.setVisibility(View.VISIBLE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.GONE);
			marked7.setVisibility(View.GONE);
			marked8.setVisibility(View.GONE);
			marked9.setVisibility(View.GONE);
			marked10.setVisibility(View.GONE);
		} else if (mContext.getResources().getString(R.string.fapiao).equals(name)) {
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.VISIBLE);
			marked6.setVisibility(View.GONE);
			marked7.setVisibility(View.GONE);
			marked8.setVisibility(View.GONE);
			marked9.setVisibility(View.GONE);
			marked10.setVisibility(View.GONE);
		} else if (mContext.getResources().getString(R.string.dubo).equals(name)) {
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.VISIBLE);
			marked7.setVisibility(View.GONE);
			marked8.setVisibility(View.GONE);
			marked9.setVisibility(View.GONE);
			marked10.setVisibility(View.GONE);
		} else if (mContext.getResources().getString(R.string.weijinpin).equals(name)) {
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.GONE);
			marked7.setVisibility(View.VISIBLE);
			marked8.setVisibility(View.GONE);
			marked9.setVisibility(View.GONE);
			marked10.setVisibility(View.GONE);
		} else if (mContext.getResources().getString(R.string.gaolidai).equals(name)) {
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.GONE);
			marked7.setVisibility(View.GONE);
			marked8.setVisibility(View.VISIBLE);
			marked9.setVisibility(View.GONE);
			marked10.setVisibility(View.GONE);
		} else if (mContext.getResources().getString(R.string.fadong).equals(name)) {
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.GONE);
			marked7.setVisibility(View.GONE);
			marked8.setVisibility(View.GONE);
			marked9.setVisibility(View.VISIBLE);
			marked10.setVisibility(View.GONE);
		} else if (mContext.getResources().getString(R.string.guanggaosaorao).equals(name)) {
			marked4.setVisibility(View.GONE);
			marked5.setVisibility(View.GONE);
			marked6.setVisibility(View.GONE);
			marked7.setVisibility(View.GONE);
			marked8.setVisibility(View.GONE);
			marked9.setVisibility(View.GONE);
			marked10.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Sends the item's number and current status to the server in the background; the response is
	 * ignored, and nothing is sent when there is no network.
	 */
	private class MarkAsync extends AsyncTask<Void, Void, Void> {
		NumberMarkItem sortItem;

		public MarkAsync(NumberMarkItem item) {
			this.sortItem = item;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void result) {

		}

		@Override
		protected Void doInBackground(Void... params) {
			if (ConnectUtil.IsNetWorkAvailble(mContext)) {
				NumberMark nmark = new NumberMark();
				nmark.getResponeObject(mContext, new NumberMarkRequest(mContext,
						sortItem.getNumber(), sortItem.getReport_status()));
			}
			return null;
		}
	}
	private String destnumber;
	/**
	 * Built when the dialog is constructed, so messages are handled on that thread's looper.
	 * Codes: 0 refreshes and notifies, 1 is report success, 2 is report failure, 3 is an invalid
	 * number and 4 is no network.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Intent intent = new Intent();  
				intent.setAction("flushlist");  
				mContext.sendBroadcast(intent);  
				if (mMarkListener != null) {
					mMarkListener.MarkOk(mNumberItem);
				} 
				
			} else if (msg.what == 1) {
				// Success is stored as 0 on the item, in the model and in the local record; the
				// failure branch below uses -1 in the same places.
				mNumberItem.setSrisReportsuccess(0);
				MarkNumberModel.getInstance(mContext).updateMarkNum(mNumberItem);
				markDao.addItem(mContext, destnumber, mNumberItem.getDate(), mNumberItem.getType(),
						usernumber, mNumberItem.getBDMark(),
						mNumberItem.getIsReportsuccess(), 0, mNumberItem.getReport_status());
				Toast.makeText(mContext, "举报成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();  
				intent.setAction("flushlist");  
				mContext.sendBroadcast(intent);  
				if (mMarkListener != null) {
					mMarkListener.MarkOk(mNumberItem);
				} 

			} else if (msg.what == 2) {
				mNumberItem.setSrisReportsuccess(-1);
				MarkNumberModel.getInstance(mContext).updateMarkNum(mNumberItem);
				markDao.addItem(mContext, destnumber, mNumberItem.getDate(), mNumberItem.getType(),
						usernumber, mNumberItem.getBDMark(),
						mNumberItem.getIsReportsuccess(), -1, mNumberItem.getReport_status()); 
				Toast.makeText(mContext, "举报失败！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();  
				intent.setAction("flushlist");  
				mContext.sendBroadcast(intent);  
				if (mMarkListener != null) {
					mMarkListener.MarkOk(mNumberItem);
				}
				
			}
			else if (msg.what == 3){
				Toast.makeText(mContext, "请确认您是否已经绑定了手机号！", Toast.LENGTH_SHORT).show();
			}else if (msg.what == 4){
				Toast.makeText(mContext, "网络不好！", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/***短信验证码**/
	private class NumBindAsync extends AsyncTask<Void, Void, HuoQuYZMRespone>{
		/**
		 * Initialised when the task object is created on the UI thread at tap time, so
		 * doInBackground does not read the EditText.
		 */
		String number = tel_number.getText().toString().trim();
		String parseNum = NumberUtil.parseNumber(number);
		public NumBindAsync() {
		}
		@Override
		protected HuoQuYZMRespone doInBackground(Void... params) {
			HuoQuYZM huoQuYZM = new HuoQuYZM();
			HuoQuYZMRequest request = new HuoQuYZMRequest(mContext, parseNum);
			HuoQuYZMRespone respone = huoQuYZM.getResponeObject(mContext, request);
			return respone;
		}
		@Override
		protected void onPostExecute(HuoQuYZMRespone result) {
			LogUtil.DGXB("--@@--" + result);
			// A null response or a non-zero result code both give the same error toast; success is
			// silent.
			if (result != null) {
				if (result.result != 0) {
					Toast.makeText(mContext, R.string.get_ycode_err, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mContext, R.string.get_ycode_err, Toast.LENGTH_SHORT).show();
			}

		}
	}
	/***判断验证码**/
	private class NumYanZAaync extends AsyncTask<Void, Void, JiaoYanYZMRespone>{
		/**
		 * The phone and code are captured on the UI thread when the task is created, before the
		 * background call.
		 */
		String phonenum = tel_number.getText().toString().trim();
		String vcode = ycode.getText().toString().trim();
		CustomDialog cDialog;
		public NumYanZAaync() {
		}
		@Override
		protected JiaoYanYZMRespone doInBackground(Void... params) {
			JiaoYanYZM jiaoYzm = new JiaoYanYZM();
			JiaoYanYZMRequest request = new JiaoYanYZMRequest(mContext, phonenum, vcode);
			JiaoYanYZMRespone respone = jiaoYzm.getResponeObject(mContext, request);
			return respone;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			cDialog = CustomDialog.createBlackDialog(mContext);
			cDialog.setMessage(mContext.getString(R.string.get_yanzheng_code_tips));
			cDialog.show();
		}
		@Override
		protected void onPostExecute(JiaoYanYZMRespone result) {
			if (cDialog != null && cDialog.isShowing()) {
				cDialog.dismiss();
			}
			// Result 0 means the code was accepted: the number is stored as bound and the dialog
			// switches to confirm mode with the number locked.
			if (result != null) {
				if (result.result==0) {
					DataPreferences.getInstance(mContext).setBANGDING_PHONENUM(phonenum);
					submit_linear.setVisibility(View.GONE);
					get_ycode.setVisibility(View.GONE);
					line.setVisibility(View.VISIBLE);
					button_liner.setVisibility(View.VISIBLE);
					dialog_title.setText("请确认手机号");
					jinggao.setText(mContext.getResources().getString(R.string.jinggao_Srnumber));
					jinggao.setVisibility(View.VISIBLE); 
					tel_number.setEnabled(false);
					mdf.setBANGDING_PHONENUM(phonenum);
				} else {
					Toast.makeText(mContext, R.string.yz_err, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(mContext, R.string.yz_err, Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * Sends the report for destnumber, with bjInfo as the reporter's number. The boolean result
	 * becomes mHandler message 1 or 2, and the progress dialog is dismissed afterwards.
	 */
	private class ReportNumber extends AsyncTask<Void, Void, Boolean>{
		String holdtime;
		String duration;
		String bjInfo;
		String report_status;
		public ReportNumber(String holdtime2, String duration2, String parseNum,
				String report_status) {
			this.holdtime = holdtime2;
			this.duration = duration2;
			this.bjInfo = parseNum;
			this.report_status = report_status;
			// The progress dialog is created in the constructor, which runs on the UI thread in
			// the positive button's click handler.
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
			} else {
				mHandler.sendEmptyMessage(2);
			}
			dialogTips.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean result = false;
			// destnumber is read from the outer field, which numberReport set before this dialog
			// was opened.
			result = PhoneUtils.reportNumber(mContext, destnumber, holdtime, duration, bjInfo,
					report_status, 2);
			return result;
		}
	}
}
