/*
 * A FrameLayout that inflates the marker layout into itself and shows an icon, a caption string
 * resource and a size mode. Mode is applied in three passes during init. The first sets MEDIUM,
 * the second applies the style that the theme's markerViewStyle attribute references, and the
 * third applies attributes written on the view, so each later pass overrides the earlier ones.
 * Every mode assignment rewrites the caption's text size and bottom margin.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import com.privario.nucleussmart.features.findmyprocessor.presentation.R
import com.privario.nucleussmart.features.findmyprocessor.presentation.databinding.MapMarkerBilateralProcessorBinding
import com.privario.sabretooth.util.dpToPx

@StabilityInferred(parameters = 0)
class MarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Passing `this` as parent attaches the inflated views directly to this FrameLayout.
     */
    private val binding: MapMarkerBilateralProcessorBinding = MapMarkerBilateralProcessorBinding.inflate(LayoutInflater.from(context), this)

    var mode = Mode.MEDIUM
        set(value) {
            // @formatter:off
            val (textSize, bottomMargin) = when (value) {
                // The first number is the text size in sp, as taken by TextView.textSize. The
                // second is the bottom margin in dp, converted with dpToPx below.
                Mode.MEDIUM -> 18f to 22f
                Mode.SMALL -> 15f to 15f
            }
            // @formatter:on

            binding.txtCaption.run {
                this.textSize = textSize
                // Requires the caption's parent to give MarginLayoutParams, otherwise the cast
                // throws. Reassigning layoutParams makes the new margin take effect.
                this.layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    this.bottomMargin = this@run.dpToPx(bottomMargin)
                }
            }
            field = value
        }

    init {
        setDefaultValues()
        setAttributeValues(attrs)
    }

    private fun assignAttributeValues(a: TypedArray?) {
        a?.run {
            (0 until indexCount).asSequence().map(a::getIndex).forEach {
                if (it == R.styleable.MarkerView_mode)
                    // The integer is used as an index into Mode.values() in declaration order, so
                    // 0 selects SMALL and 1 selects MEDIUM.
                    mode = Mode.values()[a.getInteger(it, Mode.MEDIUM.ordinal)]
            }
        }
    }

    private fun setAttributeValues(attrs: AttributeSet?) {
        with(context.theme) {
            var a = obtainStyledAttributes(attrs, R.styleable.MarkerViewStyle, 0, 0)
            // -1 means the theme sets no markerViewStyle, and the style pass is then skipped.
            val resId = a.getResourceId(R.styleable.MarkerViewStyle_markerViewStyle, -1)
            a.recycle()

            a = if (resId != -1)
                obtainStyledAttributes(resId, R.styleable.MarkerView)
            else null

            assignAttributeValues(a)
            a?.recycle()

            // Read last so attributes written on the view itself win over the theme style.
            val viewAttributes = obtainStyledAttributes(attrs, R.styleable.MarkerView, 0, 0)
            assignAttributeValues(viewAttributes)
            viewAttributes.recycle()
        }
    }

    private fun setDefaultValues() {
        mode = Mode.MEDIUM
    }

    fun setImageDrawable(drawable: Drawable?) {
        binding.imgIcon.setImageDrawable(drawable)
    }

    fun setLabel(@StringRes resId: Int) {
        binding.txtCaption.setText(resId)
    }

    enum class Mode {
        SMALL, MEDIUM
    }
}
