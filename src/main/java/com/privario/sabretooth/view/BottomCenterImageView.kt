/*
 * When exactly one dimension is unconstrained, sizes it from the other one so the drawable keeps
 * its aspect ratio. Every other case is left to ImageView.
 */
package com.privario.sabretooth.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

internal class BottomCenterImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // Sizes are taken without padding, so the ratio is computed on the content area only.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val heightSize = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom

        val drawable = drawable
        // Equal modes (both exact, both at-most or both unspecified), or having no drawable, mean
        // there is no single free axis to derive.
        if (heightMode == widthMode || drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            // For example, a width of 300 and a 100x50 drawable give a factor of 3, so the
            // measured height is 150.
            val heightToWidth = widthSize.toFloat() / drawable.intrinsicWidth.toFloat()
            setMeasuredDimension(
                widthSize,
                (drawable.intrinsicHeight.toFloat() * heightToWidth).toInt()
            )
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            val widthToHeight = heightSize.toFloat() / drawable.intrinsicHeight.toFloat()
            setMeasuredDimension(
                (drawable.intrinsicWidth.toFloat() * widthToHeight).toInt(),
                heightSize
            )
        } else {
            // Reached when one side is EXACTLY and the other is AT_MOST; neither axis is free.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
