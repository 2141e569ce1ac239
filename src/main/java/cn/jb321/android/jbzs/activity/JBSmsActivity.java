/*
 * Lists inbox text messages from numbers that are not in the contacts, received within the last
 * three months and not yet recorded as reported, and lets the user pick some and submit them as a
 * report. Loading runs in SmsFilter, which fills mList off the main thread and then posts message
 * 1 to updateHandler, where the adapter is built. Item taps toggle entries in cbList and keep the
 * items counter that the report button shows and that caps a report at 200. Submitting goes
 * through a dialog that binds a phone number by verification code (NumBindAsync, then
 * NumYanZAaync) and then runs GetResult, whose outcome reaches updateHandler as code 0, 3 or 4.
 * The isbegin flag, raised while a report is in flight, stops the back key from finishing the
 * activity.
 */
package cn.jb321.android.jbzs.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.adapter.SmsAdapter;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.data.LocalDataProvider;
import cn.jb321.android.jbzs.db.dao.ReportSmsDao;
import cn.jb321.android.jbzs.db.dao.UseDao;
import cn.jb321.android.jbzs.db.domain.SmsInfo;
import cn.jb321.android.jbzs.http.HuoQuYZM;
import cn.jb321.android.jbzs.http.JBsms;
import cn.jb321.android.jbzs.http.JiaoYanYZM;
import cn.jb321.android.jbzs.http.request.HuoQuYZMRequest;
import cn.jb321.android.jbzs.http.request.JBsmsRequest;
import cn.jb321.android.jbzs.http.request.JiaoYanYZMRequest;
import cn.jb321.android.jbzs.http.respone.HuoQuYZMRespone;
import cn.jb321.android.jbzs.http.respone.JBsmsRespone;
import cn.jb321.android.jbzs.http.respone.JiaoYanYZMRespone;
import cn.jb321.android.jbzs.util.ConnectUtil;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.util.NumberUtil;
import cn.jb321.android.jbzs.util.TextSpanUtil;
import cn.jb321.android.jbzs.view.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 短信列表
 */
public class JBSmsActivity extends BaseListActivity implements AdapterView.OnItemClickListener{

    /**
     * Messages shown in the list; created in SmsFilter.onPreExecute, filled in its background step
     * and shrunk by handler code 0 after a successful report.
     */
    private List<SmsInfo> mList;
    private SmsAdapter adapter;
    private SmsFilter task;
    private GetResult grtask;
    /**
     * Snapshot of the selection that setAllData builds for the report request;
     * setReportServerTable rebuilds it from cbList.
     */
    private List<SmsInfo> seletedList;
    /**
     * Contact numbers with spaces removed and passed through parseNumber; null when the contacts
     * query returned nothing, which isInPhoneList treats as having no contacts.
     */
    private List<String> listPhone;
    private DataPreferences mdf;
    /**
     * Last report response, written on the background thread in GetResult and read in its
     * onPostExecute.
     */
    private JBsmsRespone res;
    /**
     * Today's date string taken once in init; it keys the daily verification-code count, and the
     * get-code handler only acts while the current date still equals it.
     */
    private String str_date;
    private CustomDialog loaddialog;
    /**
     * The button's own label, captured before any count is appended, so setJbButtonText can
     * rebuild the text from scratch each time.
     */
    private String buttonstr;
    private LinearLayout button_liner;
    private SmsInfo dao;
    private int flag;
    private ListView jbList;
    private Button jbutton;
    /**
     * Selected messages in tap order; set to null when the last one is deselected and recreated on
     * the next selection.
     */
    private List<SmsInfo> cbList;
    private ReportSmsDao sdao;
    private RelativeLayout rlayout;
    private Context mContext;
    /**
     * Cutoff in milliseconds three months before load time; messages dated earlier are left out of
     * the list.
     */
    private Long time;
    private String seltedNumber;
    private EditText tel_number;
    private String bangding_PHONENUM;
    private TextView dialog_title;
    private Button get_ycode;
    private EditText ycode;
    private ImageView line;
    private Button positive;
    private Button negative;
    private Dialog dialog;
    private TextView jinggao;
    private LinearLayout submit_linear;
    /**
     * Number of selected messages, never below 0; shown on the button and compared against 200.
     */
    private int items = 0;
    /**
     * Raised in GetResult.onPreExecute and lowered by handler codes 0, 3 and 4.
     */
    private boolean isbegin = false;

