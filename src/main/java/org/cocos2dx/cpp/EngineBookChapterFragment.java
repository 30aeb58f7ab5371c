/*
 * Shows the chapter list of the book held by the hosting EReaderActivity, with the chapter named
 * by the "chapterindex" argument highlighted and scrolled into view. When the book or its chapter
 * list is absent or empty, an empty-state view is shown instead. Tapping a row asks the activity
 * to open that entry's chapter.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.book.search.lianzaienginelibrary.R;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.qd.book.library.EngineEBookEntry;
import com.qd.book.library.EngineEChapterEntry;

import java.util.List;

public class EngineBookChapterFragment extends Fragment implements EngineReaderItenClickListener{

    private RecyclerView recyclerView;
    private FastScroller fastScroller;
    private EngineBookChapterAdapter adapter;
    private View emptyView;
    private int currentIndex = 0;
    /**
     * The same list handed to the adapter, so positions from the adapter index straight into it.
     */
    private List<EngineEChapterEntry> chapters;

    private void initView(View view){
        recyclerView = view.findViewById(R.id.e_reader_fragment_book_chapter_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        fastScroller = view.findViewById(R.id.e_reader_fragment_book_chapter_fastscroll);
        emptyView = view.findViewById(R.id.e_reader_fragment_book_chapter_tv_nochapter);
        adapter = new EngineBookChapterAdapter(this);
        Bundle arg = getArguments();
        // Arguments must be set before the view is created; a missing key yields 0, the first
        // chapter.
        currentIndex = arg.getInt("chapterindex");
        // A negative index leaves the adapter's default highlight on row 0.
        if(currentIndex>=0) adapter.setCurrentIndex(currentIndex);
        recyclerView.setAdapter(adapter);
        // The host must be an EReaderActivity, or this cast throws.
        EngineEBookEntry eBookEntry = ((EReaderActivity) getActivity()).getBook();
        if (null != eBookEntry) {
            chapters = eBookEntry.getChapters();
            adapter.addDatas(chapters);
        }
        if(chapters==null||chapters.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
            recyclerView.scrollToPosition(currentIndex);
        }
        // Attached after the adapter is set and the data is loaded, so the scroller sees the full
        // list.
        fastScroller.setRecyclerView(recyclerView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.engine_reader_view_fragment_book_chapter,null);
        initView(view);
        return view;
    }



    @Override
    public void onItemClick(int position) {
        // Checks the position against the list; the chapter is opened by the entry's own index,
        // not by the row position, and -1 is passed for the node position and the character
        // offset.
        if(null != chapters && position < chapters.size()) {
            EngineEChapterEntry chapterEntry = chapters.get(position);
            ((EReaderActivity)getActivity()).gotoChapter(chapterEntry.getIndex(), -1, -1);
        }
    }

}
