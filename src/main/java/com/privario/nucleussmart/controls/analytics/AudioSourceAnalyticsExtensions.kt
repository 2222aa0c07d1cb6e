package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.screen.control.RootControl
import com.privario.nucleussmart.controls.ui.view.control.ControlModifiedSide
import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import com.privario.nucleussmart.controls.util.PillButtonUnifyUtils
import com.privario.nucleussmart.core.model.Control
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality

/**
 * A source still at the control's default has not been read from the device yet.
 */
internal val AudioSourceValue.isUnknown: Boolean
    get() = this == RootControl.Presenter.DEFAULT_AUDIO_SOURCE

/**
 * Two-sided setups are initialized once neither side holds the default source; a unilateral one
 * leaves its unused side at the default, so one default side is allowed there.
 */
internal fun Control<AudioSourceValue>.isInitialized(laterality: Laterality): Boolean = when (laterality) {
    is Laterality.Unilateral -> values.count { it.isUnknown } <= 1
    else -> values.none { it.isUnknown }
}

internal fun Control<AudioSourceValue>.isUnified(laterality: Laterality): Boolean =
    PillButtonUnifyUtils.checkCanUnifyAudioSources(laterality, values)

/**
 * The analytics event for a source shown on [modifiedSide]; a hearing aid without a selected
 * accessory gives none.
 */
internal fun AudioSourceValue.toChangedEvent(modifiedSide: ControlModifiedSide): ControlValuesChangedEvent? =
    when (this) {
        is AudioSourceValue.HaAudioSourceValue -> selectedAccessory?.let {
            ControlValuesChangedEvent.HaAudioSource(modifiedSide, BiPair.Nullable(), it)
        }
        is AudioSourceValue.SpapiAudioSourceValue -> ControlValuesChangedEvent.SpAudioSource(
            modifiedSide,
            BiPair.Nullable(),
            currentAudioInput?.audioInputType?.get(),
            currentAudioInput?.deviceModel?.get()
        )
    }
