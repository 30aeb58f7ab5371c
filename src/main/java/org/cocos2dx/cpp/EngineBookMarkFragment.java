/*
 * Lists the bookmarks saved for one book and jumps the reader to the chosen one. On view creation
 * it reads the "bookid" argument and wires a RecyclerView to a fast scroller and to an
 * EngineBookMarkAdapter that reports taps back here. It then loads that book's bookmarks with
 * LitePal and shows either the list or the empty view. A tap maps the position into the same
 * loaded list and asks the host EReaderActivity to go to the bookmark's chapter, node and
 * character offset.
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

import java.util.List;

import org.cocos2dx.model.OnLineBookMarkInfo;
import org.litepal.crud.DataSupport;

public class EngineBookMarkFragment extends Fragment implements EngineReaderItenClickListener {

    private View emptyView;
    private FastScroller fastScroller;
    private RecyclerView recyclerView;
    private EngineBookMarkAdapter adapter;
    private List<OnLineBookMarkInfo> marks;
    String bookid = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.engine_reader_view_fragment_book_mark, null);
        // The fragment must be created with arguments that include "bookid". Without them,
        // getArguments() returns null and this line throws.
        bookid = getArguments().getString("bookid");
        initView(view);
        return view;
    }


    public void initView(View view) {
        recyclerView = view.findViewById(R.id.e_reader_fragment_book_mark_recyclerview);
        fastScroller = view.findViewById(R.id.e_reader_fragment_book_mark_fastscroll);
        emptyView = view.findViewById(R.id.e_reader_fragment_book_mark_tv_nomark);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fastScroller.setRecyclerView(recyclerView);
        adapter = new EngineBookMarkAdapter(this);
        recyclerView.setAdapter(adapter);
        ((EReaderActivity) getActivity()).switchDB();
        // Loads every stored OnLineBookMarkInfo whose bookid column equals this fragment's
        // argument.
        marks = DataSupport.where("bookid = ?", bookid).find(OnLineBookMarkInfo.class);
        if (marks != null && !marks.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            adapter.addDatas(marks);
        } else {
           emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(int position) {
        // Positions come from the adapter, which was filled with exactly this list, so position n
        // maps to marks.get(n). The size check skips any position past the end of the list.
        if (marks != null && !marks.isEmpty() && position < marks.size()) {
            OnLineBookMarkInfo bookMarkInfo = marks.get(position);
            ((EReaderActivity) getActivity()).gotoChapter(bookMarkInfo.getChapterIndex(), bookMarkInfo.getNodeIndex(), bookMarkInfo.getCharoffset());
        }
    }
}
