package com.privario.sabretooth.view.common

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener

/**
 * Useful abstract no-op listener that allows simple processing of [ViewPropertyAnimatorListener] with
 * just one method to override.
 */
abstract class SimpleViewPropertyAnimatorListener : ViewPropertyAnimatorListener {
    /**
     * Every callback is empty, so overriding just one is enough.
     */
    override fun onAnimationStart(view: View) {
    }

    override fun onAnimationEnd(view: View) {
    }

    override fun onAnimationCancel(view: View) {
    }
}
