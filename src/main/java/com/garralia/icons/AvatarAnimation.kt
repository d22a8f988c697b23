package com.garralia.icons

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import pl.droidsonroids.gif.GifImageView

enum class AnimationState { WaitingForAnalysis, Analysing, WaitingForAction, Relaxing, Actioning, ActionDone }

/** Its items are GIF drawable resource ids or [PlayableAnimation]s. */
abstract class AnimationRequest(vararg items: Any) {
    val items: List<Any> = items.toList()
}

/** Replaces whatever plays with its items. */
class AvatarAnimator(vararg items: Any) : AnimationRequest(*items)

/** Queues its items after what is already queued. */
class SequenceAnimationRequest(vararg items: Any) : AnimationRequest(*items)

interface PlayableAnimation {
    fun bind(view: GifImageView)
    fun start()
    fun stop()
}

/** Told when a GIF has played through. */
interface AnimationListener {
    fun onAnimationCompleted()
}

/** One GIF resource, shown on the avatar when bound. */
class ResourceAnimation(val resId: Int, private val drawable: GifDrawable) : PlayableAnimation {
    override fun bind(view: GifImageView) = view.setImageDrawable(drawable)
    override fun start() = drawable.start()
    override fun stop() = drawable.stop()
}

/**
 * The frame scheduler item. While it is the item on the avatar, it looks at every frame for queued
 * work: it lets the avatar nod while an action is awaited, and hands over to the next queued item.
 * Stopping it only holds the frame on screen, as it does for a GIF; it ends with its screen.
 */
class AnimationTicker(private val controller: AnimatedGifController) : PlayableAnimation, Runnable {
    private val handler = Handler(Looper.getMainLooper())
    private val nodWhileWaiting = AnimatedGifController.NodWhileWaiting(controller)
    private var view: GifImageView? = null
    private var shown: Drawable? = null

    override fun bind(view: GifImageView) {
        this.view = view
        shown = view.drawable
    }

    override fun start() = schedule()

    override fun stop() {}

    override fun run() {
        if (!isOnView()) return
        nodWhileWaiting()
        controller.run()
        if (isOnView()) schedule()
    }

    /** False once another item has been put on the view, or its screen is gone. */
    private fun isOnView() = view?.let { it.drawable === shown && (it.context as? Activity)?.isDestroyed != true } == true

    private fun schedule() {
        handler.removeCallbacks(this)
        handler.postDelayed(this, FRAME_MS)
    }

    private companion object {
        const val FRAME_MS = 16L
    }
}
