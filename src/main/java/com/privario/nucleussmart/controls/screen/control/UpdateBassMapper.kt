/*
 * Mapper that ignores its input and returns DEFAULT_BASS with isSynced read from the connector
 * each time it is invoked.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.sabretooth.connection.SpapiConnector

private class UpdateBassMapper(private val connector: SpapiConnector) : (LevelValue?) -> LevelValue? {
    override fun invoke(levelValue: LevelValue?): LevelValue =
        ExpandedControl.Presenter.DEFAULT_BASS.copy(isSynced = connector.isSynced)
}
