/*
 * Stand-in for the KProgressHUD library, which no registry serves: only the members that the app
 * calls. It shows a spinner in a dialog and hides it again.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style { SPIN_INDETERMINATE }

    private final Context context;
    private Dialog dialog;
    private boolean cancellable = true;
    private String label;

    public KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        return this;
    }

    /** Whether back cancels the spinner. */
    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /** Animation speed: a spinner has one speed here. */
    public KProgressHUD setAnimationSpeed(int speed) {
        return this;
    }

    /** Dim amount of the window behind. */
    public KProgressHUD setDimAmount(float dimAmount) {
        return this;
    }

    /** The label shown under the spinner. */
    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    /** Shows the spinner. */
    public KProgressHUD show() {
        if (dialog == null) {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText(label);
            content.addView(text);
            dialog = new Dialog(context);
            dialog.setCancelable(cancellable);
            dialog.setContentView(content);
        }
        dialog.show();
        return this;
    }

    /** Hides the spinner. */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
