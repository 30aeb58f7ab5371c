/*
 * Fills the fragment's recycler view, empty view and download icon fields from the inflated
 * layout, and routes icon clicks to onViewClicked. unbind nulls those fields and detaches the
 * listener; it may run only once per binding.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class BookShelfFragment_ViewBinding implements Unbinder {

    private BookShelfFragment target;

    private View ivToDownloadView;

    @UiThread
    public BookShelfFragment_ViewBinding(final BookShelfFragment target, View source) {
        this.target = target;

        // Required lookups throw if the layout lacks the id or the view has the wrong type, naming
        // the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_to_download, "field 'ivToDownload' and method 'onViewClicked'");
        target.ivToDownload = Utils.castView(view, R.id.iv_to_download, "field 'ivToDownload'", ImageView.class);
        // The icon view is kept so unbind can remove its click listener.
        ivToDownloadView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BookShelfFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;
        target.ivToDownload = null;

        ivToDownloadView.setOnClickListener(null);
        ivToDownloadView = null;
    }
}
