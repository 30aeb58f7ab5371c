/*
 * Builds icon drawables. loadTypeface reads a font file from assets, and createIcon maps a dashed
 * title to a FontAwesome icon, falling back to faw_circle_o_notch, and renders it at 18dp.
 */
package com.book.search.goodsearchbook.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

import java.util.HashMap;

public class IconUtils {
    public static Typeface loadTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }

    public static Drawable createIcon(Context context, String title, int color, boolean isDarkTheme) {
        IIcon result;
        FontAwesome fontAwesome = new FontAwesome();
        HashMap<String, Character> characterMap = fontAwesome.getCharacters();
        IIcon defaultIcon = FontAwesome.Icon.faw_circle_o_notch;
        // Dashes become underscores, so "faw-book" is looked up as "faw_book"; keys missing from
        // the character map get the fallback.
        title = title.replaceAll("-", "_");
        if (characterMap.keySet().contains(title)) {
            result = fontAwesome.getIcon(title);
        } else {
            result = defaultIcon;
        }
        // In dark theme the passed color is ignored and a random material color is picked on each
        // call.
        if (isDarkTheme) {
            color = ColorGenerator.MATERIAL.getRandomColor();
        }
        return new IconicsDrawable(context, result).color(color).sizeDp(18);
    }
}
