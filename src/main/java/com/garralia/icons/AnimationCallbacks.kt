package com.garralia.icons

/** What a [SwapAnimator] reports while it swaps its second view in and back out. */
interface AnimationCallbacks {
    fun onShowStart(swap: SwapAnimator)
    fun onShowComplete(swap: SwapAnimator)
    fun onHideStart(swap: SwapAnimator)
    fun onHideComplete(swap: SwapAnimator)
}
