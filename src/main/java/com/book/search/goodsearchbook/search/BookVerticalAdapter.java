/*
 * Binds recommended books into rows of the quick-adapter library. convert casts each item to
 * NetBook, and bindBook fills the title, brief, category name, author and status text, loads the
 * cover with a placeholder and cross-fade, and opens the book's detail screen on tap.
 */
package com.book.search.goodsearchbook.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.AppUpdater;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;

public class BookVerticalAdapter extends BaseQuickAdapter {
    private Context context;


    public BookVerticalAdapter(Context context) {
        super(R.layout.item_book_vertical);
        this.context = context;
    }

    protected void bindBook(final BaseViewHolder holder, final NetBook book) {

        // The click casts the stored context to BaseActivity, so the adapter must be created with
        // such an activity as its context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openBookDetail((BaseActivity) context, book);
            }
        });
        Glide.with(context)
                .load(book.getCover())
                .placeholder(R.mipmap.holder_bookcover)
                .crossFade()
                .into((ImageView) holder.getView(R.id.iv_bookcover));

        holder.setText(R.id.tv_title, book.getName());
        holder.setText(R.id.tv_brief, book.getBrief());
        holder.setText(R.id.tv_tag, book.getCategory().getName());
        holder.setText(R.id.tv_author, book.getAuthor());
        // The status label is whatever AppUpdater.getStatusText returns for the book's finish
        // value.
        holder.setText(R.id.tv_status, AppUpdater.getStatusText(book.getFinish()));
    }

    /**
     * Items arrive untyped because the adapter is declared raw, so anything other than a NetBook
     * in the data list fails at this cast.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object book) {
        bindBook(helper, (NetBook) book);
    }
}
