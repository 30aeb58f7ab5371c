/*
 * Shows the signed-in user's reading statistics: counters for days, books in progress, books
 * finished and total time, a line chart of reading time per book, and a per-book list. onCreate
 * reads the user info that login stored as JSON, shows the avatar and name, then requests the
 * stats, and pull-to-refresh repeats that request. A status 200 reply fills the counters and, when
 * it holds books, both the chart through fillChart and the list adapter. setupChart only styles
 * the chart; fillChart supplies its data.
 */
package com.book.search.goodsearchbook.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.netbean.ReadExperienceBean;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.TimeFormatter;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.api.ApiClient;
import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class ActivityReadExpericence extends AppCompatActivity {

    @BindView(R.id.activity_read_experience_header_view)
    RoundedImageView activityReadExperienceHeaderView;
    @BindView(R.id.activity_read_experience_reader_days_num_tv)
    TextView activityReadExperienceReaderDaysNumTv;
    @BindView(R.id.activity_read_experience_reader_ing_num_tv)
    TextView activityReadExperienceReaderIngNumTv;
    @BindView(R.id.activity_read_experience_reader_over_num_tv)
    TextView activityReadExperienceReaderOverNumTv;
    @BindView(R.id.activity_read_experience_reader_time_num_tv)
    TextView activityReadExperienceReaderTimeNumTv;
    @BindView(R.id.activity_read_experience_sort_tv)
    TextView activityReadExperienceSortTv;
    @BindView(R.id.activity_read_linechart)
    LineChart activityReadLinechart;
    @BindView(R.id.activity_read_experience_reayclerview)
    RecyclerView activityReadExperienceReayclerview;
    @BindView(R.id.activity_read_experience_swiprefresh)
    SwipeRefreshLayout activityReadExperienceSwiprefresh;

    private ReadExperienceAdapter adapter;
    /**
     * Null when no user info is stored or it fails to parse; onCreate applies the avatar and name
     * only when it is set.
     */
    private NetUserInfo userInfo;

    /**
     * Parses the JSON that ActivityLogin stores after a status 200 login. An empty string leaves
     * userInfo unchanged, and any parse exception sets it to null.
     */
    private void loadUserInfo() {
        String userinfo = AppPreferences.getInstance(ActivityReadExpericence.this).getUserInfo();
        if (!TextUtils.isEmpty(userinfo)) {
            Gson gson = new Gson();
            try {
                userInfo = gson.fromJson(userinfo, NetUserInfo.class);
            } catch (Exception e) {
                userInfo = null;
            }
        }
    }


    /**
     * Turns off drag deceleration, highlighting on tap or drag, double-tap zoom and scaling, so
     * the chart is display-only. The no-data text appears until fillChart sets data.
     */
    public void setupChart() {
        activityReadLinechart.setNoDataText("暂无阅读书籍,去看看书或者同步书架到服务器吧");
        activityReadLinechart.setDrawBorders(false);
        activityReadLinechart.setBorderWidth(0f);
        activityReadLinechart.setDragDecelerationEnabled(false);
        activityReadLinechart.setHighlightPerDragEnabled(false);
        activityReadLinechart.setHighlightPerTapEnabled(false);
        activityReadLinechart.setDoubleTapToZoomEnabled(false);
        activityReadLinechart.setScaleEnabled(false);
        activityReadLinechart.getLegend().setEnabled(false);
        Description description = new Description();
        description.setText("");
        description.setTextAlign(Paint.Align.LEFT);
        description.setTextColor(Color.WHITE);
        activityReadLinechart.setDescription(description);
        activityReadLinechart.setDrawMarkers(true);
        XAxis xaxis = activityReadLinechart.getXAxis();
        xaxis.setDrawAxisLine(true);
        xaxis.setDrawGridLines(false);
        xaxis.setDrawLabels(true);
        xaxis.setAxisLineColor(Color.parseColor("#778cab"));
        xaxis.setGridColor(Color.parseColor("#778cab"));
        xaxis.setGranularityEnabled(false);
        xaxis.setTextColor(Color.WHITE);
        xaxis.setTextSize(12f);
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setAvoidFirstLastClipping(true);
        xaxis.setLabelRotationAngle(20f);
        YAxis leftYaxis = activityReadLinechart.getAxisLeft();
        YAxis rightYaxis = activityReadLinechart.getAxisRight();
        leftYaxis.setEnabled(true);
        leftYaxis.setGranularityEnabled(false);
        leftYaxis.setTextColor(Color.parseColor("#778cab"));
        leftYaxis.setTextSize(8f);
        rightYaxis.setEnabled(false);
    }

    /**
     * Makes one point per book, with x its 1-based position and y its readtime, so readtimes 30
     * and 45 become (1, 30) and (2, 45). Null data does nothing. Null or empty books still produce
     * an empty data set, though loadReadExperience calls this only when books are present.
     */
    public void fillChart(ReadExperienceBean.ResultBean data) {
        if (data != null) {
            List<ReadExperienceBean.ResultBean.BooksBean> books = data.getBooks();
            List<Entry> chartChart = new ArrayList<>();
            if (books != null) {
                if (books.size() > 0) {
                    for (int i = 0; i < books.size(); i++) {
                        chartChart.add(new Entry(i + 1, books.get(i).getReadtime()));
                    }
                }
            }
            LineDataSet data1 = new LineDataSet(chartChart, "阅读时长");
            data1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            data1.setColor(Color.parseColor("#cd6c49"));
            data1.setFillAlpha(128);
            data1.setLineWidth(2f);
            data1.setCircleColor(Color.WHITE);
            // Returns an empty string for every value, whatever the entry or data set index.
            data1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                        ViewPortHandler viewPortHandler) {
                    return "";
                }
            });
            data1.setValueTextSize(12f);
            data1.setFillColor(Color.parseColor("#f6de82"));
            data1.setCircleColorHole(Color.WHITE);
            data1.setDrawFilled(true);
            data1.setValueTextColor(Color.parseColor("#cd6c49"));
            LineData lineData = new LineData();
            lineData.addDataSet(data1);
            activityReadLinechart.setData(lineData);
            activityReadLinechart.animateX(2000);
        }
    }

    public void loadReadExperience() {
        ApiClient.getApiService(this).getReadCourse().enqueue(new Callback<ReadExperienceBean>() {
            @Override
            public void onResponse(Call<ReadExperienceBean> call, Response<ReadExperienceBean> response) {
                // The spinner stops before the outcome is checked, so it stops whatever the reply.
                activityReadExperienceSwiprefresh.setRefreshing(false);
                if (response != null && response.isSuccessful()) {
                    // Requires a non-null body with status 200; otherwise a no-data or
                    // not-logged-in toast appears. The "" + value concatenation hands setText
                    // text, because a bare int would be read as a resource id.
                    if (response.body() != null && response.body().getStatus() == 200) {
                        activityReadExperienceReaderDaysNumTv.setText("" + response.body().getResult().getReaddays());
                        activityReadExperienceReaderIngNumTv.setText("" + response.body().getResult().getReading());
                        activityReadExperienceReaderOverNumTv.setText("" + response.body().getResult().getReadover());
                        activityReadExperienceReaderTimeNumTv.setText(TimeFormatter.formatDuration(response.body().getResult().getReadtime()));
                        // The username comes from userInfo loaded in onCreate, followed by the
                        // total readtime formatted through TimeFormatter.formatDuration.
                        if (userInfo != null) {
                            activityReadExperienceSortTv.setText(userInfo.getResult().getUsername() + " 总阅读时长:" + TimeFormatter.formatDuration(response.body().getResult().getReadtime()) + "(所有读书的书)");
                        }
                        List<ReadExperienceBean.ResultBean.BooksBean> books = response.body().getResult().getBooks();
                        // The chart and list are updated only when books is non-empty; otherwise a
                        // toast appears and both keep their previous contents.
                        if (books != null && books.size() > 0) {
                            fillChart(response.body().getResult());
                            adapter.setNewData(books);
                        } else {
                            ToastUtil.showToast(ActivityReadExpericence.this, "暂无阅读数据");
                        }
                    } else {
                        ToastUtil.showToast(ActivityReadExpericence.this, "用户暂无数据或者未登录");
                    }
                } else {
                    ToastUtil.showToast(ActivityReadExpericence.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<ReadExperienceBean> call, Throwable e) {
                Logger.d(e.toString());
                ToastUtil.showToast(ActivityReadExpericence.this, "获取数据失败");
                activityReadExperienceSwiprefresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_experience);
        ButterKnife.bind(this);
        loadUserInfo();
        // The avatar and the name prefix are applied only when stored user info parsed; the total
        // time is added once the stats load.
        if (userInfo != null) {
            Glide.with(this).load(userInfo.getResult().getHeadimg()).crossFade().into(activityReadExperienceHeaderView);
            activityReadExperienceSortTv.setText(userInfo.getResult().getUsername() + " 总阅读时长:");
        }
        // Shows the spinner for the loadReadExperience call below; both of its callbacks turn it
        // off.
        activityReadExperienceSwiprefresh.setRefreshing(true);
        activityReadExperienceSwiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReadExperience();
            }
        });
        activityReadExperienceReayclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReadExperienceAdapter();
        activityReadExperienceReayclerview.setAdapter(adapter);
        loadReadExperience();
        setupChart();
    }

    /**
     * Each row shows the book's name, its read count as "阅读N次" (a count of 3 gives "阅读3次"), and
     * its readtime through formatDuration. The no-argument constructor supplies the row layout.
     */
    class ReadExperienceAdapter extends BaseQuickAdapter<ReadExperienceBean.ResultBean.BooksBean, BaseViewHolder> {

        public ReadExperienceAdapter() {
            this(R.layout.adapter_read_eaperience_item);
        }

        public ReadExperienceAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReadExperienceBean.ResultBean.BooksBean item) {
            convertBook(helper, item);
        }

        protected void convertBook(BaseViewHolder helper, ReadExperienceBean.ResultBean.BooksBean book) {
            helper.setText(R.id.item_readexperience_bookname, book.getBookinfo().getName());
            helper.setText(R.id.item_readexperience_readnum, "阅读" + book.getReadnum() + "次");
            helper.setText(R.id.item_readexperience_readtime, TimeFormatter.formatDuration(book.getReadtime()));
        }
    }
}
