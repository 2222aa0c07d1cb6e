/*
 * Extension helpers for Android drawables, canvases and rectangles used in drawing code: tinting,
 * starting and stopping vector animations, copying drawables, and mirroring, centering, padding
 * and scaling bounds. The Rect and RectF helpers change the receiver in place unless a separate
 * target is passed.
 */
@file:JvmName("DrawingUtilsKt")

package com.privario.sabretooth.util

import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import kotlin.math.roundToInt

/**
 * Sets a tint color for the given [Drawable].
 */
fun Drawable.setTintColor(@ColorInt color: Int) {
    // Multiplying by 0 and adding the color makes every drawn pixel that color, while alpha is
    // kept, so the shape's transparency survives.
    colorFilter = LightingColorFilter(0, color)
}

/**
 * Starts playing animation only if the [Drawable] class is an animatable version
 *
 * @return True if animated, false otherwise
 */
fun Drawable.startVectorAnimation(): Boolean {
    // The let turns the Unit from start() into true; drawables of any other type are left
    // untouched.
    return when (this) {
        is AnimatedVectorDrawableCompat -> this.start().let { true }
        is AnimatedVectorDrawable -> this.start().let { true }
        else -> false
    }
}

/**
 * Stops playing animation only if the [Drawable] class is an animatable version
 *
 * @return True if animated, false otherwise
 */
fun Drawable.stopVectorAnimation(): Boolean {
    return when (this) {
        is AnimatedVectorDrawableCompat -> this.stop().let { true }
        is AnimatedVectorDrawable -> this.stop().let { true }
        else -> false
    }
}



/**
 * Creates a new mutable instance of this drawable from its constant state.
 */
inline fun <reified T : Drawable> T.mutateInstance(): T {
    // Throws if the drawable has no constant state; mutate() keeps later tint or alpha changes off
    // other drawables from the same resource.
    return this.constantState!!.newDrawable().mutate() as T
}

fun Rect.set(rect: RectF) = set(
    Math.round(rect.left),
    Math.round(rect.top),
    Math.round(rect.right),
    Math.round(rect.bottom)
)


/**
 * Scaling by -1 around the bounds' center mirrors every later draw on this canvas in place, until
 * the canvas is restored.
 */
fun Canvas.flip(bounds: Rect, horizontally: Boolean = true) =
    scale(
        if (horizontally) -1f else 1f,
        if (horizontally) 1f else -1f,
        bounds.exactCenterX(),
        bounds.exactCenterY()
    )

fun Rect.offsetToCenter(target: Rect) {
    // For a 10x4 rect and a target centered at (50, 20), this moves the top-left corner to (45,
    // 18).
    offsetTo(
        (target.exactCenterX() - (width().toFloat() / 2f)).roundToInt(),
        (target.exactCenterY() - (height().toFloat() / 2f)).roundToInt()
    )
}

fun Rect.makeSquare(dimension: Int) = set(0, 0, dimension, dimension)

fun Rect.offsetHorizontally(start: Int, end: Int, isLtr: Boolean) {
    if (isLtr) {
        left += start
        right += end
    } else {
        // In right-to-left layouts the start inset belongs to the right edge, so the two values
        // swap.
        left += end
        right += start
    }
}

fun RectF.scale(fraction: Float, target: RectF = this): RectF {
    // Widths are read before target is written, since target is often this rect and writing right
    // changes width().
    val oldWidth = width()
    val oldHeight = height()
    val newWidth = width() * fraction
    val newHeight = height() * fraction

    target.left = left
    target.top = top
    target.right = left + newWidth
    target.bottom = top + newHeight
    // Shifting by half the lost size keeps the center fixed: width 100 at 0.5 becomes 50, moved
    // right by 25.
    target.offset(((oldWidth - newWidth) / 2), ((oldHeight - newHeight) / 2))
    return target
}

fun Rect.scale(fraction: Float, target: Rect = this): Rect {
    val oldWidth = width()
    val oldHeight = height()
    val newWidth = Math.round(width() * fraction)
    val newHeight = Math.round(height() * fraction)

    target.left = left
    target.top = top
    target.right = left + newWidth
    target.bottom = top + newHeight
    // Integer division can leave the result off center by one pixel: width 5 at 0.5 rounds to 3,
    // offset 1.
    target.offset(((oldWidth - newWidth) / 2), ((oldHeight - newHeight) / 2))
    return target
}

/**
 * A zero intrinsic height gives Infinity or NaN here rather than throwing.
 */
val Drawable.intrinsicAspectRatio: Float
    get() = intrinsicWidth.toFloat() / intrinsicHeight
