/*
 * Extends LinkMovementMethod to track which TouchableSpan is under the finger so it can show a
 * pressed state. A down event finds the span at the touch point and marks it pressed. Moving onto
 * another span clears that state, and so does an up or cancel. Every event still goes to the base
 * class, which handles the clicks. pressedSpan is the only state and holds at most one span from a
 * down until its up or cancel.
 */
package com.privario.sabretooth.util.view

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import com.privario.sabretooth.util.FormatUtils

/**
 * A subclass of LinkMovementMethod in order to track selected Span
 */
class LinkTouchMovementMethod : LinkMovementMethod() {
    private var pressedSpan: TouchableSpan? = null

    /**
     * Converts the touch to layout coordinates by removing padding and adding scroll, e.g. x 120
     * with padding 16 and scroll 0 becomes 104. It then returns the first TouchableSpan at that
     * character offset, or null.
     */
    private fun getPressedSpan(textView: TextView, spannable: Spannable, event: MotionEvent): TouchableSpan? {
        var x = event.x.toInt()
        var y = event.y.toInt()

        x -= textView.totalPaddingLeft
        y -= textView.totalPaddingTop

        x += textView.scrollX
        y += textView.scrollY

        val layout = textView.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())

        return spannable.getSpans(off, off, TouchableSpan::class.java).firstOrNull()
    }

    private fun setSpanPressed(textView: TextView, spannable: Spannable, span: TouchableSpan, pressed: Boolean) {
        // For selectable text the span goes through FormatUtils.resetSpan with the new state;
        // otherwise only its flag changes.
        if (textView.isTextSelectable) {
            with(FormatUtils) { spannable.resetSpan(span, pressed) }
        } else {
            span.pressed = pressed
        }
    }

    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        val result = when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // For selectable text, a span still pressed from an earlier gesture is passed to
                // resetSpan with false before the new lookup.
                if (textView.isTextSelectable) {
                    pressedSpan?.let { with(FormatUtils) { spannable.resetSpan(it, false) } }
                }

                pressedSpan = getPressedSpan(textView, spannable, event)
                pressedSpan?.let { setSpanPressed(textView, spannable, it, true) }

                super.onTouchEvent(textView, spannable, event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressedSpan?.let { setSpanPressed(textView, spannable, it, false) }
                pressedSpan = null

                super.onTouchEvent(textView, spannable, event)
            }
            // Reset pressed span if we have moved out of bounds
            MotionEvent.ACTION_MOVE -> {
                val currSpan = pressedSpan

                // Clears the pressed state when the finger is over a different span or none; the
                // new span is not pressed in its place.
                if (currSpan != null && currSpan != getPressedSpan(textView, spannable, event)) {
                    pressedSpan?.let { setSpanPressed(textView, spannable, it, false) }
                    pressedSpan = null
                }

                super.onTouchEvent(textView, spannable, event)
            }
            else -> super.onTouchEvent(textView, spannable, event)
        }

        // Runs after every event, removing any selection the base class set.
        Selection.removeSelection(spannable)
        return result
    }
}
