/*
 * Base ListActivity with the same title-bar helpers as the fragment base. It stores itself in
 * context during onCreate for subclasses. Each helper finds its view in the current content view
 * and skips it if absent, so the helpers must follow setContentView.
 */
package cn.jb321.android.jbzs.activity;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;

public class BaseListActivity extends ListActivity{
	/**
	 * Null until onCreate runs, so it cannot be used from field initialisers.
	 */
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		context = this;
		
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
	protected void onRestart() {
		super.onRestart();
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
	 * Sets text only when the layout has an activity_title view.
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
		// Shows the back button if hidden and finishes the activity when it is tapped.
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
		// Same behaviour as back: a tap only finishes this activity.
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
	
	public void registEdit(View.OnClickListener listener) {
		// Any existing click listener on the edit button is replaced by the caller's.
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
		// Unlike the fragment base, this leaves the button's label as the layout defines it and
		// only shows the button and sets its listener.
		Button myreport = (Button)findViewById(R.id.my_report);
		if (myreport != null) {
			if (!myreport.isShown()) {
				myreport.setVisibility(View.VISIBLE);
			}
			myreport.setOnClickListener(listener);
		}
	}
}
