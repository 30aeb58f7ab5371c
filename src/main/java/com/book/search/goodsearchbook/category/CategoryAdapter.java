/*
 * Lists category names in a RecyclerView. Tapping a row's title opens that category's book list
 * through ActivityNavigator and records a statistics event under "category" with the name. The
 * adapter keeps its own list, which setCategories refills wholesale and which the view holder
 * reads by position when bound.
 */
package com.book.search.goodsearchbook.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.bean.CategoryBean;
import com.book.search.goodsearchbook.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Owned copy: setCategories copies entries into it, so later changes to the caller's list
     * never reach the adapter.
     */
    private List<CategoryBean> categories = new ArrayList<>();

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder != null && holder instanceof CategoryViewHolder){
            ((CategoryViewHolder) holder).bindItem(position);
        }
    }

    public void setCategories(List<CategoryBean> categories) {
        this.categories.clear();
        // A null argument would throw from addAll after the old entries have already been cleared.
        this.categories.addAll(categories);
        // Every row is redrawn because no per-item change is computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_book_category_title)
        TextView itemBookCategoryTitle;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindItem(int position){
            // A new listener replaces the old one on each bind, so a recycled row always opens the
            // category it currently shows.
            final CategoryBean category = categories.get(position);
            itemBookCategoryTitle.setText(category.getName());
            itemBookCategoryTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.startCategoryListActivity(context,category);
                    StatService.onEvent(view.getContext(),"category",category.getName());
                }
            });
        }
    }
}
