/*
 * Shows recharge packages (ChargeBean.ChargeItem) as selectable rows and reports the price of the
 * chosen one. For each row, convert casts the item and passes it to bindChargeItem. That method
 * fills in the price, the coin amounts derived from it and an optional bonus label, and marks the
 * row at selectedPosition as pressed. setSelectedPosition moves that mark by rebinding all rows.
 */
package com.book.search.goodsearchbook.adapter;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.customerview.LabelLinearLayout;
import com.book.search.goodsearchbook.netbean.ChargeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChargeItemAdapter extends BaseQuickAdapter{

    private int selectedPosition = 0;

    public ChargeItemAdapter() {
        super(R.layout.adapter_dialog_charge_item_layout);
    }

    public String getSelectedPrice(){
        // Reads the item at selectedPosition and turns its price into a string, so 30 becomes
        // "30". The data must hold an item at that index, or get throws.
        return ((ChargeBean.ChargeItem) getData().get(selectedPosition)).getPrice()+"";
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    protected void bindChargeItem(BaseViewHolder holder, ChargeBean.ChargeItem item){
        if(item!=null){
            // setAlpha takes a value from 0 to 255, so 64 draws the background at about a quarter
            // opacity.
            holder.itemView.getBackground().setAlpha(64);
            holder.setText(R.id.dialog_charge_item_price, item.getPrice()+"元");
            // The coin count is the price times 100, so a price of 6 shows "6元" and "600书币".
            holder.setText(R.id.dialog_charge_item_xiaoshuobi, item.getPrice()*100 + "书币");
            // Only a positive addprice shows the bonus line and the 赠 label, so an addprice of 2
            // reads "+200书券". A value of 0 or less hides both, which also clears them on recycled
            // rows.
            if(item.getAddprice()>0){
                holder.setVisible(R.id.dialog_charge_item_add_xiaoshuobi,true);
                ((LabelLinearLayout)holder.itemView).setLabelText("赠");
                holder.setText(R.id.dialog_charge_item_add_xiaoshuobi,"+"+item.getAddprice()*100+"书券");
                ((LabelLinearLayout)holder.itemView).setLabelVisual(true);
            }else{
                ((LabelLinearLayout)holder.itemView).setLabelVisual(false);
                holder.setVisible(R.id.dialog_charge_item_add_xiaoshuobi,false);
            }
            // The pressed state serves as the selection marker. It is set or cleared on every
            // bind, so recycled rows do not keep it.
            if(holder.getAdapterPosition() == selectedPosition){
               holder.itemView.setPressed(true);
            }else{
                holder.itemView.setPressed(false);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindChargeItem(helper, (ChargeBean.ChargeItem) o);
    }
}
