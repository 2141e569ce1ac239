/*
 * Shows the report progress screen: a static layout with its title and back button, and no data of
 * its own.
 */
package cn.jb321.android.jbzs.activity;

import android.os.Bundle;

import cn.jb321.android.jbzs.R;

/**
 * 举报进程查看
 */
public class ReportState extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_state);
		setActivityTitle(getResources().getString(R.string.report_state));
		registerBackBtn();
	}

}
