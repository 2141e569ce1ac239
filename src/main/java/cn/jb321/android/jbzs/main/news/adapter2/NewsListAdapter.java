/*
 * Builds a RecyclerView-style MultiTypeAdapter for NewsDataModel by registering five item
 * providers. Each provider reports its own view type, 1 to 5, and inflates its own data-bound
 * layout. All five share one LayoutInflater made from the given context. Items can be passed at
 * construction or supplied later through setItems.
 */
package cn.jb321.android.jbzs.main.news.adapter2;

import android.content.Context;
import android.view.LayoutInflater;

import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;
import cn.jb321.android.jbzs.main.news.provider.NewsItem1Provider;
import cn.jb321.android.jbzs.main.news.provider.NewsItem2Provider;
import cn.jb321.android.jbzs.main.news.provider.NewsItem3Provider;
import cn.jb321.android.jbzs.main.news.provider.NewsItem4Provider;
import cn.jb321.android.jbzs.main.news.provider.NewsItem5Provider;

import com.ax.bu.v7.delegate.MultiTypeAdapter;

import core.android.common.binding.BindingViewHolder;

import java.util.List;

public class NewsListAdapter extends MultiTypeAdapter<NewsDataModel, BindingViewHolder> {

    public NewsListAdapter(Context context) {
        // No initial items: passing null makes the main constructor skip setItems, so the list is
        // filled later.
        this(context, null);
    }

    public NewsListAdapter(Context context,
                           List<NewsDataModel> data) {
        super();
        // One inflater, made from the caller's context, is shared by all five providers.
        LayoutInflater inflater = LayoutInflater.from(context);
        NewsItem1Provider itemViewProvider1 = new NewsItem1Provider(inflater);
        NewsItem2Provider itemViewProvider2 = new NewsItem2Provider(inflater);
        NewsItem3Provider itemViewProvider3 = new NewsItem3Provider(inflater);
        NewsItem4Provider itemViewProvider4 = new NewsItem4Provider(inflater);
        NewsItem5Provider itemViewProvider5 = new NewsItem5Provider(inflater);
        // All five delegates must be registered before any items are bound, so each view type 1 to
        // 5 has a provider.
        addDelegate(itemViewProvider1);
        addDelegate(itemViewProvider2);
        addDelegate(itemViewProvider3);
        addDelegate(itemViewProvider4);
        addDelegate(itemViewProvider5);
        // setItems is only called for a non-null list, leaving the adapter's own starting list
        // otherwise.
        if (data != null) setItems(data);
    }

}
