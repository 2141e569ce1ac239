/*
 * Base FragmentActivity that gives subclasses helpers for a shared title bar. The helpers set the
 * title and show and wire the back, exit, edit and report buttons. Each looks up its view by id in
 * the current content view and does nothing when the layout lacks that view, so they only work
 * after setContentView. The lifecycle overrides only call super.
 */
package cn.jb321.android.jbzs.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;

public class BaseFragmentActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Takes literal text; the overload below takes a string resource id. Both are no-ops without
	 * an activity_title view.
	 */
	public void setActivityTitle(String title) {
		TextView tvTitle = (TextView) findViewById(R.id.activity_title);
		if (tvTitle != null)
			tvTitle.setText(title);
	}
	
	public void setActivityTitle(int resId) {
		TextView tvTitle = (TextView) findViewById(R.id.activity_title);
		if (tvTitle != null)
			tvTitle.setText(resId);
	}
	
	public void registerBackBtn() {
		// The button is made visible only if isShown reports it hidden; a click finishes this
		// activity.
		ImageView backBtn = (ImageView)findViewById(R.id.back);
		if (backBtn != null) {
			if (!backBtn.isShown()) {
				backBtn.setVisibility(View.VISIBLE);
			}
			backBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	
	public void registExit() {
		// Behaves exactly like the back button and finishes only this activity, not the whole app.
		ImageView exitBtn = (ImageView)findViewById(R.id.exit);
		if (exitBtn != null) {
			if (!exitBtn.isShown()) {
				exitBtn.setVisibility(View.VISIBLE);
			}
			exitBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	
	/**
	 * 注册编辑button
	 * @param listener
	 */
	public void registEdit(View.OnClickListener listener) {
		// The caller's listener replaces any listener already set on the button.
		Button edit = (Button)findViewById(R.id.edit);
		if (edit != null) {
			if (!edit.isShown()) {
				edit.setVisibility(View.VISIBLE);
			}
			edit.setOnClickListener(listener);
		}
	}
	
	/**
	 * 注册我的举报button
	 * @param listener
	 */
	public void registMyReport(View.OnClickListener listener) {
		// registMyReportState uses the same my_report button, so whichever of the two is called
		// last decides the label and the listener.
		Button myreport = (Button)findViewById(R.id.my_report);
		if (myreport != null) {
			myreport.setText("我的举报");
			if (!myreport.isShown()) {
				myreport.setVisibility(View.VISIBLE);
			}
			myreport.setOnClickListener(listener);
		}
	}
	
	/**
	 * 注册举报说明button
	 * @param listener
	 */
	public void registMyReportState(View.OnClickListener listener) {
		Button myreport = (Button)findViewById(R.id.my_report);
		if (myreport != null) {
			myreport.setText("举报说明");
			if (!myreport.isShown()) {
				myreport.setVisibility(View.VISIBLE);
			}
			myreport.setOnClickListener(listener);
		}
	}
}
