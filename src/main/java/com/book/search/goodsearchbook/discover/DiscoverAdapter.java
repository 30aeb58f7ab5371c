/*
 * Shows the discover sections as a list whose rows cycle through three layouts by position: a
 * cover card, a three-column grid of books and a vertical list of books. setItems replaces the
 * backing list and redraws; getItemViewType picks the layout from the position modulo 3,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands off to the holder's
 * bindItem, which reads its section from the shared items list. Grid and vertical rows show at
 * most six books plus a see-more link; that link and the card image both open ViewAllActivity with
 * the whole section as JSON.
 */
package com.book.search.goodsearchbook.discover;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiUtils;
import com.book.search.goodsearchbook.data.netbean.NetDiscover;
import com.book.search.goodsearchbook.util.IconUtils;
import com.book.search.goodsearchbook.view.FilterRoundImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * description：发现模块列表adapter
 */
public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows, loading images, creating icons and starting ViewAllActivity.
     */
    private Context context;
    /**
     * Only ever cleared and refilled by setItems, never replaced, so holders reading it by
     * position always see the current sections.
     */
    private List<NetDiscover.ResultBean> items = new ArrayList<>();

    /**
     * Ordinals 0, 1 and 2 are the view type codes shared by getItemViewType and
     * onCreateViewHolder; reordering the constants changes which layout each position gets.
     */
    private enum ItemType {
        ITEM_CARD, ITEM_GRID, ITEM_V
    }
    public DiscoverAdapter(Context context) {
        this.context = context;
    }


    /**
     * Copies the elements into the owned list, so later structural changes to results do not reach
     * the adapter.
     */
    public void setItems(List<NetDiscover.ResultBean> results) {
        items.clear();
        items.addAll(results);
        // A full redraw is used because every row's layout depends on its position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // values()[n].ordinal() is just n, so the type equals position % 3: position 4 gives 1
        // (ITEM_GRID), position 6 gives 0 (ITEM_CARD).
        return ItemType.values()[position % 3].ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any holder that is neither a card nor a grid holder is cast to VerticalVH.
        if (holder instanceof CardVH)
            ((CardVH) holder).bindItem(position);
        else if (holder instanceof GridViewHolder)
            ((GridViewHolder) holder).bindItem(position);
        else
            ((VerticalVH) holder).bindItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {

        RecyclerView.ViewHolder holder = null;
        View view;
        // Each branch inflates with attachToRoot false because RecyclerView attaches the row
        // itself.
        if (itemType == ItemType.ITEM_CARD.ordinal()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_bookdiscover_cardview, parent, false);
            holder = new CardVH(view);
        } else if (itemType == ItemType.ITEM_GRID.ordinal()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_bookdiscover_grid, parent, false);
            holder = new GridViewHolder(view);
        } else if (itemType == ItemType.ITEM_V.ordinal()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_bookdiscover_vertical, parent, false);
            holder = new VerticalVH(view);
        }
        return holder;
    }

    /**
     * Card row showing only the section's cover image; tapping it opens the section's full list.
     */
    class CardVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        FilterRoundImageView imageView;

        public CardVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindItem(final int position) {

            // The cover path is appended to the base URL to form the image source; the
            // placeholder resource shows until it loads.
            Glide.with(context).load(ApiUtils.getBaseUrl(context) + items.get(position).getCover()).crossFade().placeholder(R.mipmap.holder_topic).into(imageView);
            // The listener is replaced on each bind and captures the bound position, reading the
            // section from items at click time; besides opening ViewAllActivity it logs a "topic"
            // event with the section name through StatService, using the Cocos2dx activity as
            // context.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole section, books included, goes as JSON under the "results" extra,
                    // the same key openViewAll uses.
                    String json = new Gson().toJson(items.get(position));
                    Intent intent = new Intent(context, ViewAllActivity.class);
                    intent.putExtra("results", json);
                    context.startActivity(intent);
                    StatService.onEvent(Cocos2dxHelper.getActivity(), "topic", items.get(position).getName());
                }
            });

        }
    }

    /**
     * Serializes the section at position with a fresh Gson on each call; openViewAll uses it.
     */
    private String itemToJson(int position) {
        return new Gson().toJson(items.get(position));
    }

    /**
     * Section row with an icon, a title, a nested vertical list of up to six books and a see-more
     * link.
     */
    class VerticalVH extends RecyclerView.ViewHolder {
        @BindView(R.id.item_book_discover_vertical_icon)
        ImageView itemBookDiscoverVerticalIcon;
        @BindView(R.id.item_bookdiscover_vertical_title)
        TextView itemBookdiscoverVerticalTitle;
        @BindView(R.id.item_bookdiscover_vertical_recyclerview)
        RecyclerView itemBookdiscoverVerticalRecyclerview;
        @BindView(R.id.item_book_discover_vertical_seemore_tv)
        TextView itemBookDiscoverVerticalSeemoreTv;
        @BindView(R.id.item_bookdiscover_vertical_split_line)
        TextView itemBookdiscoverVerticalSplitLine;
        /**
         * Created once per holder and reused across binds; bindItem replaces its books and section
         * title.
         */
        private DiscoverVerticalAdapter verticalAdapter;

        public VerticalVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            itemBookdiscoverVerticalRecyclerview.setLayoutManager(linearLayoutManager);
            verticalAdapter = new DiscoverVerticalAdapter(context);
            itemBookdiscoverVerticalRecyclerview.setAdapter(verticalAdapter);
            // With nested scrolling off, scroll gestures go to the outer list rather than this
            // inner one.
            itemBookdiscoverVerticalRecyclerview.setNestedScrollingEnabled(false);
        }

        public void bindItem(final int position) {
            // A section without a book list shows its title and icon over an empty list, so a
            // recycled holder keeps nothing of the previous section.
            List books = items.get(position).getBooks();
            if (books == null)
                books = new ArrayList();
            // Above six books only the first six are shown (subList is a view of the section's
            // list, not a copy) and the see-more link appears: 9 books show 6 plus the link,
            // exactly 6 show all with the link gone.
            if (books.size() > 6) {
                books = books.subList(0, 6);
                itemBookDiscoverVerticalSeemoreTv.setVisibility(View.VISIBLE);
                itemBookDiscoverVerticalSeemoreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openViewAll(position);
                        StatService.onEvent(context, "topic", items.get(position).getName());
                    }
                });
            } else
                itemBookDiscoverVerticalSeemoreTv.setVisibility(View.GONE);

            itemBookdiscoverVerticalTitle.setText(items.get(position).getName());
            // The icon name is normalized for IconUtils: a name not containing "faw-" gets it
            // prefixed, so "book" becomes "faw-book", and a null or empty name falls back to
            // "faw-circle-o-notch".
            String icon = items.get(position).getIcon();
            if (!TextUtils.isEmpty(icon)) {
                if (!icon.contains("faw-"))
                    icon = "faw-" + icon;
            } else {
                icon = "faw-circle-o-notch";
            }
            itemBookDiscoverVerticalIcon.setImageDrawable(IconUtils.createIcon(context, icon, 0, true));
            verticalAdapter.setBooks(books);
            verticalAdapter.setSectionTitle(items.get(position).getName());
        }
    }

    /**
     * Like VerticalVH, but the nested list is a three-column grid, so the six-book cap fills at
     * most two rows.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_book_discover_grid_icon)
        ImageView itemBookDiscoverGridIcon;
        @BindView(R.id.item_bookdiscover_grid_title)
        TextView itemBookdiscoverGridTitle;
        @BindView(R.id.item_bookdiscover_grid_recyclerview)
        RecyclerView itemBookdiscoverGridRecyclerview;
        @BindView(R.id.item_book_discover_grid_seemore_tv)
        TextView itemBookDiscoverGridSeemoreTv;
        @BindView(R.id.item_bookdiscover_gird_split_line)
        TextView itemBookdiscoverGirdSplitLine;
        DiscoverGridAdapter gridAdapter;

        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Span count 3 sets three books per grid row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            itemBookdiscoverGridRecyclerview.setLayoutManager(gridLayoutManager);
            gridAdapter = new DiscoverGridAdapter(context);
            itemBookdiscoverGridRecyclerview.setAdapter(gridAdapter);
            itemBookdiscoverGridRecyclerview.setNestedScrollingEnabled(false);
        }

        public void bindItem(final int position) {
            // As in the vertical holder, a section without books shows an empty list.
            List books = items.get(position).getBooks();
            if (books == null)
                books = new ArrayList();

            // Same six-book cap and see-more rule as the vertical holder: 7 books show 6 plus the
            // link.
            if (books.size() > 6) {
                books = books.subList(0, 6);
                itemBookDiscoverGridSeemoreTv.setVisibility(View.VISIBLE);
                itemBookDiscoverGridSeemoreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openViewAll(position);
                        StatService.onEvent(context, "topic", items.get(position).getName());

                    }
                });
            } else
                itemBookDiscoverGridSeemoreTv.setVisibility(View.GONE);
            gridAdapter.setBooks(books);
            gridAdapter.setSectionTitle(items.get(position).getName());
            itemBookdiscoverGridTitle.setText(items.get(position).getName());
            // Same icon normalization as the vertical holder, with the same fallback name.
            String icon = items.get(position).getIcon();
            if (!TextUtils.isEmpty(icon)) {
                if (!icon.contains("faw-"))
                    icon = "faw-" + icon;
            } else {
                icon = "faw-circle-o-notch";
            }
            itemBookDiscoverGridIcon.setImageDrawable(IconUtils.createIcon(context, icon, 0, true));
        }
    }

    /**
     * Opens ViewAllActivity with the section at position as JSON under "results"; the see-more
     * links call this and then log their own "topic" event.
     */
    private void openViewAll(int position) {
        String json = itemToJson(position);
        Intent intent = new Intent(context, ViewAllActivity.class);
        intent.putExtra("results", json);
        context.startActivity(intent);
    }
}
