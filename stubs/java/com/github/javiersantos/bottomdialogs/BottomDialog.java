// Stand-in for BottomDialogs (com.github.javiersantos.bottomdialogs), which no registry serves; written from
// the reader's exit prompt. A bottom sheet with a title, a message and two buttons: their texts, the
// positive button's background and text colour resources, the negative text colour, a callback for each
// click.
package com.github.javiersantos.bottomdialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Clicking a button that has a callback only runs that callback and leaves the sheet open, so the
 * callback must call dismiss() itself. BottomDialogs instead dismisses the dialog after the
 * callback by default (autoDismiss).
 */
public class BottomDialog {

    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    private final BottomSheetDialog dialog;
    private final TextView title, content;
    private final Button positive, negative;

    private BottomDialog(Activity activity) {
        dialog = new BottomSheetDialog(activity);
        Context context = dialog.getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        content = new TextView(context);
        content.setTextSize(16);
        content.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negative = button(context);
        negative.setVisibility(View.GONE);
        positive = button(context);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    private Button button(Context context) {
        Button button = new Button(context);
        listen(button, null);
        return button;
    }

    /** A click hands this dialog to the callback, or dismisses it when there is none. */
    private void listen(Button button, final ButtonCallback callback) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(BottomDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final BottomDialog bottomDialog;

        public Builder(Activity activity) {
            bottomDialog = new BottomDialog(activity);
        }

        public Builder setTitle(String title) {
            bottomDialog.title.setText(title);
            return this;
        }

        public Builder setContent(String content) {
            bottomDialog.content.setText(content);
            return this;
        }

        public Builder setPositiveText(String text) {
            bottomDialog.positive.setText(text);
            return this;
        }

        public Builder setNegativeText(String text) {
            bottomDialog.negative.setText(text);
            bottomDialog.negative.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setPositiveBackgroundColorResource(int colorRes) {
            bottomDialog.positive.setBackgroundColor(ContextCompat.getColor(bottomDialog.dialog.getContext(), colorRes));
            return this;
        }

        public Builder setPositiveTextColorResource(int colorRes) {
            bottomDialog.positive.setTextColor(ContextCompat.getColor(bottomDialog.dialog.getContext(), colorRes));
            return this;
        }

        public Builder setNegativeTextColor(int color) {
            bottomDialog.negative.setTextColor(color);
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            bottomDialog.listen(bottomDialog.positive, callback);
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            bottomDialog.listen(bottomDialog.negative, callback);
            return this;
        }

        public BottomDialog show() {
            bottomDialog.dialog.show();
            return bottomDialog;
        }
    }
}
