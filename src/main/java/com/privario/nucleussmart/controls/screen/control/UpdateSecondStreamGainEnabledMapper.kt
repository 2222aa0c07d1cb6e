/*
 * Mapper that ignores its input and returns DEFAULT_SECOND_STREAM_GAIN with isSynced set from the
 * flag fixed at construction.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue

private class UpdateSecondStreamGainEnabledMapper(
    private val isControlEnabled: Boolean
) : (LevelValue?) -> LevelValue? {

    override fun invoke(levelValue: LevelValue?): LevelValue =
        ExpandedControl.Presenter.DEFAULT_SECOND_STREAM_GAIN.copy(isSynced = isControlEnabled)
}
