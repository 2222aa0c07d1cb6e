package com.privario.nucleussmart.controls.util

import android.content.Context

/**
 * Returns the synchronized animator.
 */
val Context.synchronizedAnimator: AlphaDrawableAnimator get() = (applicationContext as SynchronizedAnimatorProvider).synchronizedAnimator
