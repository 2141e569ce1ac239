/*
 * Shows the about screen with the current version, a push toggle and rows that open further
 * screens, and runs a manual update check. Clicking the version row, when the network is up and no
 * download is flagged as started, runs RequestTask. That task stores the server answer in res and
 * posts code 0, 1 or 2 to updateHandler. Code 0 opens a confirm dialog whose OK button either
 * installs a finished APK already on the SD card or runs DownLoadTask, which hands the download to
 * UpdateNormalAppService. The fields res and df link these steps, and isok, set by the back key,
 * keeps the dialog from appearing after the screen is closed.
 */
package cn.jb321.android.jbzs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppInfoUtils;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.http.JsonJBUtil;
import cn.jb321.android.jbzs.http.Update;
import cn.jb321.android.jbzs.http.request.UpdateRequest;
import cn.jb321.android.jbzs.http.respone.UpdateRespone;
import cn.jb321.android.jbzs.service.UpdateNormalAppService;
import cn.jb321.android.jbzs.util.BiJiaoVersionHaveSDPath;
import cn.jb321.android.jbzs.util.ConnectUtil;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.util.ScreenUtil;
import cn.jb321.android.jbzs.view.CustomDialog;

import java.io.File;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView dqver, newver;
	private LinearLayout aboutcl, aboutdq, aboutts, abouthm;
	private CheckBox cb;
	private Context mContext;
	private DataPreferences mpd;
	boolean change_flag = true;
	String number = "";
	private DataPreferences df;
	/**
	 * Server answer from the last update check, written on RequestTask's background thread and
	 * later read by the update dialog's OK button and by DownLoadTask.
	 */
	UpdateRespone res;
	private RequestTask task;
	/**
	 * Set when back is pressed while a check is running, so updateHandler skips showing the update
	 * dialog.
	 */
	private boolean isok = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
        change_flag = false;
		mContext = getApplicationContext();
		setActivityTitle(R.string.about_title);
		registerBackBtn();
		df = DataPreferences.getInstance(mContext);
		df.setEnterAboutActivity(true);
		mpd = DataPreferences.getInstance(mContext);
		String ver = getResources().getString(R.string.about_dqbb);
		dqver = (TextView) findViewById(R.id.dqversion);

		String verStr = JsonJBUtil.getVersion(mContext);
		// Versions longer than five characters lose their last five, so a 12-character version
		// shows its first 7; shorter ones are shown whole.
		if (verStr.length() > 5) {
			verStr = String.format(ver, verStr.substring(0, verStr.length() - 5));
		} else {
			verStr = String.format(ver, verStr);
		}
		dqver.setText(verStr);
		newver = (TextView) findViewById(R.id.admarket);
		cb = (CheckBox) findViewById(R.id.cswitch);
		aboutcl = (LinearLayout) findViewById(R.id.about_chuliliucheng);
		aboutdq = (LinearLayout) findViewById(R.id.about_dangqianbanben);
		aboutts = (LinearLayout) findViewById(R.id.about_tuisongshez);
		abouthm = (LinearLayout) findViewById(R.id.about_yijianfankui);
		aboutcl.setOnClickListener(this);
		aboutdq.setOnClickListener(this);
		aboutts.setOnClickListener(this);
		abouthm.setOnClickListener(this);
		// The checkbox mirrors the stored push setting, and the push row's click keeps both in
		// step.
		cb.setChecked(mpd.getPhusEnabled());
		number = mpd.getBANGDING_PHONENUM();
		// Marks the version row with a new-version badge when preferences record that an update is
		// known.
		if (mpd.isHAVENEW()) {
			newver.setBackgroundResource(R.drawable.new_version);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	static float density;
	static Point size;
	static String tip;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_chuliliucheng:
			startActivity(new Intent(this,AboutChuliLiucActivity.class));
			overridePendingTransition(R.anim.right_in_translation_animation,
					R.anim.left_out_translation_animation);
			break;
		case R.id.about_dangqianbanben:
			ScreenUtil su = new ScreenUtil(mContext);
			Toast mToast = new Toast(mContext);
			mToast.setGravity(Gravity.CENTER_VERTICAL, su.getScreenWidth() / 2,
					su.getScreenHeight() / 2);
		
				// A check needs a network, and it is refused once DownLoadTask.onPreExecute has
				// set the download flag, so a started download is not requested twice.
				if (ConnectUtil.IsNetWorkAvailble(mContext)) {
				    if (df.getISREADLYDOWN()) {
				        Toast.makeText(mContext, mContext.getResources().getString(R.string.download_ing), Toast.LENGTH_SHORT).show();
				    }else {
				           // A new task is made for each click and kept in task so that
				           // onBackPressed can cancel it.
				           task = new RequestTask();

				           task.execute();
				    }
					
				} else {
				    Toast.makeText(mContext, mContext.getResources().getString(R.string.network_off), Toast.LENGTH_SHORT).show();
				}
			
			break;
		case R.id.about_yijianfankui:
			startActivity(new Intent(this,AboutYijianFankActivity.class));
			overridePendingTransition(R.anim.right_in_translation_animation,
					R.anim.left_out_translation_animation);
			break;
		case R.id.about_tuisongshez:

			DataPreferences dp = DataPreferences.getInstance(mContext);

			// Clicking the row flips the box itself rather than relying on the box's own click,
			// and writes the new state to preferences at once.
			if (cb.isChecked() == true) {
				cb.setChecked(false);
				dp.setPhusEnabled(false);

			} else {
				cb.setChecked(true);
				dp.setPhusEnabled(true);
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void registerBackBtn() {
		// The title-bar back arrow, when the layout has one, is made visible and finishes the
		// screen with the same slide animation as the back key.
		ImageView backBtn = (ImageView) this.findViewById(R.id.back);
		if (backBtn != null) {
			if (!backBtn.isShown()) {
				backBtn.setVisibility(View.VISIBLE);
			}
			
			backBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.right_in_translation_animation,
							R.anim.left_out_translation_animation);
				}
			});
		}

	}

	@Override
	public void onBackPressed() {

		// cancel(true) interrupts a running check, and isok stops updateHandler from showing a
		// dialog for a result posted before the cancel took effect.
		if (task != null && (task.getStatus() == AsyncTask.Status.RUNNING)) {
			task.cancel(true);
			isok = true;
			finish();
		} else {
			finish();
		}
		overridePendingTransition(R.anim.right_in_translation_animation,
				R.anim.left_out_translation_animation);

	}
	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new Handler() {
		Toast mToast;

		@Override
		public void handleMessage(Message msg) {
			ScreenUtil su = new ScreenUtil(mContext);
			mToast = new Toast(mContext);
			mToast.setGravity(Gravity.CENTER_VERTICAL,
					su.getScreenWidth() / 2, su.getScreenHeight() / 2);
			// Code 0 means the server offers a newer version, and the dialog lets the user install
			// it or fetch it.
			if(msg.what == 0){
				final File file=new File(BiJiaoVersionHaveSDPath.getSDPath() + "/jbzs/jbzs.apk");
				
				final CustomDialog dialog = new CustomDialog(AboutActivity.this);
				LayoutInflater inflater = LayoutInflater.from(mContext);
				View layout = inflater.inflate(R.layout.custom_dialog_black, null);
				TextView title = (TextView) layout.findViewById(R.id.black_title);
				TextView message = (TextView) layout.findViewById(R.id.black_message);
				
				
				title.setText(getString(R.string.updateapptitle));
				message.setText(getString(R.string.updateappcontent));
				
				dialog.setCustomView(layout);
				dialog.setOkBtn(context.getResources().getString(R.string.yes), new CustomDialog.OnCustomBtnClickListener() {
					
					@Override
					public void onClick(CustomDialog dlg) {
						dialog.dismiss();
						LogUtil.DLYL(">>>>>>1111>AboutActivity df.isDOWNLOAD_FINISHED():"+df.isDOWNLOAD_FINISHED());
						// Installs directly only when the APK file exists, preferences mark the
						// download finished, and the stored local version compares equal (0) to
						// the server version; in every other case the package is fetched again.
						if (file.exists()&&df.isDOWNLOAD_FINISHED()&&BiJiaoVersionHaveSDPath.BiJiaoBanBenHao(df.getLOCALVERSION(),res.getNewversion()) == 0) {
							
						
						// From Android 7.0 on the package goes to the installer through the FileProvider.
						AppInfoUtils.installApk(AboutActivity.this, Uri.parse("file://" + file.getAbsolutePath()));
						} else {
							DownLoadTask download = new DownLoadTask();
							download.execute();
						}
					}
				});
				dialog.setCancelBtn(context.getResources().getString(R.string.cancel), new CustomDialog.OnCustomBtnClickListener() {
					
					@Override
					public void onClick(CustomDialog dlg) {
						dialog.dismiss();
					}
				});
				
				
				if(!isok) {
				dialog.show();
				}
			}
			// Code 1 means no newer version is available, and code 2 means the request failed or
			// returned a non-zero result.
			if (msg.what == 1) {

				Toast.makeText(mContext, mContext.getResources().getString(
						R.string.isnewversion), Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 2) {
				Toast.makeText(mContext, getResources().getString(
						R.string.returnerro), Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Runs the update query off the UI thread behind a black dialog and reports the outcome only
	 * through updateHandler messages.
	 */
	class RequestTask extends AsyncTask<Void, Void, Void> {
		 CustomDialog dialog;
		@Override
		protected void onPostExecute(Void result) {
           
		}
		@Override
		protected void onPreExecute() {
		     dialog = CustomDialog.createBlackDialog(AboutActivity.this);
		    dialog.setMessage(getString(R.string.update_tips));
               dialog.show();
           
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			UpdateRequest req = new UpdateRequest(context);
			res = (UpdateRespone) new Update().getResponeObject(mContext, req);
			// A null answer or any result other than 0 posts code 2. A valid answer posts 0 only
			// when hasNewVersion holds and comparing the local version against the server's gives
			// a positive value; otherwise it posts 1.
			if (res != null && res.result == 0) {
				if (res.hasNewVersion()) {
					
					if (BiJiaoVersionHaveSDPath.BiJiaoBanBenHao(JsonJBUtil
							.getVersion(mContext), res.getNewversion()) > 0) {
						df = DataPreferences.getInstance(mContext);
						// Saves the server version in preferences before posting code 0.
						df.setSERVERVERSION(res.getNewversion());

						updateHandler.sendEmptyMessage(0);
					} else {
						updateHandler.sendEmptyMessage(1);
					}
				} else {
					updateHandler.sendEmptyMessage(1);
				}
			} else {
				updateHandler.sendEmptyMessage(2);

			}
			 dialog.dismiss();
			return null;
		}

	}
	/**
	 * Only starts UpdateNormalAppService, which performs the download; the URL, title, file name
	 * and version are passed to it as extras.
	 */
	class DownLoadTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            Intent resultIntent = new Intent(mContext,
                    UpdateNormalAppService.class);
            if (res != null) {
                // The action string and the fixed name jbzs.apk must match what the service
                // expects; the name also matches the file path checked before installing.
                resultIntent.setAction("jb321.update.application.sd");
                resultIntent.putExtra("newapp_url", res.getUrl());
                resultIntent.putExtra("title", res.getTitle());
                resultIntent.putExtra("jbzs", "jbzsapp");
                resultIntent.putExtra("name", "jbzs.apk");
                resultIntent.putExtra("version", res.getNewversion());
                startService(resultIntent);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
           
           
        }
        @Override
        protected void onPreExecute() {
            // Flags the download as started before the service launches, which makes the version
            // row refuse further checks.
            df.setISREADLYDOWN(true);
        }
	}
}
