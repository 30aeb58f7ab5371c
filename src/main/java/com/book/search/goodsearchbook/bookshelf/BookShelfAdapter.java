package com.book.search.goodsearchbook.bookshelf;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.data.bean.ShelfBookBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.view.FilterImageView;
import com.bumptech.glide.Glide;
import com.qudu.commlibrary.util.ToastHelper;
import com.text.drawable.TextCoverDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf grid. Each bean is a tile: a single book (group id -1) or a group, whose tile shows
 * its name over the covers of its books. A tap opens the book in the reader or the group's
 * screen. A long press starts selection mode, in which taps select and deselect tiles; the
 * listener hears when selection mode starts and the selected count after every change.
 */
public class BookShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_GROUP = 1;
    private Context context;
    private ShelfListener listener;
    private List<ShelfBookBean> beans = new ArrayList<>();
    private List<ShelfBookBean> selectedBeans = new ArrayList<>();
    private boolean selectionMode = false;

    public BookShelfAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ShelfListener listener) {
        this.listener = listener;
    }

    /**
     * New beans replace the old ones, so a selection made on the old ones is dropped; in
     * selection mode the listener hears the count fall to 0.
     */
    public void setData(List<ShelfBookBean> data) {
        beans.clear();
        beans.addAll(data);
        if (selectionMode && !selectedBeans.isEmpty()) {
            selectedBeans.clear();
            listener.onSelectedCountChanged(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves selection mode and redraws the tiles without their ticks.
     */
    public void refresh() {
        selectionMode = false;
        selectedBeans.clear();
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public List<ShelfBookBean> getSelectedBeans() {
        return selectedBeans;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return beans.get(position).getGroupId() == -1 ? TYPE_BOOK : TYPE_GROUP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_BOOK) {
            return new BookVH(inflater.inflate(R.layout.item_bookshelf_signle, parent, false));
        }
        return new GroupVH(inflater.inflate(R.layout.item_bookshelf_group, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShelfBookBean bean = beans.get(position);
        if (holder instanceof BookVH) {
            ((BookVH) holder).bind(bean);
        } else {
            ((GroupVH) holder).bind(bean);
        }
    }

    /**
     * Tap on a tile: in selection mode it toggles the tile, otherwise it opens the book or group.
     */
    private void onTileClick(ShelfBookBean bean) {
        if (selectionMode) {
            if (selectedBeans.contains(bean)) {
                selectedBeans.remove(bean);
            } else {
                selectedBeans.add(bean);
            }
            listener.onSelectedCountChanged(selectedBeans.size());
            notifyDataSetChanged();
        } else if (bean.getGroupId() == -1) {
            ActivityNavigator.openReader((BaseActivity) context, bean.getDatas().get(0).getBookId());
        } else {
            ActivityNavigator.startBookGroupActivity(context, bean.getGroupId());
        }
    }

    /**
     * A long press starts selection mode with this tile selected; in selection mode it only adds
     * the tile.
     */
    private boolean onTileLongClick(ShelfBookBean bean) {
        if (!selectionMode) {
            selectionMode = true;
            selectedBeans.clear();
            listener.onSelectionStarted();
        }
        if (!selectedBeans.contains(bean)) {
            selectedBeans.add(bean);
        }
        listener.onSelectedCountChanged(selectedBeans.size());
        notifyDataSetChanged();
        return true;
    }

    /**
     * Makes view take a tile's taps and long presses.
     */
    private void listenTile(View view, final ShelfBookBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTileClick(bean);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onTileLongClick(bean);
            }
        });
    }

    private void bindTag(ImageView tagView, ShelfBookBean bean) {
        if (selectionMode) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setImageResource(selectedBeans.contains(bean) ? R.drawable.img_selected_yes : R.drawable.img_selected_no);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    class BookVH extends RecyclerView.ViewHolder {
        FilterImageView coverView;
        ImageView tagView;
        ImageView tipView;

        BookVH(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_bookcover);
            tagView = itemView.findViewById(R.id.iv_tag);
            tipView = itemView.findViewById(R.id.bookshelf_img_tag_tip);
        }

        void bind(final ShelfBookBean bean) {
            DBBookEntry book = bean.getDatas().get(0);
            bindTag(tagView, bean);
            // The book's name on a coloured cover stands in until the cover image loads.
            TextCoverDrawable placeholder = TextCoverDrawable.builder()
                    .beginConfig()
                    .fontSize(ToastHelper.dp2px(context, 10.0f))
                    .textColor(ContextCompat.getColor(context, R.color.tc_white))
                    .borderWidth(ToastHelper.dp2px(context, 2.0f))
                    .endConfig()
                    .buildRect(book.getBookname(), ContextCompat.getColor(context, R.color.colorAccent));
            Glide.with(context)
                    .load(book.getBookCover())
                    .placeholder(placeholder)
                    .centerCrop()
                    .into(coverView);
            // booknowstatus 1 marks a book with new chapters.
            if (book.getBooknowstatus() == 1) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setImageResource(R.drawable.img_book_shelf_update);
            } else {
                tipView.setVisibility(View.GONE);
            }
            listenTile(coverView, bean);
        }
    }

    class GroupVH extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView tagView;
        BookGroupAdapter groupAdapter;

        GroupVH(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_bookshelf_group_name);
            tagView = itemView.findViewById(R.id.iv_tag);
            RecyclerView coversView = itemView.findViewById(R.id.item_bookshelf_group_recyclerview);
            coversView.setLayoutManager(new GridLayoutManager(context, 2));
            groupAdapter = new BookGroupAdapter(context);
            coversView.setAdapter(groupAdapter);
        }

        void bind(final ShelfBookBean bean) {
            nameView.setText(bean.getGroupName());
            bindTag(tagView, bean);
            groupAdapter.setBooks(bean.getDatas());
            // The covers take the taps inside the tile, so they act for the whole tile.
            groupAdapter.setOnCoverClickListener(new BookGroupAdapter.OnCoverClickListener() {
                @Override
                public void onCoverClick() {
                    onTileClick(bean);
                }
            });
            listenTile(itemView, bean);
        }
    }

    public interface ShelfListener {
        /**
         * Hears the number of selected tiles after each change in selection mode.
         */
        void onSelectedCountChanged(int selectedCount);

        /**
         * Hears that selection mode has started.
         */
        void onSelectionStarted();
    }
}
