package com.qudu.commlibrary.view.recylerview;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The divider line between the rows of a vertical list, drawn with the theme's list divider.
 */
public class RecyclerDivider extends DividerItemDecoration {

    public RecyclerDivider(Context context) {
        super(context, VERTICAL);
    }
}
