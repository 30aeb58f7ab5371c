/*
 * Shows chapter-purchase options (NetChapterBuyInfoBean) in rows of dialog_buy_item_layout and
 * keeps one row selected by position. For each row, convert casts the item and hands it to
 * bindBuyInfo. setSelectedPosition changes the choice and rebinds every row, so only the matching
 * row gets the highlight color.
 */
package com.book.search.goodsearchbook.adapter;

import android.graphics.Color;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.customerview.LabelLinearLayout;
import com.book.search.goodsearchbook.netbean.NetChapterBuyInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BuyChapterAdapter extends BaseQuickAdapter {
    /**
     * Starts at 0, so the first row appears selected before any call. No range check is made
     * against the data size.
     */
    private int selectedPosition = 0;

    public BuyChapterAdapter() {
        super(R.layout.dialog_buy_item_layout);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding every row is what removes the color from the previously selected row.
        notifyDataSetChanged();
    }

    protected void bindBuyInfo(BaseViewHolder holder, NetChapterBuyInfoBean bean){
        holder.setText(R.id.item_chapter_buy_info_tv,bean.getTitle());
        // Status 0 disables both the row and its title. Any other value enables them again, which
        // recycled holders need.
        if(bean.getStatus() == 0){
            holder.itemView.setEnabled(false);
            holder.getView(R.id.item_chapter_buy_info_tv).setEnabled(false);
        }else{
            holder.itemView.setEnabled(true);
            holder.getView(R.id.item_chapter_buy_info_tv).setEnabled(true);
        }
        // A discount of 0 hides the label. Otherwise the number is shown followed by 折, so 8 reads
        // "8折". The layout root must be a LabelLinearLayout.
        if(bean.getDiscount() == 0){
            ((LabelLinearLayout)holder.itemView).setLabelVisual(false);
        }else{
            ((LabelLinearLayout)holder.itemView).setLabelText(bean.getDiscount()+"折");
            ((LabelLinearLayout)holder.itemView).setLabelVisual(true);
        }
        // Both colors are set on every bind, so a recycled row never keeps the highlight.
        if(holder.getAdapterPosition() == selectedPosition){
           holder.setTextColor(R.id.item_chapter_buy_info_tv, Color.parseColor("#fc7069"));
        }else{
            holder.setTextColor(R.id.item_chapter_buy_info_tv,Color.parseColor("#171717"));
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindBuyInfo(helper,(NetChapterBuyInfoBean)o);
    }
}
