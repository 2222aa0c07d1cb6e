/*
 * Draws a filled round bullet in the leading margin of a paragraph and reserves a fixed indent for
 * the text. The bullet appears only on the paragraph's first line, centred between that line's top
 * and bottom.
 */
package com.privario.sabretooth.util.view

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class CompatBulletSpan(private val margin: Int, private val bulletRadius: Int) : LeadingMarginSpan {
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

        paint.let {
            val previousStyle = it.style
            it.style = Paint.Style.FILL

            // The centre sits one radius from x in the paragraph direction, e.g. x = 1080, dir =
            // -1, radius 6 gives 1074.
            canvas.drawCircle((x + dir * bulletRadius).toFloat(), (top + bottom) / 2.0f, bulletRadius.toFloat(), it)

            // Puts back the caller's paint style because the same Paint is used for later drawing.
            it.style = previousStyle
        }
    }
}
