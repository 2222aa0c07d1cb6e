/*
 * A ConstraintLayout that lets registered children be moved anywhere with a ViewDragHelper, with
 * no clamping to its edges. onInterceptTouchEvent lets the helper decide when to take over a
 * gesture. After that, onTouchEvent records each action and feeds the helper. The helper callback
 * keeps draggedView current and reports two things. A drag start or end goes to
 * onViewDraggedChanged as the view, whether it is now captured, and whether the release followed
 * ACTION_CANCEL. Each move goes to onViewPositionChanged.
 */
package com.privario.sabretooth.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper
import java.util.HashSet

/**
 * Container that lets registered child views be dragged freely within it.
 */
public class DraggablesContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Only views in this set can be captured. Adding or removing a view affects only later
     * captures.
     */
    private val dragViews = HashSet<View>()
    private val dragHelper = ViewDragHelper.create(this, 1.0f,
        object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return dragViews.contains(child)
            }

            // Returning the proposed position unchanged lets dragged views pass beyond the
            // container's bounds.
            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                return top
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                return left
            }

            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                super.onViewCaptured(capturedChild, activePointerId)

                // A start is reported only when no view is already held, so a repeated capture
                // does not fire the listener twice.
                if (draggedView == null) {
                    draggedView = capturedChild
                    onViewDraggedChanged?.invoke(
                        capturedChild,
                        true,
                        false
                    )
                }
            }

            override fun onViewPositionChanged(
                changedView: View,
                left: Int,
                top: Int,
                dx: Int,
                dy: Int,
            ) {
                super.onViewPositionChanged(changedView, left, top, dx, dy)
                onViewPositionChanged?.invoke(changedView)
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                // Cleared before the listener runs, so the listener already sees no dragged view.
                draggedView = null
                onViewDraggedChanged?.invoke(
                    releasedChild,
                    false,
                    currentTouchAction == MotionEvent.ACTION_CANCEL
                )
            }
        })

    public var draggedView: View? = null
        private set

    public var onViewDraggedChanged: ((View, Boolean, Boolean) -> Unit)? = null

    public var onViewPositionChanged: ((View) -> Unit)? = null

    /**
     * Holds -1 until the first event reaches onTouchEvent, and is compared with ACTION_CANCEL when
     * a view is released.
     */
    private var currentTouchAction = -1

    public fun addDragView(dragView: View) {
        dragViews.add(dragView)
    }

    public override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        // An ending gesture resets the helper and is not intercepted, so a child that handled the
        // gesture still gets its up or cancel.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragHelper.cancel()
            return false
        }
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun onTouchEvent(ev: MotionEvent): Boolean {
        currentTouchAction = ev.actionMasked
        dragHelper.processTouchEvent(ev)
        // Returning true keeps the rest of the gesture coming to this view, even when it did not
        // start on a draggable child.
        return true
    }

    public fun removeDragView(dragView: View) {
        dragViews.remove(dragView)
    }
}
