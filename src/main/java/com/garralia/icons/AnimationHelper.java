/*
 * Forwards each animated float from an AnimationBuilder's custom update step to a Kotlin callback;
 * the static counter starts at 1 and is only read here.
 */
package com.garralia.icons;

import android.view.View;

import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimationHelper {
    private static long counter = 1;

    public static final long getCounter() {
        return counter;
    }

    public static final AnimationBuilder attachFloatListener(AnimationBuilder animation, final Function1<? super Float, Unit> onUpdate, float... values) {
        return animation.custom(new AnimListener.Update<View>() {
            @Override
            public final void update(View view, float f) {
                onUpdate.invoke(Float.valueOf(f));
            }
        }, Arrays.copyOf(values, 2));
    }
}
