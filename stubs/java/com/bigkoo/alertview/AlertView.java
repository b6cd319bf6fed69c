// Stand-in for the com.bigkoo AlertView library: a confirm dialog whose cancel button reports
// position -1 and whose other buttons (destructive first, then others) report 0, 1, ...
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

public class AlertView {
    public enum Style { Alert }

    private final AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        LinearLayout buttons = new LinearLayout(context);
        // This stub builds a platform AlertDialog, so Robolectric's ShadowDialog can find it. The
        // library instead adds its own view to the activity's content view.
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setView(buttons).create();
        if (cancel != null) {
            addButton(buttons, cancel, -1, listener);
        }
        int position = 0;
        for (String[] texts : new String[][]{destructive, others}) {
            if (texts != null) {
                for (String text : texts) {
                    addButton(buttons, text, position++, listener);
                }
            }
        }
    }

    private void addButton(LinearLayout buttons, String text, int position, OnItemClickListener listener) {
        Button button = new Button(buttons.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            listener.onItemClick(this, position);
            dialog.dismiss();
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /** true: a tap outside or the back key closes the dialog. */
    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener listener) {
        dialog.setOnDismissListener(d -> listener.onDismiss(this));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
