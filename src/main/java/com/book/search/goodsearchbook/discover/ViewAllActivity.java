/*
 * Shows one discover section in full: a title and a vertical list of all its books, with a footer
 * tip that reports loading, failure or the end of the list. The section arrives as a JSON string
 * in the "results" intent extra. Gson parses it into a NetDiscover.ResultBean, which is handed to
 * a DiscoverVerticalAdapter with its cap lifted.
 */
package com.book.search.goodsearchbook.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.data.netbean.NetDiscover;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ViewAllActivity extends BaseActivity {
    @BindView(R.id.result_seemore_title)
    TextView resultSeemoreTitle;
    @BindView(R.id.result_seemore_recyclerview)
    XRecyclerView resultSeemoreRecyclerview;

    @OnClick(R.id.comm_result_seemore_back_imv)
    public void onBackClick(View view) {
        finish();
    }

    protected View footView;
    protected TextView footTipView;
    protected DiscoverVerticalAdapter adapter;
    protected NetDiscover.ResultBean result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        ButterKnife.bind(this);

        // Pull-to-refresh stays off; the list is filled once from the intent and never reloaded.
        resultSeemoreRecyclerview.setPullRefreshEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultSeemoreRecyclerview.setLayoutManager(layoutManager);

        footView = LayoutInflater.from(this).inflate(R.layout.comm_bottom_tip, null);
        footTipView = (TextView) footView.findViewById(R.id.comm_end_bottom_tip_tv);
        // The footer starts with the loading tip and keeps it if the extra is missing or empty,
        // since neither branch below then changes it.
        footTipView.setText("数据加载中");
        resultSeemoreRecyclerview.setFootView(footView);

        adapter = new DiscoverVerticalAdapter(this);
        resultSeemoreRecyclerview.setAdapter(adapter);

        String jsonStr = getIntent().getStringExtra("results");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                result = new Gson().fromJson(jsonStr, NetDiscover.ResultBean.class);
            } catch (Exception e) {
                // A parse failure leaves result null, so showResult is skipped and this error tip
                // is what stays shown.
                footTipView.setText("数据加载出错");
            }
        }
        if (result != null) {
            showResult(result);
        }
    }

    private void showResult(NetDiscover.ResultBean result) {
        resultSeemoreTitle.setText(result.getName());
        // Lifts the adapter's default cap of six so every book in the section is listed.
        adapter.setMaxCount(Integer.MAX_VALUE);
        if (this.result.getBooks() != null) {
            adapter.setBooks(this.result.getBooks());
            adapter.setSectionTitle(result.getName());
            footTipView.setText("已经到底了,去别的频道看看吧");
        } else {
            footTipView.setText("数据加载出错");
        }
    }
}
