package com.privario.sabretooth.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.ImageView
import com.privario.sabretooth.util.isLayoutRtl

class ScreenBackgroundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * Only read in setFrame, so a change takes effect at the next layout.
     */
    var mirrorWhenInRtlLayout: Boolean = false

    init {
        // The ScaleType.MATRIX configuration is necessary so that we have complete control over the
        // image scaling process. Updates to the matrix are handled in the setFrame method below.
        scaleType = ScaleType.MATRIX

        // Set the background color for the case where the image intrinsic dimensions are not
        // available
        background = ColorDrawable(Color.rgb(
            33,
            25,
            21))
    }

    /**
     * setFrame runs on every layout pass that assigns the bounds, so the matrix follows size
     * changes.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        // With no drawable, the matrix is left unchanged.
        drawable?.run {
            var scale: Float
            var dx = 0f

            // Dimension of the image intrinsic dimension scaled to match the view height
            val intrinsicWidthScaledToViewHeight = height * intrinsicWidth
            // Dimension of the view height scaled to match the image intrinsic height
            val intrinsicHeightScaledToViewWidth = intrinsicHeight * width

            // Compares aspect ratios by cross-multiplying integers. For a 1000x2000 view and a
            // 1000x1000 image, 2000000 > 1000000, so the image fills the height at scale 2. That
            // makes it 2000 wide, and dx = -500 crops both sides equally.
            if (intrinsicWidthScaledToViewHeight > intrinsicHeightScaledToViewWidth) {
                scale = height / intrinsicHeight.toFloat()

                // Calculate how much the image will stretch horizontally, and use that value
                // to offset the image position on the axis X so that it will be centered both
                // horizontally and vertically inside the view
                val offset = width - intrinsicWidth * scale
                dx = offset * 0.5f
            } else {
                // An image narrower than the view fills the width. It stays anchored at the top,
                // so any excess height is cropped at the bottom.
                scale = width / intrinsicWidth.toFloat()
            }
            imageMatrix = imageMatrix.apply {
                setScale(scale, scale)
                postTranslate(dx, 0f)
                if (mirrorWhenInRtlLayout && isLayoutRtl) {
                    // Mirrors about the view's horizontal centre, after scaling and centring.
                    postScale(-1f, 1f, width * 0.5f, 0f)
                }
            }
        }
        return changed
    }
}
