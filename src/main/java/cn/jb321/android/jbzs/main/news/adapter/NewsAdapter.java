/*
 * Binds a list of news items into a RecyclerView using five data-binding layouts, one for each
 * item style. getItemViewType turns an item's style into a view type, and onCreateViewHolder
 * inflates the matching layout into one of five holder classes. onBindViewHolder sets the item on
 * that holder's binding and wires the row click to NewsItemClickListener. setData replaces the
 * whole list and redraws every row.
 */
package cn.jb321.android.jbzs.main.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.AbstractNewsItemBinding;
import cn.jb321.android.jbzs.binding.NewsGalleryItemBinding;
import cn.jb321.android.jbzs.binding.NewsImageItemBinding;
import cn.jb321.android.jbzs.binding.NewsItemBinding;
import cn.jb321.android.jbzs.binding.NewsTextItemBinding;
import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The adapter keeps its own list: setData copies the elements in rather than keeping the
     * caller's list, so later changes to that list are not seen until setData is called again.
     */
    private List<NewsDataModel> items = new ArrayList<>();
    private NewsItemClickListener listener;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and then appends, so the adapter holds exactly the new items; a full
     * notifyDataSetChanged follows because no per-item difference is computed.
     */
    public void setData(List<NewsDataModel> items) {
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(NewsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Styles 1 to 5 map to the view type of the same number, and any other style falls back to 4,
     * the news_text_item layout, so onCreateViewHolder always receives a value it handles.
     * Example: style 0 or 9 gives 4.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        switch (items.get(position).getStyle()) {
            case 1:
                itemViewType = 1;
                break;
            case 2:
                itemViewType = 2;
                break;
            case 3:
                itemViewType = 3;
                break;
            case 4:
                itemViewType = 4;
                break;
            case 5:
                itemViewType = 5;
                break;
            default:
                itemViewType = 4;
                break;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NewsDataModel newsData = items.get(position);
        // The holder class, not the position, decides which binding gets the item; type 5's
        // binding names its variable newsModel and the others newsData. executePendingBindings
        // applies the values immediately, so a recycled row does not show the previous item for a
        // frame.
        if (holder instanceof ViewHolderType1) {
            ((ViewHolderType1) holder).getBinding().setNewsData(newsData);
            ((ViewHolderType1) holder).getBinding().executePendingBindings();
        } else if (holder instanceof ViewHolderType2) {
            ((ViewHolderType2) holder).getBinding().setNewsData(newsData);
            ((ViewHolderType2) holder).getBinding().executePendingBindings();
        } else if (holder instanceof ViewHolderType3) {
            ((ViewHolderType3) holder).getBinding().setNewsData(newsData);
            ((ViewHolderType3) holder ).getBinding().executePendingBindings();
        } else if (holder instanceof ViewHolderType4) {
            ((ViewHolderType4) holder).getBinding().setNewsData(newsData);
            ((ViewHolderType4) holder).getBinding().executePendingBindings();
        } else if (holder instanceof ViewHolderType5) {
            ((ViewHolderType5) holder).getBinding().setNewsModel(newsData);
            ((ViewHolderType5) holder).getBinding().executePendingBindings();
        }

        // A new listener is attached on every bind and captures the item bound now, so a recycled
        // view reports its current item. listener is read at click time, so it may be set after
        // binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(newsData);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside 1 to 5, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case 1:
                // Each layout is inflated with attachToParent false because RecyclerView adds the
                // view itself.
                NewsImageItemBinding binding_type1 = DataBindingUtil.inflate(layoutInflater,
                        R.layout.news_image_item, parent, false);
                viewHolder = new ViewHolderType1(binding_type1);
                break;
            case 2:
                AbstractNewsItemBinding binding_type2 = DataBindingUtil.inflate(layoutInflater,
                        R.layout.abstract_news_item, parent, false);
                viewHolder = new ViewHolderType2(binding_type2);
                break;
            case 3:
                NewsGalleryItemBinding binding_type3 = DataBindingUtil.inflate(layoutInflater,
                        R.layout.news_gallery_item, parent, false);
                viewHolder = new ViewHolderType3(binding_type3);
                break;
            case 4:
                NewsTextItemBinding binding_type4 = DataBindingUtil.inflate(layoutInflater,
                        R.layout.news_text_item, parent, false);
                viewHolder = new ViewHolderType4(binding_type4);
                break;
            case 5:
                NewsItemBinding binding_type5 = DataBindingUtil.inflate(layoutInflater,
                        R.layout.news_item, parent, false);
                viewHolder = new ViewHolderType5(binding_type5);
                break;
        }

        return viewHolder;
    }

    /**
     * Each holder class wraps one binding type and exposes it so onBindViewHolder can set the
     * item; the binding's root becomes itemView.
     */
    private class ViewHolderType1 extends RecyclerView.ViewHolder {
        private NewsImageItemBinding binding;

        public ViewHolderType1(NewsImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public NewsImageItemBinding getBinding() {
            return binding;
        }
    }

    private class ViewHolderType2 extends RecyclerView.ViewHolder {
        private AbstractNewsItemBinding binding;

        public ViewHolderType2(AbstractNewsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public AbstractNewsItemBinding getBinding() {
            return binding;
        }
    }

    private class ViewHolderType3 extends RecyclerView.ViewHolder {
        private NewsGalleryItemBinding binding;

        public ViewHolderType3(NewsGalleryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public NewsGalleryItemBinding getBinding() {
            return binding;
        }
    }

    private class ViewHolderType4 extends RecyclerView.ViewHolder {
        private NewsTextItemBinding binding;

        public ViewHolderType4(NewsTextItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public NewsTextItemBinding getBinding() {
            return binding;
        }
    }

    private class ViewHolderType5 extends RecyclerView.ViewHolder {
        private NewsItemBinding binding;

        public ViewHolderType5(NewsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public NewsItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * Receives the item that was bound to the tapped row when it was last bound.
     */
    public interface NewsItemClickListener {
        void onItemClick(NewsDataModel data);
    }

}
