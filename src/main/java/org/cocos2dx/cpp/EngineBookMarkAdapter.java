/*
 * Shows a list of bookmarks in a RecyclerView, each row giving the chapter title and page text of
 * one OnLineBookMarkInfo. Callers feed rows through addData, addDatas or removeData, and each of
 * these redraws the whole list. Rows are inflated in onCreateViewHolder and filled by the inner
 * holder on bind. A row tap reports only its adapter position to the listener, and the fast
 * scroller asks for a section title per position.
 */
package org.cocos2dx.cpp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.search.lianzaienginelibrary.R;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.model.OnLineBookMarkInfo;

public class EngineBookMarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionTitleProvider {
    /**
     * Rows live in this private list, and its order defines the positions passed to the listener.
     * A listener that indexes its own list therefore relies on both lists holding the same items
     * in the same order.
     */
    private List<OnLineBookMarkInfo> datas = new ArrayList<>();
    public EngineReaderItenClickListener itemClickListener ;

    public EngineBookMarkAdapter(EngineReaderItenClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public void addData(OnLineBookMarkInfo data) {
        datas.add(data);
        notifyDataSetChanged();
    }

    public void addDatas(List<OnLineBookMarkInfo> data){
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * remove matches by equals on OnLineBookMarkInfo and drops only the first match. If nothing
     * matches, the list is unchanged but the full redraw still happens.
     */
    public void removeData(OnLineBookMarkInfo bookMarkInfo){
        datas.remove(bookMarkInfo);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_reader_item_bookmark, parent, false);
        return new EngineMarkVH(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // onCreateViewHolder only ever returns an EngineMarkVH, so this check always passes here.
        if (viewholder instanceof EngineMarkVH) {
            ((EngineMarkVH) viewholder).bindData(position);
        }
    }

    @Override
    public String getSectionTitle(int i) {
        // The bubble text is the position itself: position 0 shows "0", and position 12 shows
        // "12".
        return i + "";
    }

    class EngineMarkVH extends RecyclerView.ViewHolder {
        private TextView ctitle;
        private TextView content;

        public EngineMarkVH(View itemView) {
            super(itemView);
            ctitle = itemView.findViewById(R.id.e_reader_mark_item_chapter_title);
            content = itemView.findViewById(R.id.e_reader_mark_item_content);
        }

        /**
         * The click handler is attached only if a listener exists at bind time. The handler reads
         * the itemClickListener field at click time, so a later non-null setItemClickListener
         * reaches rows already bound. Rows bound while the field was null stay unclickable until
         * they are bound again.
         */
        public void bindData(final int position) {
            OnLineBookMarkInfo bookmark = datas.get(position);
            ctitle.setText(bookmark.getChapterTitle());
            content.setText(bookmark.getPageText());
            if(itemClickListener !=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(position);
                    }
                });
            }
        }
    }

    public void setItemClickListener(EngineReaderItenClickListener listener){
        itemClickListener = listener;
    }


}
