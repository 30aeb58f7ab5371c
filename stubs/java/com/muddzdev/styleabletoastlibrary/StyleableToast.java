// Stand-in for StyleableToast 1.x (com.muddzdev.styleabletoastlibrary), which no registry serves; written
// from ToastUtil's calls. A toast whose text sits on a rounded background of a chosen colour:
// background colour, text colour, bold text, corner radius in dp.
package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {

    private final Context context;
    private final String text;
    private final int duration;
    private int backgroundColor = Color.DKGRAY;
    private int textColor = Color.WHITE;
    private boolean bold;
    private int cornerRadius;

    public StyleableToast(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setBoldText() {
        bold = true;
    }

    public void setCornerRadius(int radiusDp) {
        cornerRadius = radiusDp;
    }

    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius * density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setBackground(background);
        view.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
