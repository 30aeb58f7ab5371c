package com.book.search.goodsearchbook.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Page of the home pager that loads its data lazily: loadData runs once the fragment's activity
 * is created and the page is visible to the user, whichever comes last. The pager keeps pages
 * alive, so this happens once per created view; a recreated view loads again.
 */
public abstract class BaseLazyFragment extends Fragment {
    private boolean activityCreated = false;
    private boolean loaded = false;

    public abstract void loadData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        loadIfNeeded();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfNeeded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activityCreated = false;
        loaded = false;
    }

    private void loadIfNeeded() {
        // A fragment outside a pager keeps the default hint true, so it loads as soon as it is
        // created.
        if (activityCreated && getUserVisibleHint() && !loaded) {
            loaded = true;
            loadData();
        }
    }
}
