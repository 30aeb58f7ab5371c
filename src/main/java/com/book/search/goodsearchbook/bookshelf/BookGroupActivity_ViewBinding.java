/*
 * Connects BookGroupActivity to its layout through the ButterKnife library. The constructor looks
 * up three plain views and two buttons into the activity's fields. It then sets click listeners on
 * five views that call the activity's handlers: delete, move, end selection, exit and modify
 * group. It keeps its own references to those five views, so unbind can remove their listeners
 * after clearing the activity's fields. Calling unbind a second time throws.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

/**
 * Binds BookGroupActivity's views and forwards its five buttons to their handlers; unbind clears
 * the fields and listeners and may be called only once.
 */
public class BookGroupActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null here to mean the bindings are
     * already cleared.
     */
    private BookGroupActivity target;

    /**
     * These five views are kept only so unbind can remove their listeners. Three of them, zdialog,
     * btn_exits and the modify button, have no field on the activity.
     */
    private View activityBtnBookGroupDeleteSelectedBookView;
    private View activityBtnBookGroupMoveSelectedBookView;
    private View zdialogView;
    private View btnExitsView;
    private View activityBtnBookGroupModifyGroupView;

    @UiThread
    public BookGroupActivity_ViewBinding(final BookGroupActivity target, View source) {
        this.target = target;

        // A single variable is reused for each view that also gets a click listener.
        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and the quoted text names the field in that error.
        target.activityBookGroupListTitle = Utils.findRequiredViewAsType(source, R.id.activity_book_group_list_title, "field 'activityBookGroupListTitle'", TextView.class);
        target.activityBookGroupListResultRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_book_group_list_result_recyclerview, "field 'activityBookGroupListResultRecyclerview'", RecyclerView.class);
        target.activityGroupListBottomHandleView = Utils.findRequiredViewAsType(source, R.id.activity_group_list_bottom_handle_view, "field 'activityGroupListBottomHandleView'", LinearLayout.class);
        // Here the view is looked up once and then cast, because the same view serves as both a
        // field and a click target.
        view = Utils.findRequiredView(source, R.id.activity_btn_book_group_delete_selected_book, "field 'activityBtnBookGroupDeleteSelectedBook' and method 'onDeleteBook'");
        target.activityBtnBookGroupDeleteSelectedBook = Utils.castView(view, R.id.activity_btn_book_group_delete_selected_book, "field 'activityBtnBookGroupDeleteSelectedBook'", Button.class);
        activityBtnBookGroupDeleteSelectedBookView = view;
        // ButterKnife's debouncing listener drops a second tap that comes before the first has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteBook();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_btn_book_group_move_selected_book, "field 'activityBtnBookGroupMoveSelectedBook' and method 'onMoveBook'");
        target.activityBtnBookGroupMoveSelectedBook = Utils.castView(view, R.id.activity_btn_book_group_move_selected_book, "field 'activityBtnBookGroupMoveSelectedBook'", Button.class);
        activityBtnBookGroupMoveSelectedBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoveBook();
            }
        });
        // Bound only to a method, so the activity gets no field for this view.
        view = Utils.findRequiredView(source, R.id.zdialog, "method 'endSelected'");
        zdialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.endSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exits, "method 'onViewClicked'");
        btnExitsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_btn_book_group_modify_group, "method 'onModifyGroup'");
        activityBtnBookGroupModifyGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyGroup();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BookGroupActivity target = this.target;
        // The target is read and nulled before anything else, so any second call to unbind fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the activity no longer holds views after it is unbound.
        target.activityBookGroupListTitle = null;
        target.activityBookGroupListResultRecyclerview = null;
        target.activityGroupListBottomHandleView = null;
        target.activityBtnBookGroupDeleteSelectedBook = null;
        target.activityBtnBookGroupMoveSelectedBook = null;

        // Removing each listener stops the view from holding the activity through the anonymous
        // listener class.
        activityBtnBookGroupDeleteSelectedBookView.setOnClickListener(null);
        activityBtnBookGroupDeleteSelectedBookView = null;
        activityBtnBookGroupMoveSelectedBookView.setOnClickListener(null);
        activityBtnBookGroupMoveSelectedBookView = null;
        zdialogView.setOnClickListener(null);
        zdialogView = null;
        btnExitsView.setOnClickListener(null);
        btnExitsView = null;
        activityBtnBookGroupModifyGroupView.setOnClickListener(null);
        activityBtnBookGroupModifyGroupView = null;
    }
}
