/*
 * Shows the user's own reports in four swipeable pages, each a ReportedFragment built with a type
 * string, and keeps a row of four radio tabs in step with the pager in both directions. Pages 0 to
 * 3 hold the number, numbers, sms and app fragments, matching the tabs number, number_rb, sms and
 * app. The fragments report back through the shared mHandler, whose messages 32 to 35 each rewrite
 * one tab label with that fragment's record count. The edit button toggles edit mode on the
 * current page, and a page change turns edit mode off on the number, sms and app fragments.
 */
package cn.jb321.android.jbzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.dao.UseDao;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.view.CustomPager;
import cn.jb321.android.jbzs.view.ShowNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的举报"Activity
 *
 */
public class MyReportActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener,View.OnClickListener 
{
	
	private ReportedFragment numberfragment;
	private ReportedFragment smsfragment;
	private ReportedFragment appfragment;
	private ReportedFragment numbersfragment;
	private CustomPager pager;
	private RadioGroup tabgroup;
	private RadioButton numberbtn;
	private RadioButton smsbtn;
	private RadioButton appbtn;
	private RadioButton number_rb;
	private Button editbtn;
	private List<Fragment> fragments;
	/**
	 * Set in onPageSelected; onClick uses it to choose which fragment's edit mode to toggle.
	 */
	private int currentPage = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb_myreport_activity);
		setActivityTitle(R.string.my_report);
		registExit();
		registEdit(MyReportActivity.this);
		pager = (CustomPager) findViewById(R.id.pager);
		tabgroup = (RadioGroup) findViewById(R.id.tab_layout);
		numberbtn = (RadioButton) findViewById(R.id.number);
		smsbtn = (RadioButton) findViewById(R.id.sms);
		appbtn = (RadioButton) findViewById(R.id.app);
		number_rb = (RadioButton) findViewById(R.id.number_rb);
		editbtn = (Button) findViewById(R.id.edit);
		pager.setOnPageChangeListener(this);
		tabgroup.setOnCheckedChangeListener(this);
		//设置第一个tab默认被选中
		numberbtn.setChecked(true);
		//实例化四个ReportedFragment,传递不同的4个参数，分别是type_number/type_sms/type_app/type_numbers
		numberfragment = new ReportedFragment("type_number",mHandler);
		smsfragment = new ReportedFragment("type_sms",mHandler);
		appfragment = new ReportedFragment("type_app",mHandler);
		numbersfragment = new ReportedFragment("type_numbers",mHandler);
		//将四个ReportedFragment加入到一个Fragment数组中
		fragments = new ArrayList<Fragment>();
		// The list order fixes the page indexes used by onCheckedChanged and onPageSelected: 0
		// number, 1 numbers, 2 sms, 3 app.
		fragments.add(numberfragment);
		fragments.add(numbersfragment);
		fragments.add(smsfragment);
		fragments.add(appfragment);
		//viewpager适配器
		PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		
		//得到从点击举报后得到的指针，用以定义viewpager的currentitem
		int flag = getIntent().getIntExtra("report_flag", 0);
		// A missing extra gives 0, the number page; for example, report_flag 2 opens the sms page,
		// and onPageSelected then checks the sms tab.
		pager.setCurrentItem(flag);
		//设置同时预加载的viewpager 的数量
		pager.setOffscreenPageLimit(4);
		numberbtn.setOnClickListener(this);
		smsbtn.setOnClickListener(this);
		appbtn.setOnClickListener(this);
		number_rb.setOnClickListener(this);
		// Marks the report screen as open, clears the stored deal number and the report
		// notification, then sends the jb321.update.report.record broadcast.
		DataPreferences.getInstance(MyReportActivity.this).setInReport(true);
		DataPreferences.getInstance(MyReportActivity.this).clearDeal_Number();
		ShowNotify.getInstance(this).clearReport();
		sendBroadcast(new Intent("jb321.update.report.record"));
	}

	@Override
	protected void onStart()
	{
		// Runs on every start, so each return to this screen logs another visit under today's date
		// string.
		new UseDao().addItem(MyReportActivity.this, DateUtil.cutFormattedDate(System.currentTimeMillis()), getString(R.string.my_report_activity));
		super.onStart();
	}

	
	@Override
	public void registExit()
	{
		// Does nothing if the layout has no exit view; otherwise it finishes with the same slide
		// animation as onBackPressed.
		ImageView exitBtn = (ImageView) findViewById(R.id.exit);
		if (null != exitBtn)
		{
			if (!exitBtn.isShown())
			{
				exitBtn.setVisibility(View.VISIBLE);
			}
			exitBtn.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0)
				{
					finish();
					overridePendingTransition(R.anim.up_in_translation_animation , R.anim.down_out_translation_animation);
				}
			});
		}
		
	}

	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(R.anim.up_in_translation_animation , R.anim.down_out_translation_animation);
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	/**
	 * viewpager适配器
	 *
	 */
	private class PageAdapter extends FragmentPagerAdapter 
	{
		public PageAdapter(FragmentManager fm) 
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position) 
		{
			return fragments.get(position);
		}

		@Override
		public int getCount() 
		{
			return fragments.size();
		}
		
	}

	/**
	 * Each case asks the matching fragment for its count; for example, message 33 with 5 sms
	 * records sets the sms tab to its label, a line break and 5条. Other codes are ignored.
	 */
	private Handler mHandler  = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 32:
				int numberSize = numberfragment.getRecordSize("type_number");
				numberbtn.setText(getString(R.string.number)+"\n"+numberSize+"条");
				break;
			case 33:
				int smsSize = smsfragment.getRecordSize("type_sms");
				smsbtn.setText(getString(R.string.sms)+"\n"+smsSize+"条");
				break;
			case 34:
				int appSize = appfragment.getRecordSize("type_app");
				appbtn.setText(getString(R.string.app)+"\n"+appSize+"条");
				break;
			case 35:
				int numbersSize = numbersfragment.getRecordSize("type_numbers");
				number_rb.setText(getString(R.string.numbers)+"\n"+numbersSize+"条");
				break;
			}
		}
	};
	@Override
	public void onPageScrollStateChanged(int arg0) 
	{
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) 
	{
		
	}

	@Override
	public void onPageSelected(int position)
	{
		//当点击完编辑模式后，重新选择一个，所点击编辑模式的状态发生改变
		//删除该页的ReportedFragment中除去删除和完成选中状态
		//并且将编辑按钮的文字改为"编辑"
		numberfragment.setSmsEditMod(false);
		numberfragment.resetClearText();
		smsfragment.setSmsEditMod(false);
		smsfragment.resetClearText();
		appfragment.setAppEditMod(false);
		appfragment.resetClearText();
		editbtn.setText(getString(R.string.edit));
		currentPage = position;
		// Checking the tab fires onCheckedChanged, which calls setCurrentItem with the page
		// already shown, so the two listeners stop there.
		switch (position) 
		{
		case 0:
			numberbtn.setChecked(true);
			number_rb.setChecked(false);
			smsbtn.setChecked(false);
			appbtn.setChecked(false);
			break;
		case 1:
			number_rb.setChecked(true);
			numberbtn.setChecked(false);
			smsbtn.setChecked(false);
			appbtn.setChecked(false);
			break;
		case 2:
			number_rb.setChecked(false);
			numberbtn.setChecked(false);
			smsbtn.setChecked(true);
			appbtn.setChecked(false);
			break;
		case 3:
			number_rb.setChecked(false);
			appbtn.setChecked(false);
			smsbtn.setChecked(false);
			appbtn.setChecked(true);
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		// Maps a tab id to its index in fragments; the page change then comes back through
		// onPageSelected.
		switch (checkedId) 
		{
		case R.id.number:
			pager.setCurrentItem(0);
			break;
		case R.id.number_rb:
			pager.setCurrentItem(1);
			break;
		case R.id.sms:
			pager.setCurrentItem(2);
			break;
		case R.id.app:
			pager.setCurrentItem(3);
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.edit:
			// The button label holds the edit state: a label equal to done means this click turns
			// edit mode off, and any other label turns it on and switches the label to done.
			boolean isdone = editbtn.getText().toString().equals(getString(R.string.done));
			//根据当前页切换对应ReportedFragment的编辑模式
			if (currentPage == 0) 
			{
				numberfragment.setNumberEditMod(isdone?false:true);
			}else if (currentPage == 1) 
			{
				numbersfragment.setNumbersEditMod(isdone?false:true);
			}
			else if (currentPage == 2) 
			{
				smsfragment.setSmsEditMod(isdone?false:true);
			}
			else if (currentPage == 3) 
			{
				appfragment.setAppEditMod(isdone?false:true);
			}
			//根据前面判断是否为编辑状态，来设置当前编辑按钮的文字改为“编辑”or“完成”
			if (!isdone) 
			{
				editbtn.setText(R.string.done);
			}else 
			{
				editbtn.setText(R.string.edit);
			}
			pager.setOnPageChangeListener(this);
			break;
		}
	}
}
