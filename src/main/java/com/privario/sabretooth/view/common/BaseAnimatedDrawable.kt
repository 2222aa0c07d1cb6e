package com.privario.sabretooth.view.common

import android.graphics.drawable.Drawable

/**
 * Abstract base class for drawables with animations.
 */
abstract class BaseAnimatedDrawable : Drawable() {

    /**
     * Implemented by subclasses to end their running animation.
     */
    abstract fun endAnimation()
}
