/*
 * Implements every Animator.AnimatorListener callback as a no-op, so subclasses override only the
 * callbacks they need.
 */
package com.privario.sabretooth.view.common

import android.animation.Animator

/**
 * A non-generic animator listener adapter
 */
abstract class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
