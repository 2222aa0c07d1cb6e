package com.privario.sabretooth.util

import android.view.View

/**
 * Shows the view when [gone] is false, else removes it from the layout (GONE).
 */
fun View.setGone(gone: Boolean) {
    isGone = gone
}

/**
 * Shows the view when [invisible] is false, else hides it while keeping its space (INVISIBLE).
 */
fun View.setInvisible(invisible: Boolean) {
    isInvisible = invisible
}
