/*
 * Finds five views of the feedback screen and stores them in the activity. It wires two of them:
 * the back image to onBackFinish and the submit button to submit. The title, loading view and text
 * box are only stored. unbind nulls the fields first and then removes both listeners through its
 * own saved views.
 */
package com.book.search.goodsearchbook.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

/**
 * Binds FeedBackActivity's views and forwards the back and submit buttons to onBackFinish and
 * submit; unbind clears the fields and listeners and may be called only once.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * These two references stay valid through unbind, which nulls the activity's fields before it
     * clears the listeners.
     */
    private View activityFeedbackBackImvView;
    private View activityFeedbackSubmitView;

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // The view is looked up once as a plain View, so the same reference can be cast into the
        // field and given the listener. A missing id throws with the quoted text in the message.
        view = Utils.findRequiredView(source, R.id.activity_feedback_back_imv, "field 'activityFeedbackBackImv' and method 'onBackFinish'");
        target.activityFeedbackBackImv = Utils.castView(view, R.id.activity_feedback_back_imv, "field 'activityFeedbackBackImv'", ImageView.class);
        activityFeedbackBackImvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackFinish();
            }
        });
        target.activityFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.activity_feedback_title, "field 'activityFeedbackTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_feedback_submit, "field 'activityFeedbackSubmit' and method 'submit'");
        target.activityFeedbackSubmit = Utils.castView(view, R.id.activity_feedback_submit, "field 'activityFeedbackSubmit'", Button.class);
        activityFeedbackSubmitView = view;
        // A tap that arrives before the debouncer re-enables itself is dropped, so a quick double
        // tap sends one submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.activityFeedbackLoadingView = Utils.findRequiredViewAsType(source, R.id.activity_feedback_loading_view, "field 'activityFeedbackLoadingView'", RelativeLayout.class);
        target.activityFeedbackEdt = Utils.findRequiredViewAsType(source, R.id.activity_feedback_edt, "field 'activityFeedbackEdt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // Fails before touching anything if unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityFeedbackBackImv = null;
        target.activityFeedbackTitle = null;
        target.activityFeedbackSubmit = null;
        target.activityFeedbackLoadingView = null;
        target.activityFeedbackEdt = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        activityFeedbackBackImvView.setOnClickListener(null);
        activityFeedbackBackImvView = null;
        activityFeedbackSubmitView.setOnClickListener(null);
        activityFeedbackSubmitView = null;
    }
}
