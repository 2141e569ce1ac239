/*
 * A base activity with helpers for a title bar in the subclass layout: setting the title, showing
 * a back button that finishes the activity, and wiring a report button. Each helper looks its view
 * up by id and does nothing when the layout lacks it, so calls before setContentView have no
 * effect.
 */
package cn.jb321.android.jbzs.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;

/**
 * 旧页面的基类：标题栏的标题、返回键和"我的举报"按钮（布局里没有时不处理）
 */
public class BaseActivity extends Activity {
	/**
	 * The same object as this, set in onCreate; it is null before that.
	 */
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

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
		ImageView backBtn = (ImageView) findViewById(R.id.back);
		if (backBtn != null) {
			// isShown is also false when a parent is hidden, but setVisibility changes only the
			// button itself.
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

	/**
	 * 注册我的举报button
	 * @param listener
	 */
	public void registMyReport(View.OnClickListener listener) {
		Button myreport = (Button) findViewById(R.id.my_report);
		if (myreport != null) {
			// A button hidden in the layout is made visible when the listener is registered.
			if (!myreport.isShown()) {
				myreport.setVisibility(View.VISIBLE);
			}
			myreport.setOnClickListener(listener);
		}
	}
}
