package com.book.search.goodsearchbook.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.search.goodsearchbook.AppStart;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetDiscover;
import com.book.search.goodsearchbook.detail.BookDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFramgnetTest {

    /** The first shown view whose text is the given one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown view with the text in the window and lets the app answer. */
    public static void tap(Activity activity, String text) throws Exception {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view with the text under a view and lets the app answer. */
    public static void tap(View root, String text) throws Exception {
        View view = find(root, text);
        assertNotNull(text, view);
        // A label's tap reaches the row or tab that holds it.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.settle();
    }

    /** The view of the home page (tab) of that type. */
    public static View page(Activity home, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The texts of an activity's window. */
    public static List<String> texts(Activity activity) {
        return AppStart.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void discoverShowsTheSectionsAndABookOpensItsDetailPage() throws Exception {
        Activity home = AppStart.home();
        tap(home, "发现");
        RecyclerView list = page(home, DiscoverFramgnet.class).findViewById(R.id.recyclerview);
        // card, grid (seven books: six shown and "see more"), vertical list, card again
        assertEquals(4 + 1, list.getAdapter().getItemCount());
        assertNotNull(list.findViewById(R.id.iv));
        assertTrue(texts(home).containsAll(Arrays.asList("热门连载", "查看更多 >", "星河剑主", "铁甲洪流")));
        assertFalse(texts(home).contains("深空回声"));
        list.scrollToPosition(2);
        AppStart.settle();
        assertTrue(texts(home).containsAll(Arrays.asList("完本精选", "长安旧事", "烟雨江南", "大明行商")));

        tap(home, "大明行商");
        Activity detail = AppStart.next();
        assertEquals(BookDetailActivity.class, detail.getClass());
        assertEquals("12", new Gson().fromJson(detail.getIntent().getStringExtra("bookinfo"), NetBook.class).getBookid());
    }

    /** A grid section that comes without a book list shows its title and none of the books shown before. */
    @Test
    public void aSectionWithoutBooksShowsItsTitleOnly() throws Exception {
        Activity home = AppStart.home();
        tap(home, "发现");
        RecyclerView list = page(home, DiscoverFramgnet.class).findViewById(R.id.recyclerview);
        List<NetDiscover.ResultBean> sections = new Gson().fromJson("[{\"name\":\"编辑推荐\"},{\"name\":\"新书速递\"}]",
                new TypeToken<List<NetDiscover.ResultBean>>() {}.getType());
        ReflectionHelpers.<DiscoverAdapter>getField(list.getAdapter(), "inner").setItems(sections);
        AppStart.settle();
        assertTrue(texts(home).contains("新书速递"));
        assertFalse(texts(home).contains("星河剑主"));
    }
}
