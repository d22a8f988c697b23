package com.garralia.icons

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper

/**
 * Shows one GIF resource and plays it once: started, it runs for the total of the GIF's frame
 * delays, then tells its listeners. It draws the GIF's first frame, and stops when hidden.
 */
class GifDrawable(resources: Resources, resId: Int) : PaintedDrawable(), Runnable {
    private val bitmap = BitmapFactory.decodeResource(resources, resId)
    private val durationMs = resources.openRawResource(resId).use { totalDelayMs(it.readBytes()) }
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<AnimationListener>()

    fun addAnimationListener(listener: AnimationListener) {
        listeners.add(listener)
    }

    fun start() {
        handler.removeCallbacks(this)
        handler.postDelayed(this, durationMs)
    }

    fun stop() = handler.removeCallbacks(this)

    override fun run() = listeners.forEach { it.onAnimationCompleted() }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        if (!visible) stop()
        return super.setVisible(visible, restart)
    }

    override fun draw(canvas: Canvas) {
        bitmap?.let { canvas.drawBitmap(it, null, bounds, paint) }
    }

    override fun getIntrinsicWidth() = bitmap?.width ?: -1

    override fun getIntrinsicHeight() = bitmap?.height ?: -1

    private companion object {
        /** Delays under this are shown at it, as browsers do with a 0 delay. */
        const val MIN_DELAY_MS = 100L

        /** Sums the delays of the GIF's Graphic Control Extensions. */
        fun totalDelayMs(gif: ByteArray): Long {
            fun byteAt(i: Int) = gif[i].toInt() and 0xff
            // Skips data sub-blocks: each starts with its length, a 0 length ends them.
            fun skipBlocks(start: Int): Int {
                var pos = start
                while (pos < gif.size && byteAt(pos) != 0) pos += byteAt(pos) + 1
                return pos + 1
            }
            var pos = 13
            if (byteAt(10) and 0x80 != 0) pos += 3 shl ((byteAt(10) and 7) + 1)
            var total = 0L
            while (pos < gif.size) {
                when (byteAt(pos)) {
                    0x21 -> {
                        if (byteAt(pos + 1) == 0xF9) total += (byteAt(pos + 4) or (byteAt(pos + 5) shl 8)) * 10L
                        pos = skipBlocks(pos + 2)
                    }
                    0x2C -> {
                        val packed = byteAt(pos + 9)
                        pos += 10
                        if (packed and 0x80 != 0) pos += 3 shl ((packed and 7) + 1)
                        pos = skipBlocks(pos + 1)
                    }
                    else -> break
                }
            }
            return total.coerceAtLeast(MIN_DELAY_MS)
        }
    }
}
