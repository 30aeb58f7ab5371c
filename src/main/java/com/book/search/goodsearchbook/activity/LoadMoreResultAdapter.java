/*
 * Displays NetBook items in a list. The base adapter inflates the given row layout for each item
 * and calls convert, which hands off to bindBook to fill the title, brief, author and cover views
 * of that row.
 */
package com.book.search.goodsearchbook.activity;

import android.content.Context;
import android.widget.ImageView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;

public class LoadMoreResultAdapter extends BaseQuickAdapter<NetBook,BaseViewHolder> {
    private Context context;
    public LoadMoreResultAdapter(Context context) {
        super(R.layout.item_load_more_result_layoutl);
        this.context = context;
    }

    protected void bindBook(final BaseViewHolder helper, final NetBook netBook){
        helper.setText(R.id.item_load_more_result_title,netBook.getName());
        helper.setText(R.id.item_load_more_result_brief,netBook.getBrief());
        ImageView imageView = helper.getView(R.id.item_load_more_result_imv);
        // Glide loads the cover asynchronously into the row's ImageView, shows the placeholder
        // drawable until it arrives, fades the result in, and ties the request to the stored
        // context.
        Glide.with(context).load(netBook.getCover()).placeholder(R.drawable.moren).crossFade().into(imageView);
        // The author gets a fixed label prefix. A null author would show as the text "null"
        // through string concatenation.
        helper.setText(R.id.item_load_more_result_author,"作者:"+netBook.getAuthor());
    }

    @Override
    protected void convert(BaseViewHolder helper, NetBook item) {
        bindBook(helper,item);
    }

}
