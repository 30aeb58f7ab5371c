/*
 * Renders chapter rows with the item_chapter layout, showing each chapter name and greying out
 * chapters that meet the VIP condition.
 */
package com.book.search.goodsearchbook.detail;

import android.content.Context;
import android.graphics.Color;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.bean.ChapterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChapterListAdapter extends BaseQuickAdapter<ChapterBean, BaseViewHolder> {
  private Context context;

  public ChapterListAdapter(Context context) {
    super(R.layout.item_chapter);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, ChapterBean item) {
    convertChapter(helper, item);
  }

  protected void convertChapter(BaseViewHolder helper, ChapterBean item) {
    helper.setText(R.id.item_chapter_list_title_tv, item.getName());
    // The colour is reset to the default on every bind because row views are recycled. Without the
    // reset, a greyed row could pass its colour to a later free chapter.
    helper.setTextColor(R.id.item_chapter_list_title_tv, Color.parseColor("#1c1c1c"));
    // Unpurchased paid VIP chapters are greyed out
    if (item.getIsvip() == 1 && item.getVipfee() > 0 && item.getIsbuy() == 0) {
      helper.setTextColor(R.id.item_chapter_list_title_tv, Color.parseColor("#BDBDBD"));
    }
  }
}
