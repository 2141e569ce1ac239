/*
 * Shows a fixed layout under a title with a back button; it keeps no state, and onDestroy only
 * defers to the superclass.
 */
package cn.jb321.android.jbzs.activity;

import android.os.Bundle;

import cn.jb321.android.jbzs.R;

public class AboutChuliLiucActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuli);
        
        setActivityTitle(R.string.about_chuli);
        registerBackBtn();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    

}
