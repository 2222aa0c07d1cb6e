package com.privario.sabretooth.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A [BottomSheetBehavior] that reports drags of the expanded sheet beyond its top to a
 * [GlowEventListener], so the sheet can show an over-scroll glow.
 */
class GlowingBottomSheetBehaviour<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    /**
     * The form a layout's app:layout_behavior instantiates.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Receives the over-scroll of the sheet.
     */
    interface GlowEventListener {
        fun onPull(deltaDistance: Float, displacement: Float)
        fun onRelease()
        fun onAbsorb(velocity: Int)
    }

    private var glowEventListener: GlowEventListener? = null
    private var lastY = Float.NaN

    fun setGlowEventListener(listener: GlowEventListener?) {
        glowEventListener = listener
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = event.y
            MotionEvent.ACTION_MOVE -> {
                if (!lastY.isNaN() && state == STATE_EXPANDED && child.height > 0) {
                    val dy = lastY - event.y
                    if (dy > 0) {
                        glowEventListener?.onPull(dy / child.height, (event.x / child.width.coerceAtLeast(1)).coerceIn(0f, 1f))
                    }
                }
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastY = Float.NaN
                glowEventListener?.onRelease()
            }
        }
        return super.onTouchEvent(parent, child, event)
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (state == STATE_EXPANDED && velocityY > 0 && !target.canScrollVertically(1)) {
            glowEventListener?.onAbsorb(velocityY.toInt())
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    companion object {
        /**
         * The [GlowingBottomSheetBehaviour] of [view], which must have one in its layout params.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): GlowingBottomSheetBehaviour<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? GlowingBottomSheetBehaviour<V>
                ?: throw IllegalArgumentException("The view is not associated with GlowingBottomSheetBehaviour")
        }
    }
}
