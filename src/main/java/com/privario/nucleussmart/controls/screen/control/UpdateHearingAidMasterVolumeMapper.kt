/*
 * Turns any incoming level value, null included, into a copy of DEFAULT_HEARING_AID with isSynced
 * set to isUpdatable; the input never affects the result.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue

private class UpdateHearingAidMasterVolumeMapper(private val isUpdatable: Boolean) : (LevelValue?) -> LevelValue? {
    override fun invoke(levelValue: LevelValue?): LevelValue? {
        return ExpandedControl.Presenter.DEFAULT_HEARING_AID.copy(isSynced = isUpdatable)
    }
}
