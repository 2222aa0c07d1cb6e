/*
 * Keeps the button's icon in step with its State and its colors in step with its enabled state.
 * setState swaps the image. setIconColor and setEnabled both run updateLook, which picks the
 * background and tint from isEnabled and the stored icon color.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.privario.nucleussmart.features.soundcheck.presentation.R

/**
 * The round sound check control button: record, stop, play or pause. The icon follows [setState]
 * and is tinted with [setIconColor]; a disabled button shows the disabled background and a grey
 * icon.
 */
class SoundCheckControlButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    enum class State(val iconRes: Int) {
        RECORD(R.drawable.ic_start_recording),
        STOP(R.drawable.ic_stop_recording),
        PLAY(R.drawable.ic_play_arrow),
        PAUSE(R.drawable.ic_pause)
    }

    var state: State = State.RECORD
        /**
         * The JVM name keeps this private setter from clashing with the public setState(State),
         * which also updates the image.
         */
        @JvmName("setStateInternal") private set

    /**
     * Kotlin runs initialisers in declaration order, so this is set before the init block below.
     * Moving init above it would make updateLook read 0.
     */
    @ColorInt
    private var iconColor: Int = ContextCompat.getColor(context, R.color.sound_check_primary_text)

    init {
        scaleType = ScaleType.CENTER
        elevation = resources.getDimension(R.dimen.sound_check_control_button_elevation)
        setState(State.RECORD)
        updateLook()
    }

    fun setState(state: State) {
        this.state = state
        setImageResource(state.iconRes)
    }

    fun setIconColor(@ColorInt color: Int) {
        iconColor = color
        updateLook()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateLook()
    }

    private fun updateLook() {
        setBackgroundResource(
            if (isEnabled) R.drawable.bg_button_sound_check_control else R.drawable.bg_button_sound_check_control_disabled
        )
        // One color for every drawable state; the disabled grey is read from resources on each
        // call.
        imageTintList = ColorStateList.valueOf(
            if (isEnabled) iconColor else ContextCompat.getColor(context, R.color.sound_check_control_button_disabled)
        )
    }
}
