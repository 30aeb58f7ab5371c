/*
 * Shows books as grid cells, each a cover and a title, and opens the book's detail screen when a
 * cover is tapped. The book list and the row cap come from BookListAdapter, so callers fill it
 * with setBooks and get at most maxCount cells, six unless changed. Each tap also records a
 * statistics event labelled with the section title, so setSectionTitle should be called before
 * cells can be tapped.
 */
package com.book.search.goodsearchbook.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.bumptech.glide.Glide;

public class DiscoverGridAdapter extends BookListAdapter {

    /**
     * Stays null until setSectionTitle runs, and string concatenation then puts "null--" at the
     * front of the event label.
     */
    String sectionTitle;

    public DiscoverGridAdapter(Context context) {
        super(context);
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns GridVH.
        GridVH vh = (GridVH) holder;
        vh.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_grid, parent, false);
        return new GridVH(view);
    }

    class GridVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bookcover)
        ImageView ivBookCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public GridVH(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            Glide.with(context).load(books.get(position).getCover())
                    .placeholder(R.mipmap.holder_bookcover).crossFade().into(ivBookCover);
            tvTitle.setText(books.get(position).getName());
            ivBookCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // context must be a BaseActivity, or the tap throws a ClassCastException; the
                    // event label for section "Hot" and book "X" reads "Hot--X".
                    ActivityNavigator.openBookDetail((BaseActivity) context, books.get(position));
                    StatService.onEvent(context, "topic", sectionTitle + "--" + books.get(position).getName());
                }
            });
        }
    }
}
