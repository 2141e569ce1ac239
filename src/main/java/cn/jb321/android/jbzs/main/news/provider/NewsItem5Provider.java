/*
 * Supplies view type 5 of the news list using the widget layout. createBinding inflates that
 * layout through data binding. onBindViewHolder sets the NewsDataModel at the position through
 * setNewsModel, stores that position on the model, and makes a tap on the row open
 * NewsDetailActivity. The binding variable name differs from the setNewsData used by the other
 * four providers.
 */
package cn.jb321.android.jbzs.main.news.provider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.NewsItemBinding;
import cn.jb321.android.jbzs.component.databinding.BindingItemCreator;
import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;
import cn.jb321.android.jbzs.main.news.ui.NewsDetailActivity;

import com.ax.bu.v7.delegate.MultiTypeAdapter;

import core.android.common.binding.BindingViewHolder;

public class NewsItem5Provider extends BindingItemCreator<NewsDataModel> {
    public NewsItem5Provider(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public int getItemViewType(MultiTypeAdapter<NewsDataModel, BindingViewHolder> multiTypeAdapter) {
        // Type 5 is the last of the five distinct types used in NewsListAdapter.
        return 5;
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        // The row is not attached to the parent here; the list attaches it after inflation.
        return DataBindingUtil.inflate(inflater, R.layout.layout_jb_news_widget, parent, false);
    }

    @Override
    public void onBindViewHolder(MultiTypeAdapter<NewsDataModel, BindingViewHolder> multiTypeAdapter, int position, BindingViewHolder holder) {
        // The widget layout inflated in createBinding generates NewsItemBinding, which is what
        // makes this cast hold.
        NewsItemBinding newsImageItemBinding = (NewsItemBinding) holder.getBinding();
        NewsDataModel model = multiTypeAdapter.getItem(position);
        newsImageItemBinding.setNewsModel(model);
        // Overwritten on every bind, so the model holds its most recent displayed position.
        model.setPosition(position);
        // Each bind swaps in a new listener, so a reused row never opens the model it showed
        // before.
        newsImageItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires an Activity as the row's context because of the cast.
                NewsDetailActivity.start((Activity) view.getContext(), model);
            }
        });
    }
}
