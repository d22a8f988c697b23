package com.garralia.icons;

import android.os.Build;
import android.os.Handler;
import android.view.Choreographer;

import com.facebook.rebound.AndroidSpringLooperFactory;
import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * Holds the shared spring configurations and creates every spring on one spring system that is
 * built lazily.
 */
public final class SpringFactory {
    static final KProperty[] delegates = new KProperty[]{Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(SpringFactory.class, "app_release"), "springSystem", "getSpringSystem()Lcom/facebook/rebound/SpringSystem;"))};
    private static final SpringConfig defaultConfig;
    /**
     * These configs differ only in the first argument; wobbleConfig also changes the second.
     */
    private static final SpringConfig highTensionConfig = SpringConfig.a(30.0d, 5.25d);
    private static final SpringConfig lowConfig = SpringConfig.a(5.0d, 5.25d);
    private static final SpringConfig mediumConfig = SpringConfig.a(10.0d, 5.25d);
    private static final Lazy springSystemLazy = LazyKt.lazy(SpringSystemInitializer.instance);
    private static final SpringConfig wobbleConfig = SpringConfig.a(2.0d, 7.25d);

    static final class SpringSystemInitializer extends Lambda implements Function0 {
        public static final SpringSystemInitializer instance = new SpringSystemInitializer();

        SpringSystemInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // First use must happen on a thread with a Looper, because Choreographer.getInstance
            // and new Handler both need one.
            return new SpringSystem(Build.VERSION.SDK_INT >= 16 ? new AndroidSpringLooperFactory.ChoreographerAndroidSpringLooper(Choreographer.getInstance()) : new AndroidSpringLooperFactory.LegacyAndroidSpringLooper(new Handler()));
        }
    }

    static {
        // Class initialization fails with a NullPointerException if SpringConfig.c is null.
        SpringConfig config = SpringConfig.c;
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
        BaseSpringSystem springSystem = (SpringSystem) springSystemLazy.getValue();
        Spring spring = new Spring(springSystem);
        // The new spring is registered before its config is set. An existing entry under the same
        // key throws IllegalArgumentException.
        if (springSystem.a.containsKey(spring.c)) {
            throw new IllegalArgumentException("spring is already registered");
        }
        springSystem.a.put(spring.c, spring);
        return spring.setSpringConfig(defaultConfig);
    }
}
