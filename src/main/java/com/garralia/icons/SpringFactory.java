/*
 * Supplies Rebound springs and preset spring configs. The SpringSystem is built lazily on the
 * first createSpring call and is shared by every spring made afterwards, and each new spring
 * starts with the library's default config. The tension and friction presets are fixed when the
 * class loads.
 */
package com.garralia.icons;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SpringFactory {
    /**
     * Kotlin reflection metadata describing the springSystem delegated property that
     * springSystemLazy backs.
     */
    static final KProperty[] delegates = new KProperty[]{Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(SpringFactory.class, "app_release"), "springSystem", "getSpringSystem()Lcom/facebook/rebound/SpringSystem;"))};
    private static final SpringConfig defaultConfig;
    /**
     * Origami tension and friction: higher tension at the same friction gives a stiffer, faster
     * spring, so 30 here is snappier than 10 in mediumConfig and 5 in lowConfig.
     */
    private static final SpringConfig highTensionConfig = SpringConfig.fromOrigamiTensionAndFriction(30.0d, 5.25d);
    private static final SpringConfig lowConfig = SpringConfig.fromOrigamiTensionAndFriction(5.0d, 5.25d);
    private static final SpringConfig mediumConfig = SpringConfig.fromOrigamiTensionAndFriction(10.0d, 5.25d);
    /**
     * kotlin.lazy defaults to synchronized mode, so concurrent first calls still create only one
     * SpringSystem.
     */
    private static final Lazy springSystemLazy = LazyKt.lazy(SpringSystemInitializer.instance);
    /**
     * Lowest tension with higher friction (7.25 against 5.25) than the other presets, for a slow,
     * damped spring.
     */
    private static final SpringConfig wobbleConfig = SpringConfig.fromOrigamiTensionAndFriction(2.0d, 7.25d);

    /**
     * Initializer passed to kotlin.lazy; it holds no state, so one shared instance is enough.
     */
    static final class SpringSystemInitializer extends Lambda implements Function0 {
        public static final SpringSystemInitializer instance = new SpringSystemInitializer();

        SpringSystemInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // First use must happen on a thread with a Looper: the system's looper is built on the
            // Choreographer, or on a Handler before API 16.
            return SpringSystem.create();
        }
    }

    static {
        // Class initialization fails with a NullPointerException if SpringConfig.defaultConfig is null.
        SpringConfig config = SpringConfig.defaultConfig;
        if (config == null) {
            Intrinsics.throwNpe();
        }
        defaultConfig = config;
    }

    public static final SpringConfig getDefaultConfig() {
        return defaultConfig;
    }

    public static final SpringConfig getMediumConfig() {
        return mediumConfig;
    }

    public static final SpringConfig getLowConfig() {
        return lowConfig;
    }

    public static final Spring createSpring() {
        // The first call runs SpringSystemInitializer, and later calls reuse the same system.
        BaseSpringSystem springSystem = (SpringSystem) springSystemLazy.getValue();
        // The new spring is registered with the system before its config is set.
        Spring spring = springSystem.createSpring();
        // setSpringConfig returns the same spring, so the caller gets the configured instance.
        return spring.setSpringConfig(defaultConfig);
    }
}
