/*
 * Shows books as full-width rows with cover, title, brief, category, author and finish status, and
 * opens a book's detail screen when its row is tapped. It takes the book list and the row cap from
 * BookListAdapter; setMaxCount lets a screen lift the cap, as ViewAllActivity does with
 * Integer.MAX_VALUE. Each tap also records a statistics event labelled with the section title and
 * the book name.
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
import com.book.search.goodsearchbook.util.AppUpdater;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.bumptech.glide.Glide;

public class DiscoverVerticalAdapter extends BookListAdapter {

    String sectionTitle;

    public DiscoverVerticalAdapter(Context context) {
        super(context);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // A full redraw is needed because getItemCount depends on maxCount, so a new cap can add
        // or remove rows.
        notifyDataSetChanged();
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VVH vh = (VVH) holder;
        vh.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_vertical, parent, false);
        return new VVH(view);
    }

    class VVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bookcover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_brief)
        TextView tvBrief;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.line)
        TextView line;

        public VVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // Read once for the text fields; the click listener looks the book up again by
            // position when the tap happens.
            final NetBook netBook = books.get(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires context to be a BaseActivity; any other Context makes the tap throw
                    // a ClassCastException.
                    ActivityNavigator.openBookDetail((BaseActivity) context, books.get(position));
                    StatService.onEvent(context, "topic", sectionTitle + "--" + books.get(position).getName());
                }
            });

            Glide.with(context).load(netBook.getCover()).placeholder(R.mipmap.holder_bookcover).crossFade().into(ivCover);
            tvTitle.setText(netBook.getName());
            tvBrief.setText(netBook.getBrief());
            // Every book needs a category object here, or binding the row throws.
            tvTag.setText(netBook.getCategory().getName());
            tvAuthor.setText(netBook.getAuthor());
            tvStatus.setText(AppUpdater.getStatusText(netBook.getFinish()));
            // Hide the divider below the last book
            if(position == books.size() - 1) {
                // Both branches are needed because holders are reused: a holder that was last and
                // is then bound to an earlier position must get its divider back.
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }
}
