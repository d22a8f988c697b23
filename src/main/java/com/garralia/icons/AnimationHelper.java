package com.garralia.icons;

import android.view.View;

import java.util.Arrays;

public final class AnimationHelper {
    private static long counter = 1;

    public static final long getCounter() {
        return counter;
    }

    /**
     * Only the first two of values are used. If fewer are given, Arrays.copyOf pads with 0f.
     */
    public static final we attachFloatListener(we animation, final Function1<? super Float, Unit> onUpdate, float... values) {
        return animation.a(new wf.c<View>() {
            @Override
            public final void a(View view, float f) {
                onUpdate.invoke(Float.valueOf(f));
            }
        }, Arrays.copyOf(values, 2));
    }
}
