package com.privario.nucleussmart.controls.util

import android.content.Context

/**
 * Returns the synchronized animator.
 */
fun Context.getSynchronizedAnimator(): AlphaDrawableAnimator = (applicationContext as SynchronizedAnimatorProvider).synchronizedAnimator
