/*
 * Looks up the rank and word text views of one hot-word row in the row's view and stores them on
 * its holder. No listeners are set, so unbind only nulls the two fields.
 */
package com.book.search.goodsearchbook.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

/**
 * Binds the rank and word texts of a hot-word row; unbind clears them and may be called only once.
 */
public class SearchActivity$AdapterHotWords$HotWordVH_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null means the row was already unbound.
     */
    private SearchActivity.AdapterHotWords.HotWordVH target;

    @UiThread
    public SearchActivity$AdapterHotWords$HotWordVH_ViewBinding(SearchActivity.AdapterHotWords.HotWordVH target, View source) {
        this.target = target;

        // Both lookups throw if the row layout lacks the id or holds another view type there.
        target.itemSearchHotWordsIndex = Utils.findRequiredViewAsType(source, R.id.item_search_hot_words_index, "field 'itemSearchHotWordsIndex'", TextView.class);
        target.itemSearchHotWordsName = Utils.findRequiredViewAsType(source, R.id.item_search_hot_words_name, "field 'itemSearchHotWordsName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity.AdapterHotWords.HotWordVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemSearchHotWordsIndex = null;
        target.itemSearchHotWordsName = null;
    }
}
