/*
 * Feeds a ViewPager with caller-supplied NewsListFragment pages and their tab titles, looked up by
 * index. titles and fragments are parallel lists: page i uses fragments.get(i) and titles.get(i).
 */
package cn.jb321.android.jbzs.main.news.adapter2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.jb321.android.jbzs.main.news.ui.NewsListFragment;

import java.util.List;

/**
 * 新闻 主Fragment 的adapter
 */

public class NewsPagerAdapter extends FragmentPagerAdapter {

    /**
     * 標題
     */
    private List<String> titles;

    /**
     * 容納的子Fragment
     */
    public List<NewsListFragment> fragments;

    public NewsPagerAdapter(FragmentManager fm,
                            List<String> titles,
                            List<NewsListFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager drop
        // and re-create its pages instead of keeping old ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as fragments, or a page past its end fails
        // here.
        return titles.get(position);
    }
}
