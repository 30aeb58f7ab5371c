/*
 * Builds a bottom-sheet dialog with two tabs, chapter remarks and book comments, plus an input
 * field that posts a new comment. The constructor sizes the dialog to four-fifths of the screen
 * height and wires close, tab change and submit. show must be called to set the book and chapter,
 * reset the input and attach a fresh CommentPagerAdapter. The pager adapter creates each list
 * fragment once and passes new arguments to it on later shows through applyArguments.
 * submitComment maps the current tab to a type and sends the text, dismissing the dialog on
 * success or opening the login screen on status 401.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.EntityConverter;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.api.ApiClient;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.qudu.commlibrary.util.TextInputUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class CommentDialog {
    private DialogPlus dialogPlus;
    private ViewHolder dialogHolder;
    private AppCompatActivity activity;
    private View rootView;
    private ImageView closeButton;
    TabLayout tabLayout;
    ViewPager viewPager;
    private EditText editText;
    private TextView titleView;//评论  or 吐槽
    private String bookId = "";
    private String bookName = "";
    private String chapterTitle = "";
    /**
     * Stays -1 until show sets it.
     */
    private int chapterIndex = -1;
    /**
     * These are kept across shows, so the pager reuses the same two fragment instances.
     */
    private ChapterCommentFragment chapterFragment;
    private BookCommentFragment commentFragment;
    //Chapter    commentfragment 2个
    private Bundle arguments;

    public CommentDialog(AppCompatActivity activity) {
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_shits_layout, null);
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        // For example, a screen 1920 pixels tall gives a dialog 1536 pixels tall.
        int dialogHeight = point.y * 4 / 5;
        dialogHolder = new ViewHolder(rootView);
        dialogPlus = DialogPlus
                .newDialog(activity)
                .setContentHolder(dialogHolder)
                .setGravity(Gravity.BOTTOM)
                .setInAnimation(R.anim.tranlate_dialog_in)
                .setOutAnimation(R.anim.tranlate_dialog_out)
                .setCancelable(true)
                .setContentHeight(dialogHeight)
                .setContentBackgroundResource(android.R.color.transparent)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                })
                .create();

        this.activity = activity;
        /////////初始化变量
        tabLayout = rootView.findViewById(R.id.dialog_shits_tablayout);
        viewPager = rootView.findViewById(R.id.dialog_shits_viewpager);
        editText = rootView.findViewById(R.id.dialog_shits_bottom_replay_edt);
        titleView = rootView.findViewById(R.id.dialog_shits_bottom_replay_title);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        /////////
        closeButton = rootView.findViewById(R.id.dialog_shits_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Keeps the submit label and the hint matched to the tab: tab 0 is the chapter tab, tab 1
        // the book tab.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    editText.setHint("吐槽:" + chapterTitle);
                    titleView.setText("吐槽");
                } else if (position == 1) {
                    editText.setHint("评论:" + bookName);
                    titleView.setText("评论");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置提交点击
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
    }

    private void submitComment() {
        // The checks run in order: empty text, more than 300 characters, missing book id. The
        // first one that fails shows its toast, and nothing is sent.
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtil.showToast(activity, "数据不能为空");
        } else if (editText.getText().length() > 300) {
            ToastUtil.showToast(activity, "长度不能超过300");
        } else if (TextUtils.isEmpty(bookId)) {
            ToastUtil.showToast(activity, "bookid不能为空");
        } else {
            //type: 0：书籍评论  1：章节吐槽
            final int type;
            // Tab index and type run in reverse: tab 0 (chapter) sends type 1, and tab 1 (book)
            // sends type 0.
            if (viewPager.getCurrentItem() == 0)
                type = 1;
            else
                type = 0;
            HashMap<String, String> params = new HashMap<>();
            params.put("bookid", bookId);
            params.put("comment", editText.getText().toString());
            params.put("type", type + "");
            // This dialog always sends the star rating as 0.
            params.put("ratingstarnum", 0 + "");

            // Only chapter remarks carry the chapter title and index.
            if (type == 1) {
                params.put("chaptertitle", chapterTitle);
                params.put("currentChapterIndex", chapterIndex + "");
            }

            RequestBody body = EntityConverter.buildJsonBody(params);

                    ApiClient.getApiService(activity)
                    .addBookComment(body)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response != null && response.isSuccessful()) {
                                // Status 200 closes the dialog. Status 401 opens the login screen
                                // and leaves the dialog open with its text kept. Any other status
                                // shows the server's msg.
                                if (response.body().get("status").getAsInt() == 200) {
                                    ToastUtil.showToast(activity, type == 1 ? "吐槽成功" : "评论成功");
                                    dismiss();
                                } else if (response.body().get("status").getAsInt() == 401) {
                                    ActivityNavigator.startActivityOf(activity, ActivityLogin.class);
                                } else {
                                    ToastUtil.showToast(activity, response.body().get("msg").getAsString());
                                }
                            } else {
                                //请求失败
                                ToastUtil.showToast(activity, "评论失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            //请求失败
                            ToastUtil.showToast(activity, type == 1 ? "吐槽失败" : "评论失败");
                        }
                    });
        }

    }

    public void show(String bookid, String bookName, String chaptertitle, int currentChapterIndex) {
        // A call while the dialog is showing is ignored, so the book and chapter cannot change
        // under an open dialog.
        if (!dialogPlus.isShowing()) {
            this.bookId = bookid;
            this.bookName = bookName;
            this.chapterTitle = chaptertitle;
            this.chapterIndex = currentChapterIndex;
            // The label and hint are set to match the chapter tab.
            titleView.setText("吐槽");
            editText.setText("");
            editText.setHint("吐槽:" + chaptertitle);
            dialogPlus.show();

            // A new bundle is built each time. A fragment created later gets it through
            // setArguments, and an existing one through applyArguments.
            arguments = new Bundle();
            arguments.putString("bookid", bookid);
            arguments.putString("bookname", bookName);
            arguments.putString("chaptertitle", chaptertitle);
            arguments.putInt("currentchapterindex", currentChapterIndex);

            //设置adapter
            CommentPagerAdapter adapter = new CommentPagerAdapter(activity.getSupportFragmentManager());
            //绑定
            viewPager.setAdapter(adapter);
            //绑定tablayout
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    public boolean isShowing() {
        return dialogPlus != null ? dialogPlus.isShowing() : false;
    }

    public void dismiss() {
        if (dialogPlus != null) {
            // The keyboard is hidden from the focused view before the dialog closes.
            TextInputUtil.hideSoftInput(activity, activity.getCurrentFocus());
            dialogPlus.dismiss();
        }

    }

    //pageradapter
    class CommentPagerAdapter extends FragmentStatePagerAdapter {
        private String[] titles = {"吐槽", "评论"};

        public CommentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two tabs, matching titles and the two branches of getItem.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // On first creation, the bundle becomes the fragment's arguments, which
                // onCreateView reads. A reused fragment gets it through applyArguments, which
                // refetches from page 0.
                if (chapterFragment == null) {
                    chapterFragment = new ChapterCommentFragment();
                    chapterFragment.setArguments(arguments);
                } else {
                    chapterFragment.applyArguments(arguments);
                }
                return chapterFragment;
            } else if (position == 1) {
                if (commentFragment == null) {
                    commentFragment = new BookCommentFragment();
                    commentFragment.setArguments(arguments);
                } else {
                    commentFragment.applyArguments(arguments);
                }
                return commentFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
