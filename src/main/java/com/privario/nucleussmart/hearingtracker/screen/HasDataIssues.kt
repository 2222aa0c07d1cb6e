/*
 * Function object reporting whether any locus has a data issue; an empty map yields false.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.model.Locus

internal object HasDataIssues : (Map<Locus, HearingTrackerDetail.Presenter.DataIssue>) -> Boolean {
    override fun invoke(it: Map<Locus, HearingTrackerDetail.Presenter.DataIssue>) =  it.isNotEmpty()
}
