package com.privario.sabretooth.ui.compose.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale

/**
 * Draw modifier that flips the modified contents around the center of the content bounds.
 *
 * @param flipHorizontal true to flip the contents horizontally.
 * @param flipVertical true to flip the contents vertically.
 */
fun Modifier.flip(flipHorizontal: Boolean = false, flipVertical: Boolean = false): Modifier =
    scale(if (flipHorizontal) -1f else 1f, if (flipVertical) -1f else 1f)

/**
 * Returns the result of [matchesOperation] the receiver if [condition] is true, or the result of [doesNotMatchOperation] the receiver
 * if false.
 */
inline fun <T> T.operateIf(condition: Boolean, matchesOperation: T.() -> T, doesNotMatchOperation: T.() -> T = { this }): T =
    if (condition) {
        // The receiver is passed in, so Modifier chains can be extended conditionally.
        matchesOperation()
    } else {
        // By default the receiver is returned unchanged.
        doesNotMatchOperation()
    }
