/*
 * Holds the shared book list and row cap for the discover adapters and leaves view creation and
 * binding to subclasses.
 */
package com.book.search.goodsearchbook.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.book.search.goodsearchbook.data.netbean.NetBook;

import java.util.ArrayList;
import java.util.List;

public abstract class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<NetBook> books = new ArrayList<>();
    protected Context context;
    protected int maxCount = 6;
    protected int itemCount = 0;

    public BookListAdapter(Context context) {
        this.context = context;
    }

    public void setBooks(List<NetBook> books) {
        // Copies into the adapter's own list, so later changes to the caller's list do not show;
        // passing null throws from addAll.
        this.books.clear();
        this.books.addAll(books);
        this.itemCount = this.books.size();
        notifyDataSetChanged();
    }

    // Shows at most maxCount books
    @Override
    public int getItemCount() {
        // With 10 books and the default cap, 6 rows show; with 3 books, 3 rows show.
        return Math.min(itemCount, maxCount);
    }
}
