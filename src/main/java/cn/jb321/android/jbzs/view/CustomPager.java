/*
 * A ViewPager with only the two standard constructors, so it can be created from code and from XML
 * layouts.
 */
package cn.jb321.android.jbzs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * "我的举报"的分页容器
 */
public class CustomPager extends ViewPager {

	public CustomPager(Context context) {
		super(context);
	}

	public CustomPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
