/*
 * Update function that rebuilds the hearing-aid program control value from the current hearing
 * aid, turning the old value into the new one.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaHearingAid
import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.controls.model.programs
import com.privario.sabretooth.model.isCharging

internal class ProgramUpdater(
    val isUpdatable: Boolean,
    val hearingAid: HaHearingAid,
    val presenter: RootControl.Presenter
) : (ProgramValue?) -> ProgramValue?  {

    override fun invoke(oldValue: ProgramValue?): ProgramValue? {
        // When updates are off and a hearing-aid value already exists, the old value is kept and
        // only its updatable flag is cleared.
        return if (!isUpdatable && oldValue is ProgramValue.HaProgramValue) {
            oldValue.copy(isUpdatable = false)
        } else {
            // With no selected program, the value still lists every program sorted by programIndex
            // but carries an empty list of quick filters. Otherwise the presenter turns the aid's
            // quick actions into filters.
            hearingAid.selectedProgram?.let { selectedProgram ->

                val quickActions = with(presenter) { hearingAid.quickActions.toQuickFilters() }

                ProgramValue.HaProgramValue(selectedProgram,
                    hearingAid.programs.sortedBy { it.programIndex },
                    !hearingAid.isCharging,
                    quickActions,
                    true,
                    false)
            } ?: ProgramValue.HaProgramValue(null,
                hearingAid.programs.sortedBy { it.programIndex },
                !hearingAid.isCharging,
                emptyList(),
                true,
                false)
        }
    }
}
