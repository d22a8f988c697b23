package com.garralia.icons;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Builds a ThemedDialog whose theme is chosen when the dialog is created.
 */
public class ThemedDialogFragment extends aj {
    static final KProperty[] argumentsReaderDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThemedDialogFragment.class), "argumentsReader", "getArgumentsReader()Lcom/delicious/util/BundleReader;"))};
    private final Lazy argumentsReaderLazy;
    private boolean dismissed;
    /**
     * -1 means no theme was requested, so c falls back to a style picked by KeyboardRequired.
     */
    private int requestedTheme = -1;

    final class ArgumentsReaderInitializer extends Lambda implements Function0 {
        ArgumentsReaderInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new BundleReader(ThemedDialogFragment.this.g());
        }
    }

    public ThemedDialogFragment() {
        // The reader is created on first access and wraps the result of g().
        this.argumentsReaderLazy = LazyKt.lazy((Function0) new ArgumentsReaderInitializer());
    }

    @Override
    public void a() {
        super.a();
        this.dismissed = true;
    }

    @Override
    public Dialog c(Bundle bundle) {
        int i;
        // Precedence: a theme passed to a(int, int) wins, then KeyboardRequired implementers get
        // the keyboard style, and otherwise the common style is used.
        if (this.requestedTheme != -1) {
            i = this.requestedTheme;
        } else if (this instanceof KeyboardRequired) {
            i = R.style.AppTheme_CommonDialogRequiresKeyboard;
        } else {
            i = R.style.AppTheme_CommonDialog;
        }
        Activity activity = (Activity) i();
        Context context = h();
        return new ThemedDialog(activity, context, i);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        this.dismissed = true;
    }

    @Override
    public void a(int i, int i2) {
        super.a(i, i2);
        // The second argument takes effect only if this runs before c builds the dialog.
        this.requestedTheme = i2;
    }
}
