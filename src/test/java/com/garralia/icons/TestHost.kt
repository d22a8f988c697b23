package com.garralia.icons

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.widget.TextView
import com.facebook.rebound.SpringSystem
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The device the app runs on in tests: what the host would give it. */
object TestHost {
    val app: Context get() = AppHolder.getApp()

    /** Frames wait for the clock, which only [run] moves; the device is the one the start gives, with its storage empty. */
    fun device() {
        ShadowChoreographer.setPaused(true)
        // Each test gets a new Choreographer: the app's spring system, made once per process, is
        // made anew on it.
        val springs = SpringFactory::class.java.getDeclaredField("springSystemLazy").apply { isAccessible = true }.get(null)
        springs.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(springs, SpringSystem.create())
        AppLauncher.giveDevice()
        // Robolectric may hand a test the storage folder of the test before: start it empty.
        Environment.getExternalStorageDirectory().listFiles()?.forEach { it.deleteRecursively() }
    }

    fun installApp(packageName: String, label: String) {
        val info = ApplicationInfo().apply {
            this.packageName = packageName
            name = label
            nonLocalizedLabel = label
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = info
        })
    }

    /** Installs app [pkg] with [count] activities that answer [action] on [type]. */
    fun installHandler(pkg: String, label: String, action: String, type: String, count: Int = 1) {
        installApp(pkg, label)
        for (i in 1..count) {
            val activity = ComponentName(pkg, "$pkg.A$i")
            shadowOf(app.packageManager).addActivityIfNotPresent(activity)
            shadowOf(app.packageManager).addIntentFilterForActivity(activity,
                IntentFilter(action, type).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
    }

    /** A file of [size] bytes at [path] under the external storage folder. */
    fun storageFile(path: String, size: Int = 1000) = Environment.getExternalStorageDirectory().resolve(path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(size))
    }

    /** Runs the main looper for [ms] of app time, giving background work real time to finish. */
    fun run(ms: Long) {
        repeat((ms / 50).toInt()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    /** Runs the main looper until [done], for at most [ms] of app time. */
    fun runUntil(ms: Long = 20000, done: () -> Boolean) {
        var left = ms
        while (!done()) {
            check(left > 0) { "not done in $ms ms" }
            run(50)
            left -= 50
        }
    }

    /**
     * Runs the card's analysis to its end and gives the bubble's text and the avatar's state, noting when the
     * avatar stayed on the analysing GIF instead of playing the next one. */
    fun analyse(card: BoostCleanCard): String {
        runUntil { card.avatarUi.state == AnimationState.Analysing }
        run(100)
        val analysing = card.avatarView.drawable
        runUntil { card.avatarUi.state.let { it == AnimationState.Relaxing || it == AnimationState.WaitingForAction } }
        run(600)
        val stuck = if (card.avatarView.drawable === analysing) " (avatar stuck)" else ""
        return "${(card.bubblesUi.indicator.getChildAt(0) as TextView).text} / ${card.avatarUi.state}$stuck"
    }
}
