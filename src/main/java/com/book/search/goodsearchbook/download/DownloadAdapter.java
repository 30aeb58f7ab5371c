/*
 * Binds one download row per map item: the book name, a progress bar and "index/count" text built
 * from the saved and total chapter counts, and a status label with a matching button background
 * chosen by the stateDownload code. Clicks on the button are registered as child clicks, so the
 * hosting activity decides what a tap does.
 */
package com.book.search.goodsearchbook.download;

import android.content.Context;

import com.book.search.goodsearchbook.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Map;

public class DownloadAdapter extends BaseQuickAdapter {


    Context context;

    public DownloadAdapter(Context context) {
        super(R.layout.item_download);
        this.context = context;
    }

    /**
     * Expects the keys bookname, chapterIndex, chapterCount and stateDownload; the three codes are
     * unboxed straight to int, so a missing key throws a NullPointerException. For example, index
     * 4 with count 10 fills the bar to 40% and formats the text from 4 and 10.
     */
    protected void bindItem(BaseViewHolder holder, Map<String, Object> item) {
        holder.setText(R.id.tv_bookname, String.valueOf(item.get("bookname")));
        int index = (int) item.get("chapterIndex");
        int count = (int) item.get("chapterCount");
        holder.setProgress(R.id.progressBar, index, count);
        holder.setText(R.id.tv_progress, String.format(context.getString(R.string.format_download_progress),
                index, count));
        switch ((int) item.get("stateDownload")) {
            case 0:     //已停止
                holder.setText(R.id.tv_state, "已停止");
                holder.setBackgroundRes(R.id.tv_dowload, R.mipmap.download_start);
                break;
            case 1:     //等待中
                holder.setText(R.id.tv_state, "等待缓存");
                holder.setBackgroundRes(R.id.tv_dowload, R.mipmap.download_waiting);
                break;
            case 2://下载中
                holder.setText(R.id.tv_state, "正在缓存");
                holder.setBackgroundRes(R.id.tv_dowload, R.mipmap.download_pause);
                break;
            case 4:
                holder.setText(R.id.tv_state, "出错了");
                holder.setBackgroundRes(R.id.tv_dowload, R.mipmap.download_retry);
                break;
        }
        holder.addOnClickListener(R.id.tv_dowload);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (Map<String, Object>) item);
    }
}
