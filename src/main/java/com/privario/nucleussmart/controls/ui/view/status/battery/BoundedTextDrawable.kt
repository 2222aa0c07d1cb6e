package com.privario.nucleussmart.controls.ui.view.status.battery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.DynamicLayout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.StyleSpan
import android.util.TypedValue
import androidx.core.graphics.withTranslation

/**
 * A drawable that represents a single line of text that can be sized based on its container
 *
 * @param context the context used to resolve the text size.
 * @param maxHeightText the text that will be used to determine the maximum height of the text.
 * @param maxWidthText the text that will be used to determine the maximum width of the text.
 * @param textSizeInSp the size of the text in sp
 */
internal class BoundedTextDrawable(
        context: Context,
        private val maxHeightText: String,
        private val maxWidthText: String,
        private val textSizeInSp: Float,
        callback: Drawable.Callback? = null
) : Drawable() {
    /**
     * The text size is converted from sp to pixels using the current display metrics.
     */
    private val paint = TextPaint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeInSp, context.resources.displayMetrics)
        isAntiAlias = true
    }

    /**
     * A non-blank value is shown bold with a non-bold "%" appended. For example, "42" becomes bold
     * "42" followed by "%". A blank value is kept as-is, with no percent sign.
     */
    var text: CharSequence = ""
        set(value) {
            field =
                    if (value.isBlank()) value
                    else {
                        SpannableStringBuilder().also {
                            val prefixStart = it.length

                            it.append(value)
                            // INCLUSIVE_EXCLUSIVE keeps the "%" appended right after the span out
                            // of the bold style.
                            it.setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    prefixStart,
                                    it.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            it.append("%")
                        }
                    }

            invalidateSelf()
        }

    private var maxHeightTextBounds = Rect()

    private var maxWidthTextBounds = Rect()

    init {
        setCallback(callback)

        calculateMaxTextBounds()
    }

    private fun calculateMaxTextBounds() {
        paint.getTextBounds(maxHeightText, 0, maxHeightText.length, maxHeightTextBounds)
        paint.getTextBounds(maxWidthText, 0, maxWidthText.length, maxWidthTextBounds)
    }

    override fun draw(canvas: Canvas) {
        val x = bounds.left.toFloat()
        // The offset uses the centre of the tallest sample text's bounds, which getTextBounds
        // measures relative to the baseline.
        val y = bounds.top + maxHeightTextBounds.centerY().toFloat()

        canvas.withTranslation(x, y) {
            layout.draw(canvas)
        }
    }

    override fun getAlpha() = paint.alpha

    /**
     * The intrinsic size comes from the sample strings, not the current text, so it does not
     * change as the value changes.
     */
    override fun getIntrinsicHeight() = maxHeightTextBounds.height()

    override fun getIntrinsicWidth() = maxWidthTextBounds.width()

    /**
     * A new layout wrapped to intrinsicWidth is built on every access, so it always reflects the
     * current text and paint.
     */
    val layout: DynamicLayout
        get() = DynamicLayout.Builder.obtain(text, paint, intrinsicWidth).build()

    fun getMeasuredWidth(): Float = paint.measureText(text.toString())

    @Suppress("DEPRECATION")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Updates the paint's text size to the given size, limited so that the max width text fits
     * within the given width
     *
     * @param textSizeInPx the desired text size in pixels
     * @param maxWidth the width available for the text
     */
    fun updateTextSize(textSizeInPx: Float, maxWidth: Float) {
        // Text width scales linearly with text size, so this is the size at which the widest
        // sample text fills maxWidth. For example, a 30px size, an intrinsic width of 60 and a
        // maxWidth of 40 give 20; a requested 24 is then capped to 20.
        val temp = maxWidth * (paint.textSize / intrinsicWidth)

        paint.textSize = when {
            textSizeInPx < temp -> textSizeInPx
            else -> temp
        }

        // The sample bounds depend on the paint's text size, so they must be measured again after
        // it changes.
        calculateMaxTextBounds()

        invalidateSelf()
    }
}
