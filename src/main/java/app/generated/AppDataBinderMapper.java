/*
 * Registers as a data binding mapper that binds no layout of its own and hands lookups on through
 * collectDependencies to the base adapters mapper. layoutIds is empty, so both getDataBinder
 * overloads return null for every layout id and their tag checks never throw.
 */
package app.generated;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

public class AppDataBinderMapper extends DataBinderMapper {

  /**
   * Empty, so get returns the SparseIntArray default of 0 for any key, and the > 0 tests below are
   * false.
   */
  private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(0);

  @Override
  public java.util.List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> list  = new ArrayList<DataBinderMapper>(1);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    if (layoutIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw  new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * No layout is mapped here, so no tag has an id.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * No BR ids belong to this mapper.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if (layoutIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw  new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
