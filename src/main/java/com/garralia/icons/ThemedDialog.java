/*
 * A Dialog built with a style that is also applied onto the passed context's theme, and which
 * records in isShowing whether show, or else hide or dismiss, ran last. On Jelly Bean and earlier
 * the window background is set transparent.
 */
package com.garralia.icons;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

public final class ThemedDialog extends Dialog {
    private final Activity activity;
    private boolean isShowing;

    public ThemedDialog(Activity activity, Context context, int i) {
        super(context, i);
        this.activity = activity;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // force true lets the style replace attributes the theme already sets; the change is made
        // on the context's own Theme, so it outlasts this dialog.
        context.getTheme().applyStyle(i, true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.isShowing = false;
    }

    @Override
    public void hide() {
        super.hide();
        this.isShowing = false;
    }

    @Override
    public void show() {
        super.show();
        this.isShowing = true;
    }
}
