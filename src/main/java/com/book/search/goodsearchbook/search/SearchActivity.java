/*
 * Search entry screen: a text field with a search button, and a two-column grid of hot search
 * words loaded from the server. onCreate binds the views, sets up the grid and the keyboard search
 * action, then requests the hot words. On a 200 status the words are appended to a shared list,
 * which the inner adapter reads for its count and rows. The search button and the keyboard's
 * search key both go through searchClick, which opens the result screen with the typed text, and
 * tapping a hot word opens it with that word. onDestroy cancels the pending hot-word request.
 */
package com.book.search.goodsearchbook.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amulyakhare.textdrawable.TextDrawable;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.data.bean.HotWordsBean;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.api.ApiClient;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.book_search_back_imv)
    ImageView bookSearchBackImv;
    @BindView(R.id.activity_search_hotwords_recyclerview)
    RecyclerView activitySearchHotwordsRecyclerview;
    @BindView(R.id.activity_search_search_edt)
    EditText activitySearchSearchEdt;
    @BindView(R.id.activity_search_search_imv)
    ImageView activitySearchSearchImv;
    AdapterHotWords hotWordsAdapter;
    Call<HotWordsBean> call;
    /**
     * Shared by the request callback, which appends to it, and the inner adapter, which reads it.
     * It is only ever appended to, never cleared.
     */
    List<HotWordsBean.ResultBean.HotwordsBean> hotWords = new ArrayList<>();

    private void initViews() {
        hotWordsAdapter = new AdapterHotWords();
        activitySearchHotwordsRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        activitySearchHotwordsRecyclerview.setAdapter(hotWordsAdapter);

        // Returning true consumes the search action, so the keyboard's default handling is
        // skipped; other actions return false and keep it.
        activitySearchSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchClick();
                    handled = true;
                }

                return handled;
            }
        });
    }

    private void loadHotWords() {
        call = ApiClient.getApiService(getBaseContext()).getHotSearchWords(getPackageName());
        call.enqueue(new Callback<HotWordsBean>() {
            @Override
            public void onResponse(Call<HotWordsBean> call, Response<HotWordsBean> response) {
                // A missing body or a non-200 status only logs. A null hot-word list in a good
                // reply leaves the grid empty.
                if (response.body() != null && response.body().getStatus() == 200) {
                    if (response.body().getResult().getHotwords() != null) {
                        hotWords.addAll(response.body().getResult().getHotwords());
                        // The adapter keeps no copy and reads hotWords directly, so it must be
                        // told the list changed.
                        hotWordsAdapter.notifyDataSetChanged();
                    }
                } else {
                    Logger.d("");
                }
            }

            @Override
            public void onFailure(Call<HotWordsBean> call, Throwable t) {
                Logger.d("");
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        initViews();
        loadHotWords();
    }

    /**
     * Cancels before super.onDestroy so the request does not outlive the screen.
     */
    @Override
    protected void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.book_search_back_imv)
    public void onViewClicked() {
        finish();
    }

    /**
     * Inner rather than static, so it and its holders read hotWords and the activity's resources
     * directly.
     */
    class AdapterHotWords extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return hotWords.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((HotWordVH) holder).bind(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_word, parent, false);
            return new HotWordVH(view);
        }

        class HotWordVH extends RecyclerView.ViewHolder {
            /**
             * Built per holder from the activity's resources; these give the top three ranks their
             * own colours.
             */
            int[] colors = {getResources().getColor(R.color.hot_word_1), getResources().getColor(R.color.hot_word_2), getResources().getColor(R.color.hot_word_3)};
            @BindView(R.id.item_search_hot_words_index)
            TextView itemSearchHotWordsIndex;
            @BindView(R.id.item_search_hot_words_name)
            TextView itemSearchHotWordsName;


            public HotWordVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Ranks are one-based: position 0 shows "1" with the first colour, position 2 shows
             * "3" with the third, and position 4 shows "5" with the hot_word_other colour.
             */
            public void bind(final int position) {
                int index = position;
                int color = getResources().getColor(R.color.hot_word_other);
                if (index < 3) {
                    color = colors[index];
                }

                TextDrawable background = TextDrawable.builder()
                        .buildRoundRect("", color, 2);
                itemSearchHotWordsIndex.setBackground(background);
                itemSearchHotWordsIndex.setText("" + (index + 1));
                itemSearchHotWordsName.setText(hotWords.get(position).getWords());

                // The position is captured at bind time, and the tapped word is read from hotWords
                // when the click happens.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.startSearchResultActivity(SearchActivity.this, hotWords.get(position).getWords());
                    }
                });
            }
        }
    }


    /**
     * Bound to the search icon and also called by the keyboard search action. TextUtils.isEmpty
     * rejects only null or zero-length text, so a field holding just spaces still starts a search.
     */
    @OnClick(R.id.activity_search_search_imv)
    public void searchClick() {
        String keys = activitySearchSearchEdt.getText().toString();
        if (TextUtils.isEmpty(keys)) {
            // Shows a short warning instead of searching when the field is empty.
            Toast.makeText(this, "\u641c\u7d22\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        } else {
            ActivityNavigator.startSearchResultActivity(this, keys);
        }
    }
}
