package cn.jb321.android.jbzs.activity;

import androidx.fragment.app.ListFragment;

/**
 * 举报记录列表的基类；布局里需有 id 为 android:id/list 的 ListView
 */
public class BaseListFragment extends ListFragment {
}
