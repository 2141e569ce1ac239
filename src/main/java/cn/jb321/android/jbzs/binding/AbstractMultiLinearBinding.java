/*
 * Base binding for a layout built from eight stacked LinearLayouts. It exposes them as final
 * fields named first through eighth, so callers can fill or toggle each section. A subclass picks
 * the views out of its mapped bindings and passes them up once.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractMultiLinearBinding extends ViewDataBinding {
  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final LinearLayout thirdLayout;

  public final LinearLayout fourthLayout;

  public final LinearLayout fifthLayout;

  public final LinearLayout sixthLayout;

  public final LinearLayout seventhLayout;

  public final LinearLayout eighthLayout;

  /**
   * The eight LinearLayout parameters share a type, so a subclass must pass them in
   * first-to-eighth order; MultiLinearScrollBinding does this by choosing the matching index from
   * its bindings array.
   */
  protected AbstractMultiLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout,
      LinearLayout fourthLayout, LinearLayout fifthLayout, LinearLayout sixthLayout,
      LinearLayout seventhLayout, LinearLayout eighthLayout, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
  }
}
