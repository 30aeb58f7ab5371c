/*
 * Adapter that shows a list of book covers, each with a text drawable of the book name as a
 * placeholder until the image loads. A tap on any cover is forwarded to an optional
 * OnCoverClickListener without saying which book was tapped. setBooks copies the given list into
 * the adapter's own list and redraws everything, and onCreateViewHolder always builds an
 * ItemViewHolder.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.bumptech.glide.Glide;
import com.qudu.commlibrary.util.ToastHelper;
import com.text.drawable.TextCoverDrawable;

import java.util.ArrayList;
import java.util.List;

public class BookGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DBBookEntry> books = new ArrayList<>();
    private Context context;
    private OnCoverClickListener listener;

    public BookGroupAdapter(Context context) {
        this.context = context;
    }

    public void setOnCoverClickListener(OnCoverClickListener listener) {
        this.listener = listener;
    }

    /**
     * The books are copied, so later changes to the caller's list do not reach the adapter until
     * setBooks is called again. The old content is cleared first, so an empty list empties the
     * view.
     */
    public void setBooks(List<DBBookEntry> books) {
        this.books.clear();
        this.books.addAll(books);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * Only ItemViewHolder instances are bound, and they are the only type onCreateViewHolder
     * creates.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(null == holder) {
            Log.e("TAG", "holder == null");
            return;
        } else {
            if(holder instanceof ItemViewHolder) {
                ((ItemViewHolder)holder).bind(this.books.get(position));
                return;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_bookshelf_group_child, parent, false);
        return new ItemViewHolder(itemView);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bookcover)
        ImageView ivBookCover;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind(DBBookEntry entry) {

            // The placeholder font is 6dp, smaller than the 10dp used by the group activity's
            // grid.
            TextCoverDrawable placeholder = TextCoverDrawable.builder()
                    .beginConfig()
                    .fontSize(ToastHelper.dp2px(context, 6.0f))
                    .textColor(ContextCompat.getColor(context, R.color.tc_white))
                    .borderWidth(ToastHelper.dp2px(context, 2.0f))
                    .endConfig()
                    .buildRect(entry.getBookname(), ContextCompat.getColor(context, R.color.colorAccent));
            Glide.with(context)
                    .load(entry.getBookCover())
                    .placeholder(placeholder)
                    .centerCrop()
                    .into(ivBookCover);
            // The listener is read at click time, so it can be set or replaced after the items are
            // bound. With no listener, a tap does nothing.
            ivBookCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != listener) {
                        listener.onCoverClick();
                    }
                }
            });

        }
    }

    public interface OnCoverClickListener {
        void onCoverClick();
    }
}
