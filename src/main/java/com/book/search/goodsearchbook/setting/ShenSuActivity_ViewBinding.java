/*
 * Binds ShenSuActivity to the views of a given source view. The constructor fills the activity's
 * view fields by id and fails at once if a required id is missing or has the wrong type. It also
 * keeps its own reference to the submit view, so unbind can still detach that view's listener
 * after clearing the activity's fields.
 */
package com.book.search.goodsearchbook.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

/**
 * Binds ShenSuActivity's views and forwards the submit button to onShenSubmit; unbind clears the
 * fields and the listener and may be called only once.
 */
public class ShenSuActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind, which is how a second unbind call is detected and
     * rejected.
     */
    private ShenSuActivity target;

    /**
     * Held apart from target.activityShensuSubmit because unbind nulls that field before it
     * removes the click listener.
     */
    private View activityShensuSubmitView;

    @UiThread
    public ShenSuActivity_ViewBinding(final ShenSuActivity target, View source) {
        this.target = target;

        View view;
        // The description strings are used only in the exception message when a required view is
        // missing or cannot be cast.
        target.activityShensuBackImv = Utils.findRequiredViewAsType(source, R.id.activity_shensu_back_imv, "field 'activityShensuBackImv'", ImageView.class);
        // Bound as a plain View, so no cast is checked for it.
        target.activityShensuSplit = Utils.findRequiredView(source, R.id.activity_shensu_split, "field 'activityShensuSplit'");
        target.activityShensuEdt = Utils.findRequiredViewAsType(source, R.id.activity_shensu_edt, "field 'activityShensuEdt'", EditText.class);
        target.activityFeedbackLoadingView = Utils.findRequiredViewAsType(source, R.id.activity_feedback_loading_view, "field 'activityFeedbackLoadingView'", RelativeLayout.class);
        // One lookup serves both the field and the click method, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.activity_shensu_submit, "field 'activityShensuSubmit' and method 'onShenSubmit'");
        target.activityShensuSubmit = Utils.castView(view, R.id.activity_shensu_submit, "field 'activityShensuSubmit'", Button.class);
        activityShensuSubmitView = view;
        // The debouncing listener ignores taps that arrive before the previous click has been
        // processed, so a quick double tap calls onShenSubmit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShenSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShenSuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityShensuBackImv = null;
        target.activityShensuSplit = null;
        target.activityShensuEdt = null;
        target.activityFeedbackLoadingView = null;
        target.activityShensuSubmit = null;

        // Removing the listener drops the anonymous class's hold on the activity, so the view no
        // longer keeps it alive.
        activityShensuSubmitView.setOnClickListener(null);
        activityShensuSubmitView = null;
    }
}
