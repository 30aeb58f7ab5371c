/*
 * Feeds the category grid in the book search header. setCategories copies the given list into the
 * adapter's own list and redraws, and getItemCount shows at most two categories followed by one
 * fixed last button. Each holder gets a random rounded background when created. bind then gives
 * the last position a theme-coloured button that opens CategoryActivity, and every other position
 * the category's icon and name, with a click that opens that category's list and records a
 * statistics event.
 */
package com.book.search.goodsearchbook.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.category.CategoryActivity;
import com.book.search.goodsearchbook.data.bean.CategoryBean;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.DensityUtil;
import com.book.search.goodsearchbook.util.IconUtils;
import com.book.search.goodsearchbook.view.FilterTextView;
import com.qudu.commlibrary.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class BookSearchHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CategoryBean> categories = new ArrayList<>();

    public BookSearchHeaderAdapter(Context context) {
        this.context = context;
    }

    //add data.then notify
    public void setCategories(List<CategoryBean> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        this.notifyDataSetChanged();
    }

    /**
     * One slot is always kept for the trailing button. 0 categories give 1 item, 1 category gives
     * 2, and 2 or more give 3, so only the first two categories ever appear.
     */
    @Override
    public int getItemCount() {
        return categories.size() < 2 ? categories.size() + 1 : 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderHV) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_booksearch_header, parent, false);

        return new HeaderHV(view);
    }

    class HeaderHV extends RecyclerView.ViewHolder {
        @BindView(R.id.item_booksearch_header_category_tv)
        FilterTextView itemBooksearchHeaderCategoryTv;


        public HeaderHV(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Each new holder starts with a random Material colour; binding the last position
            // repaints it with the theme colour.
            TextDrawable background = TextDrawable.builder()
                    .buildRoundRect("", ColorGenerator.MATERIAL.getRandomColor(), DensityUtil.dp2px(context, 4.0F));
            itemBooksearchHeaderCategoryTv.setBackground(background);
        }

        public void bind(final int position) {

            // Calls the enclosing adapter's getItemCount, reachable because the holder is an inner
            // class, so the last position follows the count rule.
            if (position == getItemCount() - 1) {
                itemBooksearchHeaderCategoryTv.setCompoundDrawables(IconUtils.createIcon(context, "faw-map-signs", Color.WHITE, false), null, null, null);
                itemBooksearchHeaderCategoryTv.setText("");
                TextDrawable background = TextDrawable.builder()
                        .buildRoundRect("", ContextCompat.getColor(context, R.color.app_theme_color),
                                DensityUtil.dp2px(context, 4.0F));
                itemBooksearchHeaderCategoryTv.setBackground(background);
                itemBooksearchHeaderCategoryTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastHelper.startActivity(context, CategoryActivity.class);
                    }
                });


            } else {
                // Reached only for positions before the last one, which by the count rule are list
                // indexes 0 or 1 and always inside the list.
                String iconName = categories.get(position).getCover();
                if (!TextUtils.isEmpty(iconName) && !iconName.contains("")) {
                    iconName = "" + iconName;
                }
                itemBooksearchHeaderCategoryTv.setCompoundDrawables(IconUtils.createIcon(context, iconName, Color.WHITE, false), null, null, null);
                itemBooksearchHeaderCategoryTv.setText(categories.get(position).getName());
                // The listener captures the position and reads the list when clicked, so it opens
                // whatever category holds that index at click time.
                itemBooksearchHeaderCategoryTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.startCategoryListActivity(context, categories.get(position));
                        // Records a "category" statistics event with the category name after
                        // starting the list screen.
                        StatService.onEvent(context, "category", categories.get(position).getName());
                    }
                });
            }
        }
    }


}
