/*
 * Takes a phone number to bind and, if the number is valid, opens NumYanZhengActivity while a
 * background task requests a verification code. Sends are capped per day: flag holds the count
 * stored in DataPreferences for the day string taken in onCreate, each click compares it against
 * 5, and each send records the day again. onRestart reloads flag because the next screen records
 * sends under the same day.
 */
package cn.jb321.android.jbzs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.http.HuoQuYZM;
import cn.jb321.android.jbzs.http.request.HuoQuYZMRequest;
import cn.jb321.android.jbzs.http.respone.HuoQuYZMRespone;
import cn.jb321.android.jbzs.util.ConnectUtil;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.util.NumberUtil;

public class NumBindActivity extends BaseActivity implements TextWatcher{
	private DataPreferences mdf;
	private Context context;
	private int flag = 0;
	private String str_date;
	private EditText tel_number;
	private Button get_ycode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/**
		 * 绑定电话号码界面（输入号码界面）
		 */
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		setContentView(R.layout.number_bind);	
		setActivityTitle(R.string.bind_number);
		registerBackBtn();
		mdf = DataPreferences.getInstance(context);
		// The click handler acts only while the current day string still equals this one.
		final long long_date = System.currentTimeMillis();
		str_date = DateUtil.cutFormattedDate(long_date);
		flag=mdf.getYZM_SEND_COUNT(str_date);
		tel_number=(EditText) findViewById(R.id.tel_number);
		tel_number.setInputType(InputType.TYPE_CLASS_NUMBER);
		tel_number.addTextChangedListener(this);
		get_ycode=(Button) findViewById(R.id.get_ycode);
		get_ycode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String number=tel_number.getText().toString().trim();
				String parseNum = NumberUtil.parseNumber(number);
				// The parsed number must pass isMobileNum and have exactly 11 characters;
				// otherwise an error toast is shown.
				if(NumberUtil.isMobileNum(parseNum)&&parseNum.length()==11){
					if(ConnectUtil.IsNetWorkAvailble(context)){
						long tip_time = System.currentTimeMillis();
						String str_tip_time = DateUtil.cutFormattedDate(tip_time);
						// If the day has changed since onCreate, the click does nothing and shows
						// no toast.
						if(str_tip_time.equals(str_date)){
							if(flag<5){
								Intent intent = new Intent (NumBindActivity.this, NumYanZhengActivity.class);
								intent.putExtra("Tel_number", parseNum);
								startActivity(intent);
								new NumBindAsync().execute();
								// flag is not raised here; it only catches up in onRestart.
								mdf.setYZM_SEND_COUNT(str_tip_time);
							}else {
								// At 5 or more sends today, returns to MainActivity with
								// activities above it cleared, and closes this screen.
								Toast.makeText(context, R.string.end_toast, Toast.LENGTH_LONG).show();
								Intent intent = new Intent(context, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
						}
					}else {
						Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(context, R.string.error_num, Toast.LENGTH_SHORT).show();
				}
				
			}
		});

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	   @Override   
	    protected void onRestart() {   
	        super.onRestart();   
	        flag=mdf.getYZM_SEND_COUNT(str_date);
	         
	    }
	  /** 异步获取验证码
	  */
  private class NumBindAsync extends
   AsyncTask<Void, Void, HuoQuYZMRespone>
	  {
		  /**
		   * These initializers run when the task is built on the UI thread, so the number is read
		   * at click time and not in doInBackground.
		   */
		  String number=tel_number.getText().toString().trim();
		  String parseNum=NumberUtil.parseNumber(number);
      public NumBindAsync()
      {
			
      }

		@Override
		protected HuoQuYZMRespone doInBackground(Void... params) {
			HuoQuYZM huoQuYZM=new HuoQuYZM();
			HuoQuYZMRequest request =new HuoQuYZMRequest(context, parseNum);
			HuoQuYZMRespone respone=huoQuYZM.getResponeObject(context, request);
		return respone;
		}
	     @Override
	    protected void onPostExecute(HuoQuYZMRespone result) {
	         LogUtil.DGXB("--@@--"+result);
	        if (null != result ) {
	        	if(result.result!=0){
	        		Toast.makeText(context, R.string.get_ycode_err, Toast.LENGTH_SHORT).show();
				}
			}else
			{
				Toast.makeText(context, R.string.get_ycode_err, Toast.LENGTH_SHORT).show();
			}
	    }
	 }
	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(tel_number.getText())) {
			get_ycode.setEnabled(false);	
		} else {
			get_ycode.setEnabled(true);
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
