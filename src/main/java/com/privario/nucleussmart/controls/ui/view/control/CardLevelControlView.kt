/*
 * Shows a card's left and right level values as auto-sized text, falling back to a bullet when a
 * value is missing, unavailable or blocked. The init block caps both value views at the card value
 * text size before any value is set. After that, setTitleValues sends each side of the pair
 * through updateTitleValue.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.util.getDimenSize

/**
 * Level control view for cards that displays a bullet point when there is no available value.
 */
class CardLevelControlView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LevelControlView<AppCompatTextView>(CardControlDelegate.Factory, context, attrs) {

    init {

        val valueTextSize = getDimenSize(R.dimen.control_card_value_text_size)
        setMaxSize(delegate.valueLeft, valueTextSize)
        setMaxSize(delegate.valueRight, valueTextSize)
    }

    private fun setMaxSize(view: AppCompatTextView, @Px maxTextSize: Int) {
        // Auto-size shrinks the text uniformly in 1 px steps, from maxTextSize down to 1 px, so
        // long values still fit.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, 1, maxTextSize, 1, TypedValue.COMPLEX_UNIT_PX)
    }

    private fun updateTitleValue(view: AppCompatTextView, levelValue: LevelValue?) {
        // A value is formatted only if it is available and has no blocking state; a null,
        // unavailable or blocked value shows "•".
        val value = levelValue
            ?.takeIf { it.isAvailable && it.blockingState == null }
            ?.let { levelValue ->
                when {
                    // The positive-value string is used only when the scale can show negatives and
                    // the value is above zero. For example, with minShown -5, a value of 3 uses
                    // the string resource, while 0 or -2 use plain toString.
                    levelValue.scale.minShown < 0 && levelValue.value > 0 ->
                        view.resources.getString(R.string.control_positive_value, levelValue.value)
                    else ->
                        levelValue.value.toString()
                }
            } ?: "•"
        // Skips assigning identical text, so an unchanged value does not reset the view's text.
        if (view.text != value) {
            view.text = value
        }
    }

    // A null side in the pair takes the same path as an unavailable value and shows the bullet.
    override fun setTitleValues(values: BiPair.Nullable<LevelValue>) {
        updateTitleValue(delegate.valueLeft, values.left)
        updateTitleValue(delegate.valueRight, values.right)
    }
}
