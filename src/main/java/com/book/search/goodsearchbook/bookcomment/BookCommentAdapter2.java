/*
 * Binds each comment to a row of item_book_comment_all, showing author, time, text, counts,
 * avatar, rating and source, and handles likes. bindComment fills a recycled row. A tap on the
 * like button disables it at once and calls likeComment, which posts the comment id. On a 200
 * status, likeComment raises the count on screen and on the bean, then records the bean in
 * zannedComments. bindComment checks that list, so the row shows as liked when it is bound again.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.EntityConverter;
import com.book.search.goodsearchbook.util.TimeFormatter;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.api.ApiClient;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wx.goodview.GoodView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * This is a raw BaseQuickAdapter: convert casts every item to NetBookCommentBean, so any other
 * item type in the data throws ClassCastException.
 */
public class BookCommentAdapter2 extends BaseQuickAdapter {
    private Context context;
    /**
     * Holds the comments liked during this adapter's life. Lookups use List.contains, so a match
     * follows the bean's equals.
     */
    private List<NetBookCommentBean> zannedComments = new ArrayList<>();

    public BookCommentAdapter2(Context context) {
        super(R.layout.item_book_comment_all);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindComment(helper, (NetBookCommentBean) item);
    }

    //点赞
    private void likeComment(final NetBookCommentBean comment, final TextView zanTextView, final int oldZanNum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentid", comment.getId() + "");

        ApiClient
                .getApiService(context)
                .addZan(EntityConverter.buildJsonBody(params))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A non-200 status, an HTTP error and a network failure all give the same
                        // toast. The button stays disabled until the row is bound again, when it
                        // is re-enabled because the bean was not recorded.
                        if (response != null && response.isSuccessful()) {
                            if (response.body().get("status").getAsInt() == 200) {
                                ToastUtil.showToast(context, "点赞成功");
                                zanTextView.setText((oldZanNum + 1) + "");
                                // Kept, so the row shows the like again when it is bound anew.
                                comment.setZannum(oldZanNum + 1);
                                zannedComments.add(comment);
                            } else {
                                ToastUtil.showToast(context, "点赞失败,请检查网络");
                            }
                        } else {
                            //请求失败
                            ToastUtil.showToast(context, "点赞失败,请检查网络");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        //请求失败
                        ToastUtil.showToast(context, "点赞失败,请检查网络");
                    }
                });
    }

    protected void bindComment(final BaseViewHolder holder, final NetBookCommentBean comment) {
        holder.setText(R.id.item_book_comment_username, comment.getUser().getUsername());
        // The time is multiplied by 1000, from seconds to milliseconds, and passed to the
        // formatter as a string.
        holder.setText(R.id.item_book_comment_time, TimeFormatter.formatDateMinute(comment.getTime() * 1000L + ""));
        holder.setText(R.id.item_book_comment_content, comment.getComment());
        holder.setText(R.id.item_book_comment_nums, comment.getCommentnum() + "");
        holder.setText(R.id.item_book_comment_zannums, comment.getZannum() + "");
        //设置浏览次数
        if (comment.getVisitnum() > 0) {
            holder.setVisible(R.id.item_book_comment_visit, true);
            holder.setText(R.id.item_book_comment_visit, "浏览" + comment.getVisitnum() + "次");
        } else {
            holder.setVisible(R.id.item_book_comment_visit, false);
        }
        //设置头像
        RoundedImageView imageView = holder.itemView.findViewById(R.id.item_book_comment_header_view);
        Glide.with(context).load(comment.getUser().getHeadimg()).crossFade().into(imageView);
        //设置5星
        final MaterialRatingBar ratingBar = holder.itemView.findViewById(R.id.item_book_comment_ratingbar);
        // A rating of 0 or less hides the bar instead of showing empty stars.
        if (comment.getRatingstartnum() > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(comment.getRatingstartnum());
        } else {
            ratingBar.setVisibility(View.GONE);
        }
        //设置回复
        holder.setOnClickListener(R.id.item_book_comment_btn_replay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //设置点赞
        final ImageView zanButton = holder.itemView.findViewById(R.id.item_book_comment_btn_zan);

        // Both branches set the image and the enabled state, because a recycled row may still
        // carry another comment's liked look.
        if (zannedComments.contains(comment)) {
            zanButton.setImageResource(R.drawable.img_book_comment_zan_pressed);
            zanButton.setEnabled(false);
        } else {
            zanButton.setEnabled(true);
            zanButton.setImageResource(R.drawable.img_book_comment_zan_normal);
            holder.setOnClickListener(R.id.item_book_comment_btn_zan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The floating animation and pressed image appear before the request is sent.
                    // Disabling the button blocks a second tap while the request is in flight.
                    GoodView goodView = new GoodView(context);
                    goodView.setImage(R.drawable.img_book_comment_zan_pressed);
                    goodView.show(zanButton);
                    zanButton.setImageResource(R.drawable.img_book_comment_zan_pressed);
                    zanButton.setEnabled(false);
                    // The count TextView is looked up at tap time and passed in, so the success
                    // callback writes to that view.
                    likeComment(comment, (TextView) holder.itemView.findViewById(R.id.item_book_comment_zannums), comment.getZannum());
                }
            });
        }
        //设置from
        if (comment.getType() == 0) {
            holder.setVisible(R.id.item_book_comment_from_chapter_layout, false);
            holder.setText(R.id.item_book_comment_from, "来自:书评");
        } else if (comment.getType() == 1) {
            holder.setVisible(R.id.item_book_comment_from_chapter_layout, true);
            holder.setText(R.id.item_book_comment_from_chapter_title, comment.getChaptertitle());
            holder.setText(R.id.item_book_comment_from, "来自:章节吐槽");
        }
        //////////点击去回复页
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.startBookCommentReplayActivity(context, comment);
            }
        });
    }
}
