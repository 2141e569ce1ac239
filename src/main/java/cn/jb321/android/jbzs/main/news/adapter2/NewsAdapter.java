/*
 * Feeds a ListView-style list with NewsDataModel rows: each row is inflated once from the
 * content-item layout, and its four child views are cached in a ViewHolder kept as the row's tag.
 * Later calls reuse the row and refill it. getView trims the release time to minutes and writes
 * the trimmed value back into the model. It loads img1 through Glide with a placeholder shown
 * while loading and on failure, then sets the title, time and a prefixed source label. getCount
 * treats a null list as empty.
 */
package cn.jb321.android.jbzs.main.news.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    /**
     * The constructor overwrites this initial empty list with its argument, so a null passed in is
     * what the adapter holds.
     */
    private List<NewsDataModel> data = new ArrayList<>();

    public NewsAdapter(Context context, List<NewsDataModel> data) {
        this.context = context;
        this.data = data;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getItem or getView for a
        // position in it.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place rather than a particular news
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row is offered, so inflate one and look up its children once; otherwise the
        // cached holder is taken back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_jb_news_contentitem, parent,false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.app_news_icon_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
            holder.sourceView = (TextView) convertView.findViewById(R.id.source_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsDataModel model = data.get(position);
        {
            // 只保留到分钟的时间部分
            String rt = model.releaseTime;
            // Only longer strings are cut, e.g. a 19-character "yyyy-MM-dd HH:mm:ss" becomes the
            // 16-character "yyyy-MM-dd HH:mm". Because the result is stored back, later binds of
            // the same model skip the cut. releaseTime must be non-null here.
            if (rt.length()>16) {
                rt = rt.substring(0, 16);
                model.releaseTime = rt;
            }
        }


        // Same Glide settings as NewsImageLoader: placeholder while loading and on error,
        // center-cropped, cross-faded in.
        DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(model.img1);
        requestBuilder.placeholder(R.mipmap.icon_placeholder);
        requestBuilder.error(R.mipmap.icon_placeholder);
        requestBuilder.centerCrop();
        requestBuilder.crossFade();
        requestBuilder.into(holder.imageView);
        holder.titleView.setText(model.title);
        holder.timeView.setText(model.releaseTime);
        // The label is the report_source_txt string with the model's source appended directly,
        // with no separator added.
        holder.sourceView.setText(context.getResources().getString(R.string.report_source_txt) + model.source);

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        public ImageView imageView;
        public TextView  titleView;
        public TextView  timeView;
        public TextView  sourceView;
    }

}
