/*
 * Abstract pill-button column for audio-source controls that, at construction, sets the empty-list
 * message to the no-paired-accessories string and gives the title a phone-clip label with a
 * leading icon. Subclasses supply the control value and option types, and the column behaviour
 * comes from PillButtonsColumnView.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.core.model.ControlValue
import com.privario.sabretooth.util.DrawingUtils
import kotlin.jvm.JvmOverloads
import com.privario.nucleussmart.sharedresources.R as SharedR

abstract class AudioSourceColumnView<C : ControlValue, O : Any>
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) :
    PillButtonsColumnView<C, O>(context, attrs) {

    init {
        binding.txtEmptyListControl.setText(SharedR.string.control_no_paired_accessories)

        val iconSize = resources.getDimensionPixelSize(SharedR.dimen.control_pill_icon_dimensions)
        // Bounds are set explicitly because setCompoundDrawablesRelative draws the drawable at its
        // own bounds rather than its intrinsic size; without them the icon would not appear at the
        // pill icon size.
        val drawable: Drawable = DrawingUtils.getMutatedDrawable(context, R.drawable.ic_audio_source_phoneclip_large).also {
            it.setBounds(0, 0, iconSize, iconSize)
        }
        binding.txtTitleControl.apply {
            setText(SharedR.string.audio_source_phone_clip)
            contentDescription = text
            setCompoundDrawablesRelative(drawable, null, null, null)
        }
    }
}
