package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.util.PillButtonUnifyUtils
import com.privario.nucleussmart.core.model.Control
import com.privario.sabretooth.model.Laterality

/**
 * Tells whether the audio sources of the control can be unified for the given laterality.
 */
internal val isUnifiedFlow: suspend (Laterality?, Control<AudioSourceValue>) -> Boolean = { laterality, control ->
    PillButtonUnifyUtils.checkCanUnifyAudioSources(laterality!!, control.values)
}
