// Stand-in for BottomNavigationViewEx (com.ittianyu.bottomnavigationviewex), which no registry serves;
// written from the home screen's calls. Design's BottomNavigationView with the three extras the app uses:
// linking the tabs to a ViewPager, switching the shifting mode, and the label text size.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tab i shows page i of the pager, and turning to page i selects tab i. */
    public void setupWithViewPager(final ViewPager pager, final boolean smoothScroll) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < getMenu().size()) {
                    setSelectedItemId(getMenu().getItem(position).getItemId());
                }
            }
        });
        setOnNavigationItemSelectedListener(new OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                for (int i = 0; i < getMenu().size(); i++) {
                    if (getMenu().getItem(i) == item) {
                        pager.setCurrentItem(i, smoothScroll);
                    }
                }
                return true;
            }
        });
        if (pager.getCurrentItem() < getMenu().size()) {
            setSelectedItemId(getMenu().getItem(pager.getCurrentItem()).getItemId());
        }
    }

    /** Shifting mode: off keeps every label shown and the items from sliding. */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        setItemHorizontalTranslationEnabled(enable);
    }

    /** Sets the size (sp) of every item label. */
    public void setTextSize(float sp) {
        setLabelSize(this, sp);
    }

    private static void setLabelSize(View view, float sp) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(sp);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setLabelSize(group.getChildAt(i), sp);
            }
        }
    }
}
