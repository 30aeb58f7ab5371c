/*
 * Feeds a RecyclerView with chapter entries held in a list, in the order they were added. Entries
 * whose size string is "0" are shown as part headers; all others are shown as chapter rows,
 * coloured by purchase state and by whether they are the current index. Each row click reports the
 * row's position to the listener. Every change to the data or to the current index calls
 * notifyDataSetChanged, which rebinds all visible rows.
 */
package org.cocos2dx.cpp;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.search.lianzaienginelibrary.R;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.qd.book.library.EngineEChapterEntry;

import java.util.ArrayList;
import java.util.List;

public class EngineBookChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionTitleProvider{

    private List<EngineEChapterEntry> datas;
    private EngineReaderItenClickListener itemClickListener;
    /**
     * Position drawn in the highlight colour; because it defaults to 0, the first row is
     * highlighted until it is set.
     */
    private int currentIndex = 0;
    public EngineBookChapterAdapter(EngineReaderItenClickListener listener){
        this.datas = new ArrayList<>();
        this.itemClickListener = listener;
    }
    public void addData(EngineEChapterEntry entry){
        this.datas.add(entry);
        this.notifyDataSetChanged();
    }

    public void addDatas(List<EngineEChapterEntry> ds){
        this.datas.addAll(ds);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        EngineEChapterEntry entry = datas.get(position);
        // Chooses the layout: a size of exactly "0" gives a part row, anything else a normal row;
        // a null size throws.
        return entry.getSize().equals("0")?EngineCType.VIEW_PART.ordinal():EngineCType.VIEW_NORMAL.ordinal();
    }
    @Override
    public String getSectionTitle(int position) {
       // The fast-scroll bubble shows the zero-based position as text, so row 5 shows "5".
       return ""+position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof EngineNormalCVH){
            ((EngineNormalCVH) holder).bindData(position);
        }else if(holder instanceof EnginePartCVH){
            ((EnginePartCVH) holder).bindData(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two ordinals, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if(viewType==EngineCType.VIEW_NORMAL.ordinal()){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_reader_item_chapter_normal,parent,false);
            viewHolder = new EngineNormalCVH(view);
        }else if(viewType==EngineCType.VIEW_PART.ordinal()){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_reader_item_chapter_part,parent,false);
            viewHolder = new EnginePartCVH(view);
        }
        return viewHolder;
    }

    /**
     * remove one item from this adapter
     * @param data
     */
    public void removeData(EngineEChapterEntry data){
        // Removes the first entry equal to the argument; when there is none the list is unchanged
        // but still refreshed.
        this.datas.remove(data);
        this.notifyDataSetChanged();
    }

    public void setCurrentIndex(int index){
        this.currentIndex = index;
        // A full refresh is needed because both the old and the new current rows must repaint.
        notifyDataSetChanged();
    }
    
    private enum EngineCType {
        VIEW_NORMAL,VIEW_PART;
    }

    class EngineNormalCVH extends RecyclerView.ViewHolder{

        private TextView ctitle,status;
        private ImageView lock;
        public EngineNormalCVH(View itemView) {
            super(itemView);
            ctitle = itemView.findViewById(R.id.e_reader_item_chapter_tv_title);
            status = itemView.findViewById(R.id.e_reader_item_chapter_tv_status);
            lock = itemView.findViewById(R.id.e_reader_item_chapter_imv_lock);
        }
        /**
         * The colour is set again on every bind because holders are recycled; otherwise a reused
         * row would keep its old colour.
         */
        public void bindData(final int position){
            EngineEChapterEntry entry = datas.get(position);
            this.ctitle.setText(entry.getTitle());
            this.ctitle.setTextColor(Color.parseColor("#1c1c1c"));
            // Order matters: dark by default, grey for a VIP chapter not bought (isVip 1, isBuy
            // 0), and the current-index teal set last overrides both, so the current row is teal
            // even when it is locked.
            if(entry.getIsVip()==1&&entry.getIsBuy()==0){
                this.ctitle.setTextColor(Color.parseColor("#bdbdbd"));
            }
            if(currentIndex==position){
                this.ctitle.setTextColor(Color.parseColor("#26bfc1"));
            }
            if(itemClickListener!=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time, which stays correct because
                        // every change to the data rebinds all rows.
                        itemClickListener.onItemClick(position);
                    }
                });
            }
        }

    }

    class EnginePartCVH extends RecyclerView.ViewHolder{

        private TextView title;
        public EnginePartCVH(View itemView) {
            super(itemView);
            title  = itemView.findViewById(R.id.e_reader_item_chapter_tv_part_title);
        }
        public void bindData(int position){
            // Part rows show only the title; they get no colouring and no click listener.
            EngineEChapterEntry entry = datas.get(position);
            this.title.setText(entry.getTitle());
        }
    }

   public void setItemClickListener(EngineReaderItenClickListener listener){
        this.itemClickListener = listener;
   }
}
