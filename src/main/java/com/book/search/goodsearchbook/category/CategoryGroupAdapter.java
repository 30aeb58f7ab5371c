/*
 * Renders a list of category groups. Each row shows the group's name and icon, tinted with the
 * group's color when one is set, and hosts a nested three-column grid. That grid's CategoryAdapter
 * is filled with the group's categories. convert casts every raw item to BookCategoryBean, so the
 * adapter's data must hold only that type.
 */
package com.book.search.goodsearchbook.category;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.bean.BookCategoryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

public class CategoryGroupAdapter extends BaseQuickAdapter {
    private Context context;

    public CategoryGroupAdapter(Context context) {
        super(R.layout.item_category_group);
        this.context = context;
    }


    protected void bindGroup(BaseViewHolder helper, BookCategoryBean item) {
        helper.setText(R.id.item_book_category_group_title, item.getGroupName());
        IconicsImageView imv = (IconicsImageView) helper.getView(R.id.item_book_category_group_imv);
        imv.setIcon(new IconicsDrawable(context, item.getGroupCover()));

        // An empty color keeps the layout's default colors. A non-empty value must be in a form
        // Color.parseColor accepts, or binding throws.
        if (!TextUtils.isEmpty(item.getColor())) {
            helper.setTextColor(R.id.item_book_category_group_title, Color.parseColor(item.getColor()));
            imv.getIcon().color(Color.parseColor(item.getColor()));
        }

        // A new inner adapter and layout manager are built on every bind, so a recycled row never
        // shows the previous group's categories.
        CategoryAdapter adapter = new CategoryAdapter(context);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.item_book_category_group_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        adapter.setCategories(item.getDatas());
        // Nested scrolling is turned off so the grid moves with the outer list instead of
        // scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);

    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        this.bindGroup(helper, (BookCategoryBean) item);
    }
}
