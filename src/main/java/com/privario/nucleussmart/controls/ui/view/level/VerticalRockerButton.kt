/*
 * Picks the rocker background from the press state: the up-pressed drawable when positive is 1,
 * the down-pressed drawable when negative is 1, otherwise the active drawable. The layout is
 * view_vertical_rocker_button.
 */
package com.privario.nucleussmart.controls.ui.view.level

import android.content.Context
import android.util.AttributeSet
import com.privario.nucleussmart.controls.R

/**
 * A rocker button with an upper and a lower half.
 */
public class VerticalRockerButton(
        context: Context, attrs: AttributeSet? = null
) : RockerButton(context, attrs, R.layout.view_vertical_rocker_button) {

    override fun getRockerBackground(state: RockerButton.State): Int = when {
        state.positive == 1 -> R.drawable.btn_rocker_up_pressed
        state.negative == 1 -> R.drawable.btn_rocker_down_pressed
        else -> R.drawable.btn_rocker_active
    }
}
