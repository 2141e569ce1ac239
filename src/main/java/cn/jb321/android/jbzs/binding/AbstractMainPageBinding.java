/*
 * Base binding for the main page. It exposes the banner, eight MeasureRelativeLayout slots, a
 * shadow view, a RecyclerView and the CoordinatorLayout as final fields, so screen code can reach
 * them directly. A subclass such as MainPageBinding maps these views from the inflated layout and
 * passes them to the constructor in a fixed order. The constructor forwards the binding component,
 * root and local field count to ViewDataBinding, then stores each view.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ax.main.banner.Banner;
import com.ax.main.view.MeasureRelativeLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class AbstractMainPageBinding extends ViewDataBinding {
  public final Banner bannerView;

  public final MeasureRelativeLayout topLayout;

  public final MeasureRelativeLayout leftLayout;

  public final MeasureRelativeLayout rightLayout;

  public final MeasureRelativeLayout bottomLayout;

  public final MeasureRelativeLayout centerLayout;

  public final MeasureRelativeLayout footerLayout;

  public final MeasureRelativeLayout headerLayout;

  public final View shadowView;

  public final RecyclerView recyclerView;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * Order matters here: the eight MeasureRelativeLayout arguments share one type, so a subclass
   * that swaps two of them still compiles but binds the wrong view to each field.
   */
  protected AbstractMainPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Banner bannerView, MeasureRelativeLayout topLayout,
      MeasureRelativeLayout leftLayout, MeasureRelativeLayout rightLayout,
      MeasureRelativeLayout bottomLayout, MeasureRelativeLayout centerLayout,
      MeasureRelativeLayout footerLayout, MeasureRelativeLayout headerLayout, View shadowView,
      RecyclerView recyclerView, CoordinatorLayout coordinatorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.topLayout = topLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.shadowView = shadowView;
    this.recyclerView = recyclerView;
    this.coordinatorLayout = coordinatorLayout;
  }
}
