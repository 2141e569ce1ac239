/*
 * Second step of phone binding: shows the Tel_number extra with its middle digits masked, takes
 * the code the user types and checks it with the server. Submit runs NumYanZAaync; on result 0 it
 * stores the full number as the bound number, returns to MainActivity and toasts the masked
 * number. The send link requests a new code through GetYZMTwoAsync under the same five-per-day
 * count that NumBindActivity uses, and TimeCount locks the link for 60 seconds after each resend.
 * moblie_number keeps the full number for requests, and str_number is reused for the masked
 * display form.
 */
package cn.jb321.android.jbzs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.http.HuoQuYZM;
import cn.jb321.android.jbzs.http.JiaoYanYZM;
import cn.jb321.android.jbzs.http.request.HuoQuYZMRequest;
import cn.jb321.android.jbzs.http.request.JiaoYanYZMRequest;
import cn.jb321.android.jbzs.http.respone.HuoQuYZMRespone;
import cn.jb321.android.jbzs.http.respone.JiaoYanYZMRespone;
import cn.jb321.android.jbzs.util.ConnectUtil;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.view.CustomDialog;

/**
 * 验证码对话框Activity 
 *
 */
public class NumYanZhengActivity extends BaseActivity implements View.OnClickListener
{
	private Context mContext;
	private DataPreferences mdf;
	private TextView tel_number;
	private TextView send;
	private EditText ycode;
	private Button submit;
	private TimeCount time;
	private String moblie_number="";
	private String str_number="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_ycode);
		setActivityTitle(R.string.bind_number);
		registerBackBtn();
		mContext = getApplicationContext();
		long long_date = System.currentTimeMillis();
		// Final so the listener can capture it; resends happen only while today's string still
		// matches, and clicks do nothing once the day changes.
		final String str_date = DateUtil.cutFormattedDate(long_date);
		mdf = DataPreferences.getInstance(mContext);
		Bundle extras=getIntent().getExtras();
		if (extras!=null) {
			 str_number=extras.getString("Tel_number");
			 moblie_number=str_number;
		}
		// The first part is the length minus the length after index 3, which is just the first
		// three characters; for example, 12345678901 becomes 123****8901. Needs at least seven
		// characters, which the 11-digit numbers from NumBindActivity have.
		str_number=str_number.substring(0, (str_number.length()-str_number.substring(3).length())) +"****"
			              +str_number.substring(7);
		tel_number=(TextView) findViewById(R.id.tel_number);
		tel_number.setText(str_number);			
		ycode=(EditText) findViewById(R.id.ycode);
		submit=(Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		send=(TextView) findViewById(R.id.send);
		// The countdown starts only on a resend, so the link is usable as soon as the screen
		// opens.
		time = new TimeCount(60000, 1000);
		send.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				long tip_time = System.currentTimeMillis();
				String str_tip_time = DateUtil.cutFormattedDate(tip_time);
				if(str_tip_time.equals(str_date)){
					// The count is read from preferences on each click, so sends already recorded
					// by NumBindActivity count toward the limit of 5.
					if (mdf.getYZM_SEND_COUNT(str_tip_time)< 5) {
						// The timer starts before the request so the link locks at once, whatever
						// the request returns.
						time.start();
						new GetYZMTwoAsync().execute();
						mdf.setYZM_SEND_COUNT(str_tip_time);
						
					}else {
						Toast.makeText(mContext, R.string.end_toast, Toast.LENGTH_LONG).show();
						Intent intent = new Intent(mContext, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				}
				
			}
		});
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public void onClick(View v) 
	{
	    /**
	    * 验证是否获得验证码
	    * 返回失败 和成功
	    */
		switch (v.getId()) 
		{
			case R.id.submit:
				// An empty code is rejected without a request; it is compared untrimmed here,
				// while the task trims it.
				if(ycode.getText().toString().equals("")){
					Toast.makeText(mContext, R.string.tip_ycode, Toast.LENGTH_SHORT).show();
					break;
				}
				if(ConnectUtil.IsNetWorkAvailble(mContext)){
					new NumYanZAaync().execute();
				}else {
					Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
				}
				break;
	
		default:
			break;
		}
		
	}
	/** 异步验证验证码
	  */
	
