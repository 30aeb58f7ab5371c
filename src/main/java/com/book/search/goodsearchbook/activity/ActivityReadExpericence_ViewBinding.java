/*
 * Looks up nine views by resource id under the given root view and stores each, cast to its
 * expected type, into the matching field of the reading-experience activity, and unbind later
 * nulls those same fields. The constructor must run before the activity uses any of these fields.
 * Each binding can be unbound once only, because unbind clears the stored target and throws if it
 * finds it already cleared.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.github.mikephil.charting.charts.LineChart;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActivityReadExpericence_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is kept so unbind can clear them, and it becomes
   * null after unbind, which marks this binding as spent.
   */
  private ActivityReadExpericence target;

  @UiThread
  public ActivityReadExpericence_ViewBinding(ActivityReadExpericence target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.activityReadExperienceHeaderView = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_header_view, "field 'activityReadExperienceHeaderView'", RoundedImageView.class);
    target.activityReadExperienceSortTv = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_sort_tv, "field 'activityReadExperienceSortTv'", TextView.class);
    target.activityReadExperienceReaderIngNumTv = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_reader_ing_num_tv, "field 'activityReadExperienceReaderIngNumTv'", TextView.class);
    target.activityReadExperienceReaderOverNumTv = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_reader_over_num_tv, "field 'activityReadExperienceReaderOverNumTv'", TextView.class);
    target.activityReadExperienceReaderTimeNumTv = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_reader_time_num_tv, "field 'activityReadExperienceReaderTimeNumTv'", TextView.class);
    target.activityReadExperienceReaderDaysNumTv = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_reader_days_num_tv, "field 'activityReadExperienceReaderDaysNumTv'", TextView.class);
    target.activityReadLinechart = Utils.findRequiredViewAsType(source, R.id.activity_read_linechart, "field 'activityReadLinechart'", LineChart.class);
    target.activityReadExperienceSwiprefresh = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_swiprefresh, "field 'activityReadExperienceSwiprefresh'", SwipeRefreshLayout.class);
    target.activityReadExperienceReayclerview = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_reayclerview, "field 'activityReadExperienceReayclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view is nulled, so a
    // second unbind call hits the null check and throws instead of touching the activity again.
    ActivityReadExpericence target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer refers to any of the bound views.
    target.activityReadExperienceHeaderView = null;
    target.activityReadExperienceSortTv = null;
    target.activityReadExperienceReaderIngNumTv = null;
    target.activityReadExperienceReaderOverNumTv = null;
    target.activityReadExperienceReaderTimeNumTv = null;
    target.activityReadExperienceReaderDaysNumTv = null;
    target.activityReadLinechart = null;
    target.activityReadExperienceSwiprefresh = null;
    target.activityReadExperienceReayclerview = null;
  }
}
