package com.privario.nucleussmart.controls.util

/**
 * Implemented by the application: hands out the one [AlphaDrawableAnimator] that every control
 * and indicator shares, so their blinking stays in step.
 */
interface SynchronizedAnimatorProvider {

    val synchronizedAnimator: AlphaDrawableAnimator
}
