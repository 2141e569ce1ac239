/*
 * Builds the news screen's tabs. When the view is created it fetches the category list, makes one
 * NewsListFragment per category with that category's id and url as arguments, and places them in a
 * ViewPager tied to a tab strip. Loading, success and failure show through the host
 * BaseRxActivity's loading indicator and by toggling between the tab container and a divider.
 * Tapping the divider hides it and fetches the categories again. Switching tabs logs the tab's
 * title as an analytics event. The category request's subscription is kept so onDestroyView can
 * cancel it.
 */
package cn.jb321.android.jbzs.main.news.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.binding.AbstractTabBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.main.news.adapter2.NewsPagerAdapter;
import cn.jb321.android.jbzs.main.news.entry.NewsLabelEntry;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsTabFragment extends Fragment {

    /**
     * Set in initViews by casting getActivity(), so the host must be a BaseRxActivity. It is
     * needed before loadLabels shows the loading indicator.
     */
    private BaseRxActivity activity;
    private AbstractTabBinding binding;
    /**
     * Stays null until the first non-empty category list arrives, which is why the page listener
     * checks it first.
     */
    private List<String> titles;
    private Subscription labelSubscription;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (titles != null) {
                Map<String, String> event = new HashMap<>();
                // Titles line up with pager positions because titles and fragments are added in
                // the same loop, in the same order.
                event.put("title", titles.get(position));
                MobclickAgent.onEvent(activity, getString(R.string.list_switch_tab), event);
            }
        }
    };

    /**
     * Sends a request with no body. The subscription is kept in labelSubscription, and a retry
     * replaces the stored reference.
     */
    private void loadLabels() {
        activity.showLoading(true);
        ApiService service = (ApiService) AppContextImp.getService("service_jx");
        labelSubscription = service.informationType(RequestBuilder.buildParams(null), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsLabelEntry>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showContentState(false);
                    }

                    @Override
                    public void onNext(NewsLabelEntry entry) {
                        activity.hideLoading();
                        // A null response or null data shows the retry divider with the "no
                        // category yet" toast. An empty list shows the same divider with the
                        // "category empty" toast.
                        if (entry == null || entry.data == null) {
                            showContentState(false);
                            Toast.makeText(activity, getResources().getString(R.string.no_category_yet), Toast.LENGTH_LONG).show();
                        } else {
                            if (entry.data.size() > 0) {
                                titles = new ArrayList<>();
                                List<NewsListFragment> fragmentList = new ArrayList<>();
                                for (NewsLabelEntry.LabelData data : entry.data) {
                                    titles.add(data.name);
                                    // The "id" and "url" arguments set here are the ones
                                    // NewsListFragment.initData reads.
                                    NewsListFragment frag = new NewsListFragment();
                                    Bundle args = new Bundle();
                                    args.putInt("id", data.id);
                                    args.putString("url", data.url);
                                    frag.setArguments(args);
                                    fragmentList.add(frag);
                                }
                                setupViewPager(titles, fragmentList);
                                showContentState(true);
                            } else {
                                showContentState(false);
                                Toast.makeText(activity, getResources().getString(R.string.category_empty), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    /**
     * Must run before loadInitialData, because loadLabels uses activity and the divider's click
     * listener is registered here.
     */
    private void initViews() {
        activity = (BaseRxActivity) getActivity();
        activity.setTitle(R.string.title_news_tab);
        binding.divider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.divider.setVisibility(View.GONE);
                loadLabels();
            }
        });
    }

    private void loadInitialData() {
        loadLabels();
    }

    /**
     * Setting the offscreen limit to the number of pages keeps every category page alive once it
     * is created. Each list therefore keeps its loaded items and its first-load state while the
     * user swipes between tabs.
     */
    private void setupViewPager(List<String> titles, List<NewsListFragment> fragmentList) {
        binding.tabStrip.setShouldExpand(false);
        binding.tabStrip.setHorizontalFadingEdgeEnabled(false);
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());

        // Uses the child fragment manager because the list pages are nested inside this fragment.
        NewsPagerAdapter adapter = new NewsPagerAdapter(getChildFragmentManager(), titles, fragmentList);
        binding.viewPager.setAdapter(adapter);
        binding.tabStrip.setViewPager(binding.viewPager);

        binding.tabStrip.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * true shows the tabs and hides the divider; false hides the tabs and shows the divider as the
     * retry target. The loading indicator is hidden in both cases.
     */
    private void showContentState(boolean showContent) {
        activity.hideLoading();
        if (showContent) {
            binding.tabContainer.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.tabContainer.setVisibility(View.GONE);
            binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must exist before initViews and loadInitialData run. The view is inflated
        // unattached so the fragment can return it as its root.
        binding = DataBindingUtil.inflate(inflater, R.layout.abstract_tab, container, false);
        initViews();
        loadInitialData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cancels a category request that is still pending, so its callbacks do not touch the
        // views of a destroyed view.
        if (labelSubscription != null && !labelSubscription.isUnsubscribed()) {
            labelSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
