package com.privario.sabretooth.ui.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.compose.runtime.internal.StabilityInferred
import com.privario.sabretooth.util.isRtlConfig

/**
 * Custom AppCompatCheckBox that defaults to the layout direction
 * opposite to the system configuration: RTL for an LTR configuration and vice-versa
 */
@StabilityInferred(parameters = 1)
class InvertedLayoutDirectionCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    /**
     * The opposite of the configuration: LTR when the configuration is RTL, otherwise RTL.
     */
    private val invertedLayoutDirection: Int
        get() = View.LAYOUT_DIRECTION_LTR.takeIf { isRtlConfig } ?: View.LAYOUT_DIRECTION_RTL

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after inflation, so it overrides any layoutDirection set in XML. Later
        // setLayoutDirection calls can still change it.
        super.setLayoutDirection(invertedLayoutDirection)
    }
}
