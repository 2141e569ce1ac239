/*
 * Screen that only hosts AppRecordFragment. onCreate sets the layout, and the initViews override
 * titles the screen and adds the fragment to the container unless one is already there.
 */
package cn.jb321.android.jbzs.main.report.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.AbstractLinearLayoutBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.main.record.ui.AppRecordFragment;

/** app记录. */
public class ReportAppRecordActivity extends BaseRxActivity {
	
	/**
	 * Opens this screen from the given activity; overridePendingTransition must come right after
	 * startActivity so the slide animations apply to this launch.
	 */
	public static void start (Activity activity) {
		Intent intent = new Intent (activity, ReportAppRecordActivity.class);
		activity.startActivity (intent);
		activity.overridePendingTransition (R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	@Override
	public void initViews () {
		super.initViews ();
		setTitle (R.string.str_about_query_app);
		
		// A new AppRecordFragment is created when R.id.fragmentContainer holds none yet and
		// placed in R.id.fragmentContainer.
		if (getSupportFragmentManager ().findFragmentById (R.id.fragmentContainer) == null) {
			// After recreation the fragment manager restores the earlier fragment, so without the
			// check above a second copy would be added over it.
			AppRecordFragment fragment = new AppRecordFragment ();
			FragmentTransaction transaction = getSupportFragmentManager ().beginTransaction ();
			transaction.add (R.id.fragmentContainer, fragment);
			transaction.commit ();
		}
	}
	
	private AbstractLinearLayoutBinding binding;
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// The layout set here must provide R.id.fragmentContainer for the fragment added in
		// initViews.
		setContentBinding (binding = (AbstractLinearLayoutBinding) inflate (R.layout.activity_report_app_record));
	}
}
