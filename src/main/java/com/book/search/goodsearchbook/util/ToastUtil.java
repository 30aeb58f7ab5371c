package com.book.search.goodsearchbook.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.muddzdev.styleabletoastlibrary.StyleableToast;

public class ToastUtil {
    public static void showToast(Context context, String msg){

        StyleableToast st = new StyleableToast(context, msg,Toast.LENGTH_SHORT);
        st.b(Color.parseColor("#263238"));
        st.a(Color.WHITE);
        st.b();
        st.c(8);
        st.c();
    }
}
