package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.privario.nucleussmart.controls.databinding.ViewNoPairedAccessoryBinding

import kotlin.jvm.JvmOverloads

/**
 * Shown in place of the audio source buttons when neither side has a paired accessory.
 */
class NoPairedAccessoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        ViewNoPairedAccessoryBinding.inflate(LayoutInflater.from(context), this)
    }
}
