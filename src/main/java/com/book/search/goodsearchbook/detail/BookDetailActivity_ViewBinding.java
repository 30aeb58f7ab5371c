/*
 * Connects a BookDetailActivity to the views of its layout. The constructor looks up each view by
 * id and stores it in the matching activity field. For clickable views it also installs a listener
 * that forwards the click to an activity method. unbind undoes both steps, so it must come after
 * the constructor and only once. The description strings passed to the lookup helpers name the
 * field or method in the error ButterKnife raises when a required view is missing or has the wrong
 * type, and that error stops binding partway.
 */
package com.book.search.goodsearchbook.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, and that null is the marker
   * that bindings are already cleared.
   */
  private BookDetailActivity target;

  /**
   * Each of these view fields keeps a clickable view so unbind can remove its listener. The back
   * and comment-write views have no matching activity field, so these fields are the only
   * references to them.
   */
  private View viewTvBrief;

  private View viewLayoutChapter;

  private View viewBtnAddBookshelf;

  private View viewBtnRead;

  private View viewBtnDownload;

  private View viewCommentWrite;

  private View viewBack;

  private View viewAllComment;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    View view;
    target.bgBookcover = Utils.findRequiredViewAsType(source, R.id.bg_bookcover, "field 'bgBookcover'", ImageView.class);
    target.ivBookcover = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'ivBookcover'", ImageView.class);
    target.tvBookname = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookname'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.bookChapterUpdatetime = Utils.findRequiredViewAsType(source, R.id.tv_chapter_updatetime, "field 'bookChapterUpdatetime'", TextView.class);
    target.tvChapterLast = Utils.findRequiredViewAsType(source, R.id.tv_chapter_last, "field 'tvChapterLast'", TextView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    // The brief view is both a field and a click target. It is found once as a plain View and then
    // cast to ExpandableTextView for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_brief, "field 'tvBiref' and method 'onClick'");
    target.tvBiref = Utils.castView(view, R.id.tv_brief, "field 'tvBiref'", ExpandableTextView.class);
    viewTvBrief = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only onClick receives the clicked view. The other handlers take no argument, so the
        // activity cannot tell which view fired them.
        target.onClick(v);
      }
    });
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvChapterSize = Utils.findRequiredViewAsType(source, R.id.tv_chapterSize, "field 'tvChapterSize'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvTitleToobar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToobar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_chapter, "field 'layoutChapter' and method 'chapterClick'");
    target.layoutChapter = Utils.castView(view, R.id.layout_chapter, "field 'layoutChapter'", RelativeLayout.class);
    viewLayoutChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chapterClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.shadwoTop = Utils.findRequiredViewAsType(source, R.id.shadow_top, "field 'shadwoTop'", ImageView.class);
    // Add-to-bookshelf, read and download follow the same pattern as the brief view: one lookup
    // feeds both the field and the click listener, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_add_bookshelf, "field 'btnAddBookshelf' and method 'onAddToBookShelf'");
    target.btnAddBookshelf = Utils.castView(view, R.id.btn_add_bookshelf, "field 'btnAddBookshelf'", Button.class);
    viewBtnAddBookshelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddToBookShelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'onStartRead'");
    target.btnRead = Utils.castView(view, R.id.btn_read, "field 'btnRead'", Button.class);
    viewBtnRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_downlaod, "field 'btnDownload' and method 'onStarDownLoad'");
    target.btnDownload = Utils.castView(view, R.id.btn_downlaod, "field 'btnDownload'", Button.class);
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarDownLoad();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingView'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.bookDetailsBooksreadnumTv = Utils.findRequiredViewAsType(source, R.id.book_details_booksreadnum_tv, "field 'bookDetailsBooksreadnumTv'", TextView.class);
    target.bookDetailsBottomMoreInfoSourceTitle = Utils.findRequiredViewAsType(source, R.id.book_details_bottom_more_info_source_title, "field 'bookDetailsBottomMoreInfoSourceTitle'", TextView.class);
    target.bookDetailsBottomMoreInfoMianze = Utils.findRequiredViewAsType(source, R.id.book_details_bottom_more_info_mianze, "field 'bookDetailsBottomMoreInfoMianze'", TextView.class);
    target.bookCommentNumsTv = Utils.findRequiredViewAsType(source, R.id.book_comment_nums_tv, "field 'bookCommentNumsTv'", TextView.class);
    target.recyclerviewComment = Utils.findRequiredViewAsType(source, R.id.recyclerview_comment, "field 'recyclerviewComment'", RecyclerView.class);
    target.bookDetailsNoneCommentView = Utils.findRequiredViewAsType(source, R.id.book_details_none_comment_view, "field 'bookDetailsNoneCommentView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.book_details_all_comment, "field 'bookDetailsAllComment' and method 'allComment'");
    target.bookDetailsAllComment = Utils.castView(view, R.id.book_details_all_comment, "field 'bookDetailsAllComment'", Button.class);
    viewAllComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allComment();
      }
    });
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.activityDetailThumbAplha = Utils.findRequiredView(source, R.id.activity_detail_thumb_aplha, "field 'activityDetailThumbAplha'");
    target.itemBookDetailsRatingbar = Utils.findRequiredViewAsType(source, R.id.item_book_details_ratingbar, "field 'itemBookDetailsRatingbar'", MaterialRatingBar.class);
    target.itemBookDetailsPingfenTv = Utils.findRequiredViewAsType(source, R.id.item_book_details_pingfen_tv, "field 'itemBookDetailsPingfenTv'", TextView.class);
    target.tvWords = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'tvWords'", TextView.class);
    target.tvWordsLayout = Utils.findRequiredViewAsType(source, R.id.tv_words_layout, "field 'tvWordsLayout'", LinearLayout.class);
    target.itemBookDetailsRatingbarLayout = Utils.findRequiredViewAsType(source, R.id.item_book_details_ratingbar_layout, "field 'itemBookDetailsRatingbarLayout'", RelativeLayout.class);
    // The back and comment-write views are bound for their click only. No activity field is set,
    // so the handler method name is the only label in the error text.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_comment_write_tv, "method 'onClickComment'");
    viewCommentWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is cleared before the work. A second unbind call
    // therefore fails with IllegalStateException instead of repeating the cleanup.
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every activity field drops its references to the view tree. Any activity code that
    // reads these fields afterwards sees null.
    target.bgBookcover = null;
    target.ivBookcover = null;
    target.tvBookname = null;
    target.tvAuthor = null;
    target.tvStatus = null;
    target.bookChapterUpdatetime = null;
    target.tvChapterLast = null;
    target.recyclerViewRecommend = null;
    target.tvBiref = null;
    target.tvSource = null;
    target.tvChapterSize = null;
    target.tvCategory = null;
    target.tvTitleToobar = null;
    target.layoutChapter = null;
    target.toolbar = null;
    target.scrollView = null;
    target.shadwoTop = null;
    target.btnAddBookshelf = null;
    target.btnRead = null;
    target.btnDownload = null;
    target.loadingView = null;
    target.coordinatorLayout = null;
    target.bookDetailsBooksreadnumTv = null;
    target.bookDetailsBottomMoreInfoSourceTitle = null;
    target.bookDetailsBottomMoreInfoMianze = null;
    target.bookCommentNumsTv = null;
    target.recyclerviewComment = null;
    target.bookDetailsNoneCommentView = null;
    target.bookDetailsAllComment = null;
    target.activityDetailThumbAplha = null;
    target.itemBookDetailsRatingbar = null;
    target.itemBookDetailsPingfenTv = null;
    target.tvWords = null;
    target.tvWordsLayout = null;
    target.itemBookDetailsRatingbarLayout = null;

    // Listeners are removed through the stored views rather than the activity fields. Those fields
    // are already null here and do not cover the back and comment-write views. Each stored
    // reference is then dropped.
    viewTvBrief.setOnClickListener(null);
    viewTvBrief = null;
    viewLayoutChapter.setOnClickListener(null);
    viewLayoutChapter = null;
    viewBtnAddBookshelf.setOnClickListener(null);
    viewBtnAddBookshelf = null;
    viewBtnRead.setOnClickListener(null);
    viewBtnRead = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewAllComment.setOnClickListener(null);
    viewAllComment = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommentWrite.setOnClickListener(null);
    viewCommentWrite = null;
  }
}
