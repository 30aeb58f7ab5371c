/*
 * Binds HomeActivity's annotated view fields and click handlers to the views of its layout, and
 * clears them again. ButterKnife.bind in HomeActivity.onCreate builds this object with the
 * activity's view tree as source: the constructor looks up each view by id, casts it to the
 * field's type and assigns it, and attaches click listeners that forward to the activity's handler
 * methods. Views with listeners are also kept in private fields so unbind can detach them. unbind
 * nulls the activity's fields and then removes those listeners; it may run only once.
 */
package com.book.search.goodsearchbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.view.HomeViewPager;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private HomeActivity target;

  /**
   * Each of these holds a view that has a click listener, so unbind can remove exactly those
   * listeners later.
   */
  private View homeTopAddImvView;
  private View homeTopSearchImvView;
  private View deleteButtonView;
  private View moveButtonView;
  private View doneButtonView;
  private View searchLayoutView;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up first, cast into the field, remembered, then given
    // its listener.
    View view;
    // The findRequired lookups fail with an exception naming the field when the id is missing from
    // the layout, so a layout change shows up at bind time instead of as a later null.
    target.homeTopTitleTv = Utils.findRequiredViewAsType(source, R.id.home_top_title_tv, "field 'homeTopTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_top_add_imv, "field 'homeTopAddImv' and method 'onHomeAddBtnClick'");
    target.homeTopAddImv = Utils.castView(view, R.id.home_top_add_imv, "field 'homeTopAddImv'", ImageView.class);
    homeTopAddImvView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled, then forwards to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHomeAddBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_top_search_imv, "field 'homeTopSearchImv' and method 'onSearchClick'");
    target.homeTopSearchImv = Utils.castView(view, R.id.home_top_search_imv, "field 'homeTopSearchImv'", ImageView.class);
    homeTopSearchImvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view along because onSearchClick takes a View parameter, unlike the
        // other handlers.
        target.onSearchClick(clicked);
      }
    });
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeViewpager'", HomeViewPager.class);
    target.homeToolbar = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'homeToolbar'", Toolbar.class);
    target.homeShadowImv = Utils.findRequiredViewAsType(source, R.id.home_shadow_imv, "field 'homeShadowImv'", ImageView.class);
    target.homeTopAppbar = Utils.findRequiredViewAsType(source, R.id.home_top_appbar, "field 'homeTopAppbar'", AppBarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", RelativeLayout.class);
    target.homeCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.home_coordinator_layout, "field 'homeCoordinatorLayout'", CoordinatorLayout.class);
    target.homeBottomHandleView = Utils.findRequiredViewAsType(source, R.id.home_bottom_handle_view, "field 'homeBottomHandleView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_btn_delete_selected_book, "field 'homeBtnDeleteSelectedBook' and method 'onDeleteSelectedBook'");
    target.homeBtnDeleteSelectedBook = Utils.castView(view, R.id.home_btn_delete_selected_book, "field 'homeBtnDeleteSelectedBook'", Button.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteSelectedBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_btn_move_selected_book, "field 'homeBtnMoveSelectedBook' and method 'onMoveSelectedBook'");
    target.homeBtnMoveSelectedBook = Utils.castView(view, R.id.home_btn_move_selected_book, "field 'homeBtnMoveSelectedBook'", Button.class);
    moveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoveSelectedBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_btn_done_selected_book, "field 'homeBtnDoneSelectedBook' and method 'onDoneSelectedBook'");
    target.homeBtnDoneSelectedBook = Utils.castView(view, R.id.home_btn_done_selected_book, "field 'homeBtnDoneSelectedBook'", Button.class);
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDoneSelectedBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_top_search_tv_layout, "field 'homeTopSearchTvLayout' and method 'onSearchClick'");
    // Assigned without a cast because the field is a plain View.
    target.homeTopSearchTvLayout = view;
    searchLayoutView = view;
    // Shares the onSearchClick handler with the search icon, so both open the same search screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick(clicked);
      }
    });
    target.homeTabNagvitation = Utils.findRequiredViewAsType(source, R.id.home_tab_nagvitation, "field 'homeTabNagvitation'", BottomNavigationViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling so the binding is marked finished even if a later step
    // throws.
    this.target = null;

    // After this block, code in HomeActivity that runs later, such as animation end callbacks,
    // sees null view fields.
    target.homeTopTitleTv = null;
    target.homeTopAddImv = null;
    target.homeTopSearchImv = null;
    target.homeViewpager = null;
    target.homeToolbar = null;
    target.homeShadowImv = null;
    target.homeTopAppbar = null;
    target.coordinatorLayout = null;
    target.homeCoordinatorLayout = null;
    target.homeBottomHandleView = null;
    target.homeBtnDeleteSelectedBook = null;
    target.homeBtnMoveSelectedBook = null;
    target.homeBtnDoneSelectedBook = null;
    target.homeTopSearchTvLayout = null;
    target.homeTabNagvitation = null;

    // The anonymous listeners capture the activity through the final target parameter, so removing
    // them stops the views from keeping the activity reachable.
    homeTopAddImvView.setOnClickListener(null);
    homeTopAddImvView = null;
    homeTopSearchImvView.setOnClickListener(null);
    homeTopSearchImvView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    moveButtonView.setOnClickListener(null);
    moveButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
