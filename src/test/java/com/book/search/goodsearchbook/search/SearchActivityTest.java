/*
 * Opens the search screen from the home screen's search icon and checks the ranked hot-word list,
 * the empty-keyword guard, and both ways into results: the keyboard's search action and a tap on a
 * hot word. A second test points the API at an HTTP error before starting the search screen
 * directly. Hot-word rows are read through findViewHolderForAdapterPosition, so the first four
 * rows must be laid out when checked.
 */
package com.book.search.goodsearchbook.search;

import static com.book.search.goodsearchbook.AppStart.home;
import static com.book.search.goodsearchbook.discover.DiscoverFramgnetTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import bookserver.BookServer;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void hotWordsAreRankedAndAKeywordOpensItsResults() throws Exception {
        Activity home = home();
        home.findViewById(R.id.home_top_search_imv).performClick();
        Activity search = AppStart.next();
        RecyclerView words = search.findViewById(R.id.activity_search_hotwords_recyclerview);
        // At least six words are required, though only the first four rows are colour-checked.
        assertTrue(words.getAdapter().getItemCount() >= 6);
        // the first three in their own colours, the rest in one
        int[] colours = {R.color.hot_word_1, R.color.hot_word_2, R.color.hot_word_3, R.color.hot_word_other};
        // Positions 0 to 3 cover the three ranked colours plus the first row in the shared colour;
        // each index label shows position plus one, e.g. position 0 shows "1", and its
        // ShapeDrawable background's paint colour is compared.
        for (int i = 0; i < colours.length; i++) {
            View row = words.findViewHolderForAdapterPosition(i).itemView;
            TextView index = row.findViewById(R.id.item_search_hot_words_index);
            assertEquals("" + (i + 1), index.getText().toString());
            assertEquals(ContextCompat.getColor(search, colours[i]), ((ShapeDrawable) index.getBackground()).getPaint().getColor());
        }
        assertEquals("星河剑主", ((TextView) words.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_search_hot_words_name)).getText().toString());

        // an empty keyword is refused
        search.findViewById(R.id.activity_search_search_imv).performClick();
        assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
        // The refused search must start no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        EditText keys = search.findViewById(R.id.activity_search_search_edt);
        keys.setText("长安");
        // The keyboard's search action submits like the search icon; the screen it starts must be
        // SearchResultActivity and list the matching book.
        keys.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = AppStart.next();
        assertEquals(SearchResultActivity.class, results.getClass());
        assertTrue(texts(results).contains("长安旧事"));

        // Only the started intent is checked here: its "keys" extra must carry hot word 0.
        words.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("星河剑主", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("keys"));
    }

    @Test
    public void anHttpErrorForTheHotWordsLeavesTheListEmpty() throws Exception {
        // The fresh process and the started book server come before apiBase, so the HTTP error is
        // in place when SearchActivity loads its hot words.
        AppStart.newProcess();
        BookServer.startOnce();
        AppStart.apiBase(AppStart.HTTP_ERROR);
        Activity search = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.activity_search_hotwords_recyclerview)).getAdapter().getItemCount());
    }
}
