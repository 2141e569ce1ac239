/*
 * Base binding for a tabbed screen: it exposes a divider view, the tab container, a
 * PagerSlidingTabStrip and the ViewPager it drives. A subclass maps these views from its layout
 * and passes them once to the constructor.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ax.main.view.PagerSlidingTabStrip;

public abstract class AbstractTabBinding extends ViewDataBinding {
  public final View divider;

  public final LinearLayout tabContainer;

  public final PagerSlidingTabStrip tabStrip;

  public final ViewPager viewPager;

  protected AbstractTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout tabContainer, PagerSlidingTabStrip tabStrip, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.tabContainer = tabContainer;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }
}
