package com.privario.sabretooth.util

import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KProperty

/**
 * Property delegate. Reading returns the current auto-size max, and assigning switches the view to
 * uniform auto-size with that max in pixels.
 */
class AutoSizeMaxTextSize(
    private val textView: AppCompatTextView,
    private val autoSizeStepGranularity: Int = 1
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        return TextViewCompat.getAutoSizeMaxTextSize(textView)
    }
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        // Given a text view, we need to know the min text size if we are going to set the max text
        // size. Only max text size can't be smaller than the min text size,
        val minimumSize = min(value, max(1, TextViewCompat.getAutoSizeMinTextSize(textView)))
        // The minimum is clamped to between 1 and value. For example, min 0 with value 40 gives 1,
        // and min 50 with value 40 gives 40.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView,
            minimumSize,
            value,
            autoSizeStepGranularity,
            TypedValue.COMPLEX_UNIT_PX
        )
    }
}
