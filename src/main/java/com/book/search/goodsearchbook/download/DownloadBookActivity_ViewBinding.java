/*
 * Finds the back image, the right-hand text and the recycler view of the download screen, stores
 * them in the activity and sends back taps, with the tapped view, to onViewClicked. unbind nulls
 * the fields and then removes the listener.
 */
package com.book.search.goodsearchbook.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

/**
 * Binds DownloadBookActivity's views and passes a tap on the back button to onViewClicked with the
 * view; unbind clears the fields and the listener and may be called only once.
 */
public class DownloadBookActivity_ViewBinding implements Unbinder {
    private DownloadBookActivity target;

    /**
     * Holds the back view for unbind, which nulls ivBack on the activity before it removes the
     * listener.
     */
    private View ivBackView;

    @UiThread
    public DownloadBookActivity_ViewBinding(final DownloadBookActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Passing p0 lets one handler tell views apart; taps that arrive before the debouncer
        // re-enables itself are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadBookActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvRight = null;
        target.recyclerview = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
