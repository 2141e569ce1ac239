/*
 * Shows a feedback form, prefilled with the last saved feedback text, and submits it to the
 * server. The submit button rejects empty text, checks the network, cuts the text to 500
 * characters and hands it to SendFeedBackTask. That task shows a wait dialog, sends a
 * FeedbackRequest in the background and reports success or failure on the main thread.
 */
package cn.jb321.android.jbzs.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.http.Feedback;
import cn.jb321.android.jbzs.http.request.FeedbackRequest;
import cn.jb321.android.jbzs.http.respone.SingleRespone;
import cn.jb321.android.jbzs.util.ConnectUtil;
import cn.jb321.android.jbzs.util.ScreenUtil;
import cn.jb321.android.jbzs.view.CustomDialog;

public class AboutYijianFankActivity extends BaseActivity {
	private Context mContext;
	private EditText aboutdetail;
	private DataPreferences df;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_yijian);
		mContext=getApplicationContext();
		setActivityTitle(R.string.about_yijian);
		registerBackBtn();
		registMyReport(null);
		aboutdetail = (EditText) findViewById(R.id.about_detail);
		df = DataPreferences.getInstance(mContext);
		ScreenUtil screen = new ScreenUtil(mContext);
		// 设置反馈意见的EditText的高度
		aboutdetail.setMinHeight(screen.getScreenHeight() * 3 / 10);
		aboutdetail.setMaxHeight(screen.getScreenHeight() * 3 / 10);
		// Only a non-empty saved text is put back into the box.
		String orginalDetail = df.getLastFeedback();
		if (!orginalDetail.equals("")) {
			aboutdetail.setText(orginalDetail);
		}

	}

	@Override
	public void registerBackBtn() {
		ImageView tback = (ImageView) this.findViewById(R.id.back);
		if (tback != null) {
			if (!tback.isShown()) {
				tback.setVisibility(View.VISIBLE);
			}
			
			tback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Unlike AboutActivity, this back button closes the screen without a
					// transition animation.
					finish();
				}
			});
		}

	}

	/**
	 * 提交意见反馈
	 */
	@Override
	public void registMyReport(View.OnClickListener listener) {

		// The listener argument is never used; this method always installs its own click handler,
		// which is why onCreate passes null.
		Button TjBtn = (Button) this.findViewById(R.id.my_report);

		if (TjBtn != null) {
			// Text and background are set only when the button was hidden; a button that is
			// already visible keeps its look but still gets the handler.
			if (!TjBtn.isShown()) {
				TjBtn.setVisibility(View.VISIBLE);
				TjBtn.setText(getResources().getString(R.string.about_commit));
				TjBtn.setBackgroundResource(R.drawable.dark_green_btn_bg);
			}

			TjBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String detail = aboutdetail.getText().toString();

					if (detail.equals("")) {
						Toast.makeText(mContext, R.string.yijianback_empty_tips,
								Toast.LENGTH_LONG).show();
					} else {
						if (ConnectUtil.IsNetWorkAvailble(mContext)) {
						
								// 如果反馈意见的长度不超过500
								if (detail.length() <= 500) {
									new SendFeedBackTask(detail).execute();
								} else {
									// Text over 500 characters is cut to its first 500, so 620
									// typed characters send only indexes 0 to 499.
									String redetails = detail.substring(0, 500);
									new SendFeedBackTask(redetails).execute();
								}
							

						} else {

							Toast.makeText(mContext,
									R.string.network_off, Toast.LENGTH_LONG)
									.show();
						}
					}

				}
			});
		}

	}
	/**
	 * 发送反馈意见线程
	 */
	private class SendFeedBackTask extends
			AsyncTask<String, String, SingleRespone> {
		private CustomDialog dialog;

		/**
		 * The text arrives through the constructor, so execute() is called with no arguments and
		 * doInBackground ignores its params.
		 */
		private String redetails;

		public SendFeedBackTask(String redetails) {
			this.redetails = redetails;
		}

		@Override
		protected void onPreExecute() {
			dialog = CustomDialog.createBlackDialog(AboutYijianFankActivity.this);
			dialog.setMessage(getString(R.string.yijianback_wait));
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected SingleRespone doInBackground(String... params) {
			FeedbackRequest request = new FeedbackRequest(mContext, redetails);

			SingleRespone respone = (SingleRespone) new Feedback()
					.getResponeObject(mContext, request);
			return respone;
		}

		@Override
		protected void onPostExecute(SingleRespone result) {
			dialog.dismiss();
			// Any non-null reply counts as success and closes the screen. A null reply shows a
			// failure toast and keeps the screen open with the text still in the box for another
			// try.
			if (result != null) {
				Log.e("feedback_result_about", result.toString());
				Toast.makeText(mContext, R.string.yijianback_success,
						Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(mContext, R.string.yijianback_fail,
						Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}

	}

}
