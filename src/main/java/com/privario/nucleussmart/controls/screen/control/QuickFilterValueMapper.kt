/*
 * Maps a displayed program value to a copy whose filter of the requested type is replaced by the
 * new quick filter. Other value kinds pass through unchanged.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.HearingAidQuickFilter
import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.sabretooth.util.replaceFirstIf

internal class QuickFilterValueMapper(
    private val newValue: HearingAidQuickFilter
) : (ProgramValue?) -> ProgramValue? {

    override fun invoke(value: ProgramValue?): ProgramValue? = when (value) {
        is ProgramValue.HaProgramValue -> value.copy(
            filters = value.filters.toMutableList().apply {
                // replaces the first match
                replaceFirstIf({ it.type == newValue.type }, { newValue })
            }
        )
        else -> value
    }
}
