/*
 * Draws each side's level as text in a ControlIndicatorView. It falls back to an unknown icon when
 * the side has no value or the value is unavailable. Text size depends on whether the setup is
 * unilateral or bilateral, and both sides are redrawn from this view's stored values on every
 * update.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.getDimenSize
import kotlin.jvm.JvmOverloads
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * Level control view that shows the level of each side in an indicator, sized for a unilateral or
 * bilateral configuration.
 */
class BlindLevelControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LevelControlView<ControlIndicatorView>(BlindControlDelegate.Factory, context, attrs) {

    private fun showValue(indicator: ControlIndicatorView?, locus: Locus) {
        val value = values[locus]
        if (indicator != null) {
            if (value != null && value.isAvailable) {
                indicator.showText(value.value.toString())
                // The unilateral size is used only when the setup is neither bilateral nor
                // bimodal; every other combination uses the bilateral size.
                indicator.valueMaxTextSize =
                    indicator.getDimenSize(if (!isBilateral && !isBimodal) {
                        SharedR.dimen.control_value_unilateral_text_size
                    } else {
                        SharedR.dimen.control_value_bilateral_text_size
                    })
            } else {
                // A missing indicator is skipped entirely, but a missing or unavailable value
                // still clears the side to the unknown icon.
                indicator.showIcon(R.drawable.ic_unknown_control_indicator, "")
            }
        }
    }

    override fun setTitleValues(values: BiPair.Nullable<LevelValue>) {
        // Unlike the audio-source view, both sides are redrawn even when the pair's entry is null,
        // since showValue handles a missing value itself.
        showValue(delegate.valueLeft, Locus.LEFT)
        showValue(delegate.valueRight, Locus.RIGHT)
    }
}
