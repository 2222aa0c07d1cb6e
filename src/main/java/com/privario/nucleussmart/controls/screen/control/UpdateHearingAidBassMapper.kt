/*
 * Maps any level value, null included, to a copy of DEFAULT_HEARING_AID whose isSynced is
 * isUpdatable; the incoming value is ignored.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue

private class UpdateHearingAidBassMapper(private val isUpdatable: Boolean) : (LevelValue?) -> LevelValue? {
    override fun invoke(levelValue: LevelValue?): LevelValue? =
        ExpandedControl.Presenter.DEFAULT_HEARING_AID.copy(isSynced = isUpdatable)
}
