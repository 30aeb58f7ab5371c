/*
 * Connects ViewAllActivity's title and list fields to views in its layout and wires the back
 * button to onBackClick, then undoes all of it in unbind.
 */
package com.book.search.goodsearchbook.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ViewAllActivity_ViewBinding implements Unbinder {
    private ViewAllActivity target;

    private View backView;

    @UiThread
    public ViewAllActivity_ViewBinding(final ViewAllActivity target, View source) {
        this.target = target;

        View view;
        target.resultSeemoreTitle = Utils.findRequiredViewAsType(source, R.id.result_seemore_title, "field 'resultSeemoreTitle'", TextView.class);
        target.resultSeemoreRecyclerview = Utils.findRequiredViewAsType(source, R.id.result_seemore_recyclerview, "field 'resultSeemoreRecyclerview'", XRecyclerView.class);
        // Looked up as a plain View because only its click is needed, not a typed field.
        view = Utils.findRequiredView(source, R.id.comm_result_seemore_back_imv, "method 'onBackClick'");
        backView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been
        // dispatched, so a quick double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewAllActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.resultSeemoreTitle = null;
        target.resultSeemoreRecyclerview = null;

        // The listener holds the activity, so it is removed here; backView is kept as a field only
        // to make this possible.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