    /**
     * Loading placeholder; ViewStub.inflate may only be called once, so SmsFilter, which inflates
     * it, must run only once per activity.
     */
    private ViewStub vStub = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jb_smslist);
        mContext = getApplicationContext();

        setActivityTitle(R.string.report_sms);

        // init must run before setData: setData reads jbutton's label, and SmsFilter uses sdao and
        // vStub set up in init.
        init();
        setData();
        registerBackBtn();    
        registMyReport(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						MyReportActivity.class);
				// MyReportActivity receives report_flag 2 when opened from this listener.
				intent.putExtra("report_flag", 2);
				startActivity(intent);
				overridePendingTransition(R.anim.down_in_translation_animation,
						R.anim.up_out_translation_animation);
			}
		});
    }

    @Override
    public void registerBackBtn() {
        super.registerBackBtn();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化相关控件
     */
    private void init() {
        // Looks up the views, prepares the DAO and preferences, reads today's code-send count, and
        // wires the report button to the phone-binding dialog.
        jbutton = (Button) findViewById(R.id.jbbtutton);
        rlayout = (RelativeLayout) findViewById(R.id.nosmsrl);
        
        vStub = (ViewStub)this.findViewById(R.id.sms_load);
        

        jbList = getListView();
        sdao = new ReportSmsDao(mContext);
        jbList.setOnItemClickListener(this);
        // Selection is tracked by hand in onItemClick through cbList, items and each SmsInfo's
        // check state, not read back from the ListView.
        jbList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mdf = DataPreferences.getInstance(mContext);
        str_date = DateUtil.cutFormattedDate(System.currentTimeMillis());
        // flag holds today's verification code send count and is read again after each send.
        flag = mdf.getYZM_SEND_COUNT(str_date);
        jbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	// The dialog only opens when at least one message is selected; otherwise a toast
            	// asks the user to select some.
            	if(items > 0) {
            	// A usage entry keyed by today's date is recorded when the button is pressed, and
            	// another one after the dialog is shown.
            	new UseDao().addItem(mContext,
						DateUtil.cutFormattedDate(System.currentTimeMillis()),
						getString(R.string.report_sms_jban));
            	
            	dialog = new Dialog(JBSmsActivity.this, R.style.custom_dialog);
				View view = LayoutInflater.from(JBSmsActivity.this).inflate(
						R.layout.manually_report_dialog, null);

				bangding_PHONENUM = mdf.getBANGDING_PHONENUM();
				dialog_title = (TextView) view
						.findViewById(R.id.dialog_title);
				jinggao = (TextView) view.findViewById(R.id.jinggao);
				submit_linear = (LinearLayout) view
						.findViewById(R.id.submit_linear);
				get_ycode = (Button) view
						.findViewById(R.id.get_ycode);
				Button submit = (Button) view.findViewById(R.id.submit);
				ycode = (EditText) view.findViewById(R.id.ycode);
				tel_number = (EditText) view.findViewById(R.id.change_et);
				positive = (Button) view.findViewById(R.id.positive_btn);
				negative = (Button) view.findViewById(R.id.negative_btn);
				line = (ImageView) view.findViewById(R.id.line);
				
				button_liner = (LinearLayout) view
						.findViewById(R.id.button_liner);

				// A non-empty stored number means a phone is already bound: the dialog opens in
				// confirm mode with the number locked and the code controls hidden. Otherwise it
				// opens in entry mode with the confirm buttons hidden and the get-code button
				// shown.
				if (!"".equals(bangding_PHONENUM)) {
					dialog_title.setText("请确认手机号");
					jinggao.setText(mContext.getResources().getString(
							R.string.jinggao_sms));
					jinggao.setVisibility(LinearLayout.VISIBLE);
					submit_linear.setVisibility(View.GONE);
					get_ycode.setVisibility(View.GONE);
					tel_number.setText(bangding_PHONENUM);
					tel_number.setEnabled(false);
				} else {
					dialog_title.setText("请填写您的手机号码，完成举报");
					tel_number.setEnabled(true);
					jinggao.setText(mContext.getResources().getString(
							R.string.jinggao_null));
					line.setVisibility(LinearLayout.GONE);
					button_liner.setVisibility(LinearLayout.GONE);
					get_ycode.setVisibility(LinearLayout.VISIBLE);
					ycode.setVisibility(LinearLayout.VISIBLE);
					jinggao.setVisibility(LinearLayout.VISIBLE);
				}

				get_ycode.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String str_tip_time;
						String number = tel_number.getText().toString()
								.trim();
						// The typed number is normalized first and must then pass isMobileNum and
						// be exactly 11 characters long before any request is made.
						String parseNum = NumberUtil.parseNumber(number);
						if (!NumberUtil.isMobileNum(parseNum)
								|| parseNum.length() != 11) {
							Toast.makeText(mContext, R.string.error_num,
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (ConnectUtil.IsNetWorkAvailble(JBSmsActivity.this)) {
							long tip_time = System.currentTimeMillis();
							str_tip_time = DateUtil
									.cutFormattedDate(tip_time);
							if (str_tip_time.equals(str_date)) {

								// At most five code requests per day; flag is reloaded from
								// preferences right after each send so the next comparison uses
								// the stored count.
								if (flag < 5) {
									submit_linear
											.setVisibility(LinearLayout.VISIBLE);
									// NumBindAsync reads the phone field in its field
									// initializers, so the number is captured here on the UI
									// thread.
									new NumBindAsync().execute();
									mdf.setYZM_SEND_COUNT(str_tip_time);
									flag = mdf.getYZM_SEND_COUNT(str_tip_time);
								} else {
									Toast.makeText(mContext,
											R.string.end_toast,
											Toast.LENGTH_LONG).show();
									// Once the daily limit is reached the whole dialog is closed,
									// not just the request refused.
									dialog.dismiss();
								}
							}

						} else {
							Toast.makeText(mContext, R.string.check_net,
									Toast.LENGTH_SHORT).show();
						}

					}
				});

				submit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// An empty code is rejected locally before the network is checked.
						if (ycode.getText().toString().equals("")) {
							Toast.makeText(mContext, R.string.tip_ycode,
									Toast.LENGTH_SHORT).show();
						} else {
							if (ConnectUtil
									.IsNetWorkAvailble(JBSmsActivity.this)) {
								// NumYanZAaync captures the phone and code text when constructed
								// here.
								new NumYanZAaync().execute();
							} else {
								Toast.makeText(mContext, R.string.check_net,
										Toast.LENGTH_SHORT).show();
							}
						}

					}
				});

				positive.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The bound number is re-read from preferences rather than the text field,
						// so a binding just stored by NumYanZAaync is picked up.
						String bangding_number = mdf
								.getBANGDING_PHONENUM();
						if ("".equals(bangding_number)) {
							Toast.makeText(
									mContext,
									"请确认您是否已经绑定了手机号！",
									Toast.LENGTH_SHORT).show();
						} else {
							if (NumberUtil
									.isMobileNum(bangding_number)) {
								if (ConnectUtil
										.IsNetWorkAvailble(mContext)) {
									// The dialog is dismissed and nulled once the report starts,
									// which is why handler code 3 checks dialog for null before
									// dismissing it.
									grtask = new GetResult();
									grtask.execute();
									dialog.dismiss();
									dialog = null;

								} else {
									// With no network the report is not started; code 3 closes
									// this dialog and shows the failure dialog.
									updateHandler
											.sendEmptyMessage(3);
								}
							} else {
								Toast.makeText(
										mContext,
										mContext.getResources()
												.getString(
														R.string.erronumber),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

				negative.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Switches the dialog back to entry mode and clears the stored bound
						// number, so the next time the dialog opens it is also in entry mode.
						dialog_title.setText("请填写您的手机号码，完成举报");
						jinggao.setText(getResources().getString(
								R.string.jinggao_null));
						get_ycode.setVisibility(LinearLayout.VISIBLE);
						line.setVisibility(LinearLayout.GONE);
						button_liner.setVisibility(LinearLayout.GONE);
						tel_number.setEnabled(true);
						DataPreferences.getInstance(mContext)
								.setBANGDING_PHONENUM("");
					}
				});
				// Touches outside the dialog do not close it; only the buttons or a back press do.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(view);
				dialog.show();
				new UseDao().addItem(mContext,
						DateUtil.cutFormattedDate(System.currentTimeMillis()),
						getString(R.string.report_yzcode_layout));
            	} else {
            		Toast.makeText(mContext, mContext.getResources().getString(R.string.nochangesms), Toast.LENGTH_SHORT).show();
            	}
            }
        });     
        
        registMyReport(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(JBSmsActivity.this,
						MyReportActivity.class);
				startActivity(intent);

			}
		});
    }

    /**
     * 获取数据
     */
    @SuppressLint("UseSparseArrays") 
    private void setData() {

        // time must be set before SmsFilter starts because its filter compares every message date
        // with it; buttonstr is read while the button still shows its plain label.
        time = isNearThreeMonths();
        buttonstr = (String) jbutton.getText();
        task = new SmsFilter();
        task.execute();
    }

    /**
     * 列表项点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {

        // The row's current checked state decides the direction: unchecked means the tap selects
        // the message, checked means it deselects it.
        CheckedTextView cb = (CheckedTextView) view
                .findViewById(R.id.sms_check);

        SmsInfo info = (SmsInfo) adapter.getItem(position);
        if (!cb.isChecked()) {
            info.setCheckstate(1);
            if (cbList == null) {
                cbList = new ArrayList<SmsInfo>();
            }
            cbList.add(info);
            // 如果选中则在选中集合cbList中添加一条记录，并累加总记录数。
            items++;
        } else {
            info.setCheckstate(0);
            // cbList is dropped to null when it becomes empty, and recreated by the branch above
            // on the next selection.
            cbList.remove(info);
            if (cbList.size() == 0) {
                cbList.clear();
                cbList = null;
            }
            // 累减总记录数
            items--;
            if(items<0){
            	items = 0;
            }
        }
        // 设置按钮上的文字
        setJbButtonText(items);

        // Above 200 selected, code 2 makes the button unclickable; deselecting back to 200 or
        // fewer re-enables it here, e.g. 201 disables it and one deselect to 200 makes it
        // clickable again.
        if (items > 200) {
            updateHandler.sendEmptyMessage(2);
        } else {
            jbutton.setClickable(true);
        }
    }

    /**
     * Created during activity construction, so messages are handled on the main thread: 0 report
     * succeeded, 1 list loaded, 2 too many selected, 3 network failure or no response, 4 server
     * returned a non-zero result.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 点击举报后的成功处理抽离出来。
            if (msg.what == 0) {
                Toast mToast = new Toast(mContext);
                mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Removes each reported message from mList; cbList holds the same objects
                // onItemClick took from the adapter.
                for (int i = 0; i < cbList.size(); i++) {
                    mList.remove(cbList.get(i));
                }
                items = 0;
                // 设置按钮文字。
                setJbButtonText(items);
                //当前列表为空
                if(mList.size()==0){
                	rlayout.setVisibility(View.VISIBLE);
				  	jbutton.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                
                // The success toast layout differs depending on whether a bound phone number is
                // stored.
                if (!"".equals(mdf.getBANGDING_PHONENUM())) {
					View view1 = inflater.inflate(
							R.layout.reportsms_toast_bd, null);
					mToast.setView(view1);
					mToast.show();
				} else {
					// 弹出自定义Toast。
					View view = inflater.inflate(R.layout.reportsms_toast,
							null);
					mToast.setView(view);
					mToast.show();
                }
                isbegin = false;
                // cbList is emptied so the next selection starts from nothing.
                cbList.clear();
            //更新列表 ，初始化调用，通过发送消息避免主线程的阻塞。
            }if (msg.what == 1) {
            	// The adapter is only created here; setJbButtonText calls
            	// adapter.notifyDataSetChanged, so taps and code 0 rely on this having run first.
            	// With no messages, no adapter is created and the button stays hidden.
            	if (mList.size()>0) {
            		adapter = new SmsAdapter(mContext, mList);
                  	jbutton.setVisibility(View.VISIBLE);
              	    setListAdapter(adapter);
            		setJbButtonText(items);
            	} else {
            		rlayout.setVisibility(View.VISIBLE);
            		jbutton.setVisibility(View.GONE);
            	}
            }
            else if (msg.what == 2) {
            	// items is checked again because it can change between sending and handling the
            	// message.
            	if (items >200) {
					jbutton.setClickable(false);
					Toast.makeText(
							mContext,
							mContext.getResources().getString(R.string.morethanitems),
							Toast.LENGTH_SHORT).show();
					
            	}
            }else if(msg.what == 3) {
				// The phone dialog is closed first if it is still open, so the failure dialog is
				// not stacked on it.
				if(dialog!=null) {
					dialog.dismiss();
					dialog = null;
				}
				final CustomDialog cdialog = CustomDialog.createBlackDialog(JBSmsActivity.this);
				View content = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_black, null);
				TextView title = (TextView)content.findViewById(R.id.black_title);
				TextView message = (TextView)content.findViewById(R.id.black_message);
				title.setText(getString(R.string.filedreport));
				message.setText(getString(R.string.wlsb));
				cdialog.setCustomView(content);
				cdialog.setOkBtn(getString(R.string.yes), new CustomDialog.OnCustomBtnClickListener() {
					
					@Override
					public void onClick(CustomDialog dlg) {
						cdialog.dismiss();
					}
				});
				// isbegin is lowered so the back key finishes the activity again.
				isbegin = false;
				cdialog.show();
            }
            else if(msg.what == 4) {
				isbegin = false;
            	Toast.makeText(mContext, mContext.getResources().getString(R.string.returnerro), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 设置按钮上的文字
     *
     * @param count 总条数
     */
    public void setJbButtonText(int count) {
        // The count is wrapped in parentheses after the label, and the span from index 2 to the
        // end is drawn in white; with a two-character label and a count of 3 the text is label
        // plus "(3条)" and the span covers "(3条)".
        String text = buttonstr + "(" + count + "条)";
        int[] is = new int[]{text.indexOf("("), text.indexOf(")")};
        jbutton.setText(TextSpanUtil.spanText(text, 2, text.length(),
                getResources().getColor(R.color.white), 0, false));
        adapter.notifyDataSetChanged();
    }

    class GetResult extends AsyncTask<Void, Void, JBsmsRespone> {
        boolean flag = true;

        @Override
        protected JBsmsRespone doInBackground(Void... params) {
            // Sends the current-use number and a fresh copy of the selection made by setAllData.
            JBsmsRequest req = new JBsmsRequest(mContext,
                    mdf.getCURRENTUSE_PHONENUM(), setAllData(mdf.getCURRENTUSE_PHONENUM()));
            JBsms jbSms = new JBsms();
            res = jbSms.getResponeObject(mContext, req);
            return res;
        }

        @Override
        protected void onPostExecute(JBsmsRespone result) {
            // A response with result 0 is recorded locally and then handled as code 0; a non-zero
            // result becomes code 4 and no response becomes code 3. In every case the button is
            // made clickable again and the loading dialog is closed.
            if (res != null) {
                if (res.result == 0) {
                    // getItems maps each SMS id to the server's sid, which setReportServerTable
                    // stores on each report record.
                    setReportServerTable(sdao, res.getItems());
                    updateHandler.sendEmptyMessage(0);
                } else {
                	updateHandler.sendEmptyMessage(4);
                }
            } else {
            	updateHandler.sendEmptyMessage(3);
            }
        	jbutton.setClickable(true);
            loaddialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            loaddialog = CustomDialog.createBlackDialog(JBSmsActivity.this);
            loaddialog.setMessage(getString(R.string.report_waiting));
            // The back key is consumed while the loading dialog is showing, so it cannot be
            // cancelled mid-report.
            loaddialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }

            });
            jbutton.setClickable(false);
            loaddialog.show();
			isbegin = true;
        }
    }

    /**
     * 过滤短信
     */
    class SmsFilter extends AsyncTask<Void, Void, List<SmsInfo>> {
        boolean flag = true;

        @Override
        protected List<SmsInfo> doInBackground(Void... params) {
            // Contacts are loaded first so isInPhoneList can filter the inbox below; their numbers
            // get the same parseNumber normalization as message addresses so both compare in the
            // same form.
            listPhone = new ArrayList<String>();
            // 从本地通讯录中读取该用户所有联系人
            ContentResolver resolver = getContentResolver();
            Cursor phoneCursor = resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    "data1", null, null);

            if (phoneCursor != null && phoneCursor.getCount() > 0) {
                while (phoneCursor.moveToNext()) {
                    String number = phoneCursor.getString(phoneCursor
                            .getColumnIndex("data1"));
                    number = number.replace(" ", "");
                    listPhone.add(NumberUtil.parseNumber(number));
                }
                phoneCursor.close();
            } else {
                listPhone = null;
            }

            // 读取短信息集合
            String[] projection = new String[]{"_id", "address", "body",
                    "date", "person"};
              Cursor cursor = LocalDataProvider.getInboxSmsCursor(mContext, projection, null,
                    				  null, null);
            // Ids already recorded as reported; when the DAO returns null, only the contact and
            // date checks apply.
            List<String> list = sdao.selectIsReported(mContext);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long datetime = cursor.getLong(cursor
                            .getColumnIndex("date"));
                    String number = cursor.getString(cursor
                            .getColumnIndex("address"));
                    number = NumberUtil.parseNumber(number);
                    String smscontent = cursor.getString(cursor
                            .getColumnIndex("body"));
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    // A message is kept only if its number is not a contact, its id is not already
                    // reported, and its date is at or after time; a message from four months ago
                    // gives a negative difference and is skipped.
                    if (!(isInPhoneList(number))) {
                        if (list != null) {
                            if (!list.contains(id) && datetime - time >= 0) {
                                dao = new SmsInfo();
                                dao.setNumber(number);
                                dao.setContent(smscontent);
                                dao.setDate(DateUtil.formatDateDT(datetime));
                                dao.setId(id);
                                mList.add(dao);
                            }
                        } else {
                        	if (datetime - time >= 0) {
	                            dao = new SmsInfo();
	                            dao.setNumber(number);
	                            dao.setContent(smscontent);
	                            dao.setDate(DateUtil.formatDateDT(datetime));
	                            dao.setId(id);
	                            mList.add(dao);
                        	}
                        }
                    }
                }
                cursor.close();
            }
            return mList;
        }

        @Override
        protected void onPostExecute(List<SmsInfo> result) {
        	// Hides the placeholder and lets handler code 1 build the adapter on the main thread.
        	vStub.setVisibility(View.GONE);
        	updateHandler.sendEmptyMessage(1);
        }

        @Override
        protected void onPreExecute() {
        	// onPreExecute runs on the main thread before doInBackground, so mList already exists
        	// when the background step adds to it; the selection is reset here as well.
        	vStub.inflate();
            mList = new ArrayList<SmsInfo>();
            cbList = new ArrayList<SmsInfo>();
        }
    }

    /**
     * 判断该短信是否在联系人中
     *
     * @param phone 该条短信的号码
     * @return true：该短信为联系人，不进入列表；false:该短信为非联系人，进入列表显示
     */
    public boolean isInPhoneList(String phone) {
        // A null listPhone makes every number count as a non-contact.
        if (listPhone != null && listPhone.contains(phone)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取三个月之前的日期
     *
     * @return 三个月之前的时间戳
     */
    public long isNearThreeMonths() {
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar clamps the day to the target month, so 31 May minus three months gives the last
        // day of February.
        calendar.add(Calendar.MONTH, -3);
        Date temp_date = calendar.getTime(); // temp_date 为三个月之前的日期
        return temp_date.getTime();
    }

    /**
     * 遍历选中集合cbList，将选中的短信添加进另一个选中集合seletedList
     * @param phonenum 未使用
     * @return 选中集合seletedList
     */
    public List<SmsInfo> setAllData(String phonenum) {
        // A new list each call, so every request holds exactly the current selection in tap order.
        seletedList = new ArrayList<SmsInfo>();
        for (int i = 0; i < cbList.size(); i++) {
            SmsInfo dao = cbList.get(i);
            seletedList.add(dao);
        }
        return seletedList;
    }

    /**
     * 将seletedList中的短信ID记录为已举报
     * @param sdao
     */
    public void setReportedTable(ReportSmsDao sdao) {
        // Records each message id in seletedList as reported through the DAO.
        for (int i = 0; i < seletedList.size(); i++) {
            SmsInfo dao = seletedList.get(i);
            sdao.addReportedSmsId(mContext, dao.getId());
        }
    }

    /**
     * 服务端返回成功后，记录已举报的短信ID，并将选中的短信写入举报记录
     * @param cDao
     * @param map 短信ID与服务端返回的sid的对应关系
     */
    public void setReportServerTable(ReportSmsDao cDao,
                                     Map<String, String> map) {
        seletedList = new ArrayList<SmsInfo>();
        setReportedTable(cDao);
        // Each selected message id is stored as reported, and each message is added to
        // seletedList.
        for (int i = 0; i < cbList.size(); i++) {
            SmsInfo dao = cbList.get(i);
            seletedList.add(dao);
            cDao.addReportedSmsId(mContext, dao.getId());
        }
        // 开始更新历史列表
        for (int i = 0; i < cbList.size(); i++) {
            SmsInfo dao = cbList.get(i);
            dao.setSmsState(dao.getSmsState());
            dao.setIntstate(dao.getIntstate());
            // Every selected id must have an entry in map, since the sid is read from it with
            // toString; report time, update time and state date are all stamped with the current
            // time.
            dao.setSid(map.get(dao.getId()).toString());
            dao.setReportTime(DateUtil.formatDateDT(System.currentTimeMillis()));
            dao.setUpdateTime(DateUtil.formatDateDT(System.currentTimeMillis()));
            dao.setSmsStateDate(System.currentTimeMillis());
            // Each selected message is saved as a report record with its sid and timestamps.
            cDao.addReportSms(mContext, dao);
        }
    }
   
    private class NumBindAsync extends AsyncTask<Void, Void, HuoQuYZMRespone> {

        /**
         * Field initializers run when the task is constructed on the UI thread, capturing and
         * normalizing the number before the background request.
         */
        String number = tel_number.getText().toString().trim();
        String parseNum = NumberUtil.parseNumber(number);

        public NumBindAsync() {
        }

        @Override
        protected HuoQuYZMRespone doInBackground(Void... params) {
            HuoQuYZM huoQuYZM = new HuoQuYZM();
            HuoQuYZMRequest request = new HuoQuYZMRequest(mContext, parseNum);
            HuoQuYZMRespone respone = huoQuYZM.getResponeObject(mContext,
                    request);
            return respone;
        }

        @Override
        protected void onPostExecute(HuoQuYZMRespone result) {
            LogUtil.DGXB("--@@--" + result);
            // Only failures are shown; a response with result 0 produces no message, and the user
            // goes on to type the received code.
            if (result != null) {

                if (result.result != 0) {
                    Toast.makeText(mContext, R.string.get_ycode_err,
                            Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(mContext, R.string.get_ycode_err,
                        Toast.LENGTH_SHORT).show();

            }
        }
    }

    private class NumYanZAaync extends AsyncTask<Void, Void, JiaoYanYZMRespone> {
        /**
         * The trimmed text is captured as typed, without parseNumber, and that is the number bound
         * on success.
         */
        String phonenum = tel_number.getText().toString().trim();
        String vcode = ycode.getText().toString().trim();
        CustomDialog cDialog;

        public NumYanZAaync() {
        }

        @Override
        protected JiaoYanYZMRespone doInBackground(Void... params) {
            JiaoYanYZM jiaoYzm = new JiaoYanYZM();
            JiaoYanYZMRequest request = new JiaoYanYZMRequest(JBSmsActivity.this,
                    phonenum, vcode);
            JiaoYanYZMRespone respone = jiaoYzm.getResponeObject(
                    JBSmsActivity.this, request);
            return respone;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cDialog = CustomDialog.createBlackDialog(JBSmsActivity.this);
            cDialog.setMessage(mContext
                    .getString(R.string.get_yanzheng_code_tips));
            cDialog.show();
        }

        @Override
        protected void onPostExecute(JiaoYanYZMRespone result) {
            // The progress dialog is closed first, whatever the outcome.
            if (cDialog != null && cDialog.isShowing()) {
                cDialog.dismiss();
            }
            if (result != null) {
                // On result 0 the phone is stored as bound and the dialog switches to the same
                // confirm mode it opens in when a number is already bound, so the positive button
                // can start the report.
                if (result.result == 0) {
                    DataPreferences.getInstance(JBSmsActivity.this)
                            .setBANGDING_PHONENUM(phonenum);
                    submit_linear.setVisibility(LinearLayout.GONE);
                    get_ycode.setVisibility(View.GONE);
                    button_liner.setVisibility(LinearLayout.VISIBLE);
                    line.setVisibility(LinearLayout.VISIBLE);
                    dialog_title.setText("请确认手机号");
                    jinggao.setText(getResources().getString(
                            R.string.jinggao_sms));
                    jinggao.setVisibility(LinearLayout.VISIBLE);
                    tel_number.setEnabled(false);
                    mdf.setBANGDING_PHONENUM(phonenum);

                } else {
                    Toast.makeText(mContext, R.string.yz_err, Toast.LENGTH_LONG)
                            .show();

                }
            } else {
                Toast.makeText(mContext, R.string.yz_err, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not key repeats; while a report is in flight it
        // returns false without finishing or calling super, otherwise the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (isbegin) {
                return false;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
