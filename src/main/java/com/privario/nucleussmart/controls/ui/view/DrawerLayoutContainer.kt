package com.privario.nucleussmart.controls.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * This is a frame layout container that always sets it's size to the width and height specified.
 */
class DrawerLayoutContainer : FrameLayout {
    /**
     * @constructor Create a drawer layout container.
     *
     * @see [FrameLayout.FrameLayout]
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Forces EXACTLY on both axes, so an AT_MOST or UNSPECIFIED parent still gets the full given
     * size. For example, AT_MOST 1080 becomes EXACTLY 1080, and an UNSPECIFIED size of 0 becomes
     * EXACTLY 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
