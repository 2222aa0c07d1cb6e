/*
 * Orders programs by the position of their SPAPI audio input type in the presenter's ordered list.
 * A type missing from the list yields -1 and sorts before every listed one.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaProgram
import com.privario.sabretooth.model.spapiAudioInputType

class SortProgramsByAudioInputType : Comparator<HaProgram> {
    override fun compare(lhs: HaProgram, rhs: HaProgram): Int {
        return compareValues(
            RootControl.Presenter.ORDERED_SPAPI_AUDIO_INPUTS.indexOf(lhs.spapiAudioInputType),
            RootControl.Presenter.ORDERED_SPAPI_AUDIO_INPUTS.indexOf(rhs.spapiAudioInputType)
        )
    }
}
