package com.garralia.icons

import android.widget.ImageView
import com.garralia.icons.AnimationListener
import com.garralia.icons.GifDrawable
import pl.droidsonroids.gif.GifImageView
import android.view.View

class AnimatedGifController(val imageView: ImageView) : AnimationListener, Runnable {

    private val gifView = imageView as GifImageView
    val frameScheduler = AnimationTicker(this)
    var state = AnimationState.WaitingForAnalysis
    val bgView: View get() = imageView.parent as View
    private val queue = mutableListOf<PlayableAnimation>()
    private lateinit var current: PlayableAnimation

    /**
     * An Int is taken as a drawable resource id. The drawable is stopped right away so it only
     * plays once it is bound and started. Any other type throws.
     */
    private fun convertToAnimation(anim: Any): PlayableAnimation {
        if (anim is Int) {
            val drawable = GifDrawable(imageView.context.resources, anim)
            drawable.addAnimationListener(this)
            drawable.stop()
            return ResourceAnimation(anim, drawable)
        } else if (anim is PlayableAnimation) {
            return anim
        } else {
            throw RuntimeException("convert(): what is $anim !??!?!")
        }
    }

    private fun enqueueAll(list: List<Any>) {
        list.forEach { queue.add(convertToAnimation(it)) }
    }

    /**
     * With an empty queue the current animation is stopped, holding its frame, and the frame
     * scheduler waits for what is queued next.
     */
    private fun playNext() {
        if (queue.size > 0) {
            val item = queue.removeAt(0)
            current = item
            item.bind(gifView)
            item.start()
        } else {
            current.stop()
            current = frameScheduler
            current.bind(gifView)
            current.start()
        }
    }

    fun updateState(state: AnimationState, request: AnimationRequest) {
        // The state is stored even while animations are disabled, since the analysis steps on it;
        // only the request is ignored.
        this.state = state
        if (AppFlags.animationsDisabled) {
            return
        }

        when (request) {
            is AvatarAnimator -> {
                // Items must not be empty, since first() throws. The first item plays at once and
                // anything still queued is replaced by the rest.
                current = convertToAnimation(request.items.first())
                current.bind(gifView)
                current.start()
                queue.clear()
                enqueueAll(request.items.drop(1))
            }

            is SequenceAnimationRequest -> {
                // Appended after what is already queued, so the playing animation is not
                // interrupted.
                enqueueAll(request.items)
            }

        }
    }

    /**
     * Both a finished animation and a posted run advance to the next queued item.
     */
    override fun onAnimationCompleted() {
        playNext()
    }

    override fun run() {
        playNext()
    }

    // Moves on to the nodding loop while the controller is still waiting for an action.
    internal class NodWhileWaiting(private val controller: AnimatedGifController) : () -> Unit {
        override fun invoke() {
            if (controller.state == AnimationState.WaitingForAction) {
                controller.updateState(AnimationState.WaitingForAction,
                        SequenceAnimationRequest(R.drawable.jiggle_to_nodding_a, R.drawable.nodding_a_loop))
            }
        }
    }
}
