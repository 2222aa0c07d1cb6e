/*
 * Provides helpers for system-bar insets and top margins. fixInsetsOnAdjustResize rewrites each
 * incoming inset set before handing it on. The margin helpers defer their work through
 * invokeWhenAttached until the view is in a window. They then read the status-bar height and set
 * the top margin with setSelectedMargin.
 */
package com.privario.sabretooth.util.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.privario.sabretooth.util.actionBarSize
import com.privario.sabretooth.util.statusBarHeight
import com.privario.sabretooth.util.setSelectedMargin

@SuppressLint("NewApi")
fun View.fixInsetsOnAdjustResize() {
    setOnApplyWindowInsetsListener { _, insets ->
        val currentInsets = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.systemBars())

        // Rebuilds the system-bar insets with the top set to zero and left, right and bottom kept,
        // then lets the view's own onApplyWindowInsets handle them. For example, (0, 63, 0, 126)
        // becomes (0, 0, 0, 126). Only system-bar insets are copied into the new builder.
        WindowInsetsCompat.Builder().setInsets(
                WindowInsetsCompat.Type.systemBars(),
                Insets.of(
                        currentInsets.left,
                        0,
                        currentInsets.right,
                        currentInsets.bottom
                )
        ).build()
                .toWindowInsets()
                .let(::onApplyWindowInsets)
    }
}

fun Activity.hideNavigationBar() =
    with(WindowCompat.getInsetsController(window, window.decorView)) {
        // Navigation bars hidden this way reappear temporarily when the user swipes from the
        // screen edge.
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.navigationBars())
    }

/**
 * Executes the given block when the view is attached to the window manager.
 * This method is safe to call even if the view is already attached.
 */
inline fun View.invokeWhenAttached(crossinline action: () -> Unit) =
        if (isAttachedToWindow) {
            action()
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Rechecks attachment, then removes the listener before running, so the action
                    // runs once even if the view is later detached and reattached.
                    if (this@invokeWhenAttached.isAttachedToWindow) {
                        this@invokeWhenAttached.removeOnAttachStateChangeListener(this)
                        action()
                    }
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }

@SuppressLint("NewApi")
fun setToolbarTopMarginInWindow(toolbar: Toolbar) =
        toolbar.invokeWhenAttached {
            // The toolbar gets only the status-bar height; no action-bar size is added.
            toolbar.setSelectedMargin(top =
                    toolbar.statusBarHeight
            )
        }

fun setViewTopMarginInWindow(view: View, addActionBarHeight: Boolean = true, extraMargin: Int = 0, callback:((topMargin: Int)-> Unit)? = null) =
        view.invokeWhenAttached {
            // The margin is extraMargin plus status-bar height plus, when requested, the theme
            // action-bar size, e.g. 8 + 24 + 56 = 88.
            val topMargin = extraMargin + view.statusBarHeight + if(addActionBarHeight) view.context.theme.actionBarSize else 0
            view.setSelectedMargin(top = topMargin)
            callback?.invoke(topMargin)
        }
