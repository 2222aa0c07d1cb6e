package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.sabretooth.connection.SpapiConnector

/**
 * Create a [DEFAULT_TREBLE] control value that can be updated if the [connector] is synced.
 */
private class UpdateTrebleMapper(private val connector: SpapiConnector) : (LevelValue?) -> LevelValue? {
    /**
     * Incoming value ignored; any local treble level is replaced with the default, never null.
     */
    override fun invoke(levelValue: LevelValue?): LevelValue =
        ExpandedControl.Presenter.DEFAULT_TREBLE.copy(isSynced = connector.isSynced)
}
