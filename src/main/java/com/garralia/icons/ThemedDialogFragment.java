package com.garralia.icons;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Builds a ThemedDialog whose theme is chosen when the dialog is created.
 */
public class ThemedDialogFragment extends DialogFragment {
    static final KProperty[] argumentsReaderDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThemedDialogFragment.class), "argumentsReader", "getArgumentsReader()Lcom/delicious/util/BundleReader;"))};
    private final Lazy argumentsReaderLazy;
    private boolean dismissed;
    /**
     * -1 means no theme was requested, so onCreateDialog picks the style by KeyboardRequired.
     */
    private int requestedTheme = -1;

    final class ArgumentsReaderInitializer extends Lambda implements Function0 {
        ArgumentsReaderInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new BundleReader(ThemedDialogFragment.this.getArguments());
        }
    }

    public ThemedDialogFragment() {
        // The reader is created on first access and wraps the result of getArguments().
        this.argumentsReaderLazy = LazyKt.lazy((Function0) new ArgumentsReaderInitializer());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.dismissed = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        int i;
        // Precedence: a theme passed to setStyle(int, int) wins, then KeyboardRequired implementers get
        // the keyboard style, and otherwise the common style is used.
        if (this.requestedTheme != -1) {
            i = this.requestedTheme;
        } else if (this instanceof KeyboardRequired) {
            i = R.style.AppTheme_CommonDialogRequiresKeyboard;
        } else {
            i = R.style.AppTheme_CommonDialog;
        }
        Activity activity = (Activity) getActivity();
        Context context = getContext();
        return new ThemedDialog(activity, context, i);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        this.dismissed = true;
    }

    @Override
    public void setStyle(int style, int theme) {
        super.setStyle(style, theme);
        // The second argument takes effect only if this runs before onCreateDialog builds the dialog.
        this.requestedTheme = theme;
    }
}
