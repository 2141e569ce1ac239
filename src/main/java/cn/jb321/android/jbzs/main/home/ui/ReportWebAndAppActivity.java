/*
 * Screen for reporting harmful sites and apps through two swipeable tabs. onCreate sets the layout
 * and gives a ViewPager2 an adapter that builds WebsiteReportFragment at position 0 and
 * ReportAppFragment at position 1. A TabLayoutMediator names each tab from tabTitles. The title
 * order, the branch in createFragment and getItemCount must stay in step.
 */
package cn.jb321.android.jbzs.main.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.component.BaseRxActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * 不良网络投诉
 */
public class ReportWebAndAppActivity extends BaseRxActivity {

    private ViewPager2 viewPager;

    /**
     * Indexed by page position in onConfigureTab, so its length must be at least getItemCount.
     */
    private final String [] tabTitles={"投诉不良网站","投诉不良手机应用"};

    /**
     * 启动activity
     */
    public static void start(Activity activity){
        Intent intent=new Intent(activity,ReportWebAndAppActivity.class);

        activity.startActivity(intent);
        // Plays a slide-in transition after the start request.
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitle("网络有害投诉举报专区");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_web_and_app);

        viewPager=findViewById(R.id.view_pager);

        TabLayout tabLayout=findViewById(R.id.tab_layout);

        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Position 1 is the app tab. Every other position, in practice 0, is the website
                // tab.
                if(position==1){
                    return new ReportAppFragment();
                }else{
                    return new WebsiteReportFragment();
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        // This extra listener smooth-scrolls the pager to the selected tab. Unselect and reselect
        // events do nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(),true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabTitles[position]);
            }
        }).attach();
    }
}
