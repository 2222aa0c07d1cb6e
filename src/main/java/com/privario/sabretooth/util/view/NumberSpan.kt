/*
 * Draws a paragraph number followed by a period on the baseline of the first line and reserves a
 * fixed indent.
 */
package com.privario.sabretooth.util.view

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class NumberSpan(private val number: Int, private val margin: Int) : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean) = margin

    override fun drawLeadingMargin(
            canvas: Canvas,
            paint: Paint,
            x: Int,
            dir: Int,
            top: Int,
            baseline: Int,
            bottom: Int,
            text: CharSequence,
            start: Int,
            end: Int,
            first: Boolean,
            layout: Layout
    ) {
        if (!first) {
            return
        }

        var numberString = "$number."
        var numberX = x.toFloat()

        // In right-to-left paragraphs the string is reversed, e.g. "12." becomes ".21", and
        // shifted left by its width so it ends at x.
        if (dir < 0) {
            numberString = numberString.reversed()
            numberX -= paint.measureText(numberString)
        }

        canvas.drawText(numberString, numberX, baseline.toFloat(), paint)
    }
}
