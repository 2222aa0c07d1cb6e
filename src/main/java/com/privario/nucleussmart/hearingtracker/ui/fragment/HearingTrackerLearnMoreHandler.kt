/*
 * A callback that takes an empty-result reason and passes it to showLearnMore on the given detail
 * fragment's presenter.
 */
package com.privario.nucleussmart.hearingtracker.ui.fragment

import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason

private class HearingTrackerLearnMoreHandler(
    private val fragment: HearingTrackerDetailFragment,
) : (HearingTrackerEmptyResultReason) -> Unit {

    override fun invoke(it: HearingTrackerEmptyResultReason) {
        fragment.presenter.showLearnMore(it)
    }
}
