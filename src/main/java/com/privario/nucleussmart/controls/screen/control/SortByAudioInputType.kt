/*
 * Orders audio inputs by their type's position in the presenter's ordered list, so a type missing
 * from the list gets -1 and sorts first.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.spapi.`val`.AudioInputVal

class SortByAudioInputType : Comparator<AudioInputVal> {
    /**
     * Each input must have a non-null audio input type, or this throws.
     */
    override fun compare(
        lhs: AudioInputVal,
        rhs: AudioInputVal
    ): Int = compareValues(
        RootControl.Presenter.ORDERED_SPAPI_AUDIO_INPUTS.indexOf(lhs.audioInputType!!.get()),
        RootControl.Presenter.ORDERED_SPAPI_AUDIO_INPUTS.indexOf(rhs.audioInputType!!.get())
    )
}