  private class NumYanZAaync extends
   AsyncTask<Void, Void, JiaoYanYZMRespone>
	  {
	  /**
	   * Both values are captured when the task is built on the UI thread, so edits made during the
	   * request are not sent.
	   */
	  String phonenum=moblie_number;
	  String vcode=ycode.getText().toString().trim();
	  CustomDialog cDialog;
      public NumYanZAaync()
      {
			
      }
		@Override
		protected JiaoYanYZMRespone doInBackground(Void... params) {
		
			JiaoYanYZM jiaoYzm=new JiaoYanYZM();
			JiaoYanYZMRequest request = new JiaoYanYZMRequest(mContext,phonenum,vcode);
			JiaoYanYZMRespone respone = jiaoYzm.getResponeObject(mContext, request);
		return respone;
		
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The waiting dialog shows before the request; onPostExecute dismisses it on every
			// outcome.
			cDialog = CustomDialog.createBlackDialog(NumYanZhengActivity.this);
			cDialog.setMessage(getString(R.string.get_yanzheng_code_tips));
			cDialog.show();
		}
	     @Override
	    protected void onPostExecute(JiaoYanYZMRespone result) {
	    	 if (null != cDialog && cDialog.isShowing())
			{
				cDialog.dismiss();
			}
	    	 // Only result 0 counts as success; a null response and any other code show the same
	    	 // error.
	    	 if (null != result ) {
			if(result.result==0){
				Intent intent = new Intent(mContext, MainActivity.class);
				mdf.setBANGDING_PHONENUM(phonenum);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);			
				bindSuccessShow();
			}else {
				Toast.makeText(mContext, R.string.yz_err, Toast.LENGTH_LONG).show();
			}
			}
			else {
				Toast.makeText(mContext, R.string.yz_err, Toast.LENGTH_LONG).show();
			}
	    }
	 }
	private void bindSuccessShow()
	{
		LayoutInflater inflater = getLayoutInflater();// 调用Activity的getLayoutInflater()
		View layout = inflater.inflate(R.layout.bind_success, null); // 这里加载自定义的布局
		TextView tel=(TextView) layout.findViewById(R.id.tel_number);
		// str_number holds the masked form by now, so the toast shows only the masked number.
		tel.setText("当前绑定号码："+str_number);
		Toast toast = new Toast(mContext);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
	
	/** 异步再次获取验证码
	 */

 private class GetYZMTwoAsync extends
 AsyncTask<Void, Void, HuoQuYZMRespone>
{
     public GetYZMTwoAsync()
    {
		
    }
	@Override
	protected HuoQuYZMRespone doInBackground(Void... params)
	{
		LogUtil.DGXB("--@@@--"+moblie_number);
		HuoQuYZM huoQuYZM=new HuoQuYZM();
		HuoQuYZMRequest request =new HuoQuYZMRequest(context, moblie_number);
		HuoQuYZMRespone respone=huoQuYZM.getResponeObject(context, request);
	return respone;
	}
	@Override
	protected void onPostExecute(HuoQuYZMRespone result) {
	         LogUtil.DGXB("--@@--"+result);
	        if (null != result ) {
			// Only failures are reported; a successful resend gets its feedback from the running
			// countdown.
			if(result.result!=0){
				Toast.makeText(mContext, R.string.get_ycode_err, Toast.LENGTH_SHORT).show();
			}
			}else 
			{
				Toast.makeText(mContext, R.string.get_ycode_err, Toast.LENGTH_SHORT).show();
			}
	    }
}
    /*计时器*/
    class TimeCount extends CountDownTimer{       
        public TimeCount(long millisInFuture, long countDownInterval) {   
            super(millisInFuture, countDownInterval);
        }   
       
        @Override   
        public void onFinish() {
            send.setText("再次发送");
            send.setClickable(true);   
        }   
       
        @Override   
        public void onTick(long millisUntilFinished){
        	send.setClickable(false);
            String time = String.valueOf(millisUntilFinished / 1000);
            send.setText("再次发送"+"("+time +")");
       
          }   
    } 
}
