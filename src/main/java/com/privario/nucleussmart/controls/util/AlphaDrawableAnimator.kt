/*
 * Blinks a shared set of drawables by animating their alpha between 0 and 255, and each finished
 * fade starts the next one in the opposite direction. It animates only while start calls outnumber
 * stop calls and at least one drawable is registered. Removed drawables go back to full alpha, and
 * when system animators are disabled every drawable stays at full alpha.
 */
package com.privario.nucleussmart.controls.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable

import com.privario.sabretooth.util.areAnimatorsEnabled
import com.privario.sabretooth.view.common.SimpleAnimatorListener

/**
 * Handles blinking alpha animation for drawables.
 */
class AlphaDrawableAnimator(private val context: Context) {

    private val drawables: MutableSet<Drawable> = mutableSetOf()
    private var animator: Animator? = null
    /**
     * Counts unmatched start calls, and animation runs only while this is positive.
     */
    private var startedTimes = 0

    /**
     * New items copy this value so they join the blink in phase.
     */
    private var currentAlpha: Int = if (context.areAnimatorsEnabled) {
        0
    } else {
        MAX_ALPHA_VALUE
    }

    fun addItem(item: Drawable) {
        drawables.add(item)
        item.alpha = currentAlpha

        if (animator != null) {
            return
        }

        startAnimation()
    }

    fun addOrRemove(item: Drawable, add: Boolean) {
        if (add) {
            addItem(item)
        } else {
            removeItem(item)
        }
    }

    fun removeItem(item: Drawable) {
        drawables -= item
        item.alpha = MAX_ALPHA_VALUE

        if (drawables.isEmpty()) {
            stopAnimation()
        }
    }

    fun start() {
        startedTimes++

        if (animator != null) {
            return
        }

        startAnimation()
        // Puts every drawable at full alpha during the start delay, which is the value the first
        // fade starts from.
        updateItemsAlpha()
    }

    fun stop() {
        startedTimes--

        if (!started) {
            stopAnimation()
        }
    }

    private val started: Boolean get() = startedTimes > 0

    private fun startAnimation(fromAlpha: Int = MAX_ALPHA_VALUE) {
        if (!context.areAnimatorsEnabled) {
            updateItemsAlpha()
            return
        }

        if (this.animator != null) return

        // Together with the next check, this stops addItem from animating before start. It also
        // blocks the restart that cancel triggers through onAnimationEnd.
        if (!started) return

        if (drawables.isEmpty()) return

        val animator = object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // Cleared before restarting, or the null check above would block the next fade.
                // For example, the fade from 255 to 0 ends and a fade from 0 to 255 follows after
                // the 1000 ms delay.
                this@AlphaDrawableAnimator.animator = null
                startAnimation(fromAlpha.oppositeAlpha)
            }
        }.let { animatorListener ->
            ValueAnimator.ofInt(fromAlpha, fromAlpha.oppositeAlpha).apply {
                startDelay = ANIMATION_DELAY
                duration = FADE_OUT_IN_DURATION
                addUpdateListener { updateItemsAlpha(it.animatedValue as Int) }
                addListener(animatorListener)
                start()
            }
        }

        this.animator = animator
    }

    private fun stopAnimation() {
        animator?.run {
            cancel()
            animator = null
        }
    }

    private fun updateItemsAlpha(alpha: Int = MAX_ALPHA_VALUE) {
        drawables.asSequence().forEach { it.alpha = alpha }
        currentAlpha = alpha
    }

    private val Int.oppositeAlpha get() = if (this == MIN_ALPHA_VALUE) MAX_ALPHA_VALUE else MIN_ALPHA_VALUE

    private companion object {
        private const val MIN_ALPHA_VALUE = 0
        private const val MAX_ALPHA_VALUE = 255
        private const val FADE_OUT_IN_DURATION = 200L
        private const val ANIMATION_DELAY = 1000L
    }
}
