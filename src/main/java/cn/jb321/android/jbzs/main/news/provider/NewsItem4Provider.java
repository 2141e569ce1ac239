/*
 * Supplies view type 4 of the news list, a title-only row without images. createBinding inflates
 * the only-title layout through data binding. onBindViewHolder passes the NewsDataModel at the
 * position to the binding, records the position on the model, and wires the row to open
 * NewsDetailActivity.
 */
package cn.jb321.android.jbzs.main.news.provider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.NewsTextItemBinding;
import cn.jb321.android.jbzs.component.databinding.BindingItemCreator;
import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;
import cn.jb321.android.jbzs.main.news.ui.NewsDetailActivity;

import com.ax.bu.v7.delegate.MultiTypeAdapter;

import core.android.common.binding.BindingViewHolder;

public class NewsItem4Provider extends BindingItemCreator<NewsDataModel> {
    public NewsItem4Provider(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public int getItemViewType(MultiTypeAdapter<NewsDataModel, BindingViewHolder> multiTypeAdapter) {
        // Type 4 must remain unique among the five providers NewsListAdapter registers.
        return 4;
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: the parent shapes the layout params, while the list attaches the
        // inflated row.
        return DataBindingUtil.inflate(inflater, R.layout.layout_jb_news_onlytitlecontent, parent, false);
    }

    @Override
    public void onBindViewHolder(MultiTypeAdapter<NewsDataModel, BindingViewHolder> multiTypeAdapter, int position, BindingViewHolder holder) {
        // Valid only because the only-title layout inflated in createBinding generates
        // NewsTextItemBinding.
        NewsTextItemBinding newsImageItemBinding = (NewsTextItemBinding) holder.getBinding();
        NewsDataModel model = multiTypeAdapter.getItem(position);
        newsImageItemBinding.setNewsData(model);
        // Each bind stores the current position, so a model moved in the list carries its newest
        // position.
        model.setPosition(position);
        // A fresh listener per bind replaces the old one, keeping the click bound to the model
        // shown now.
        newsImageItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's context must be an Activity for this cast to succeed.
                NewsDetailActivity.start((Activity) view.getContext(), model);
            }
        });
    }
}
