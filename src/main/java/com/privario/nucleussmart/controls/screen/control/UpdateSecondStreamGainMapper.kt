/*
 * Mapper that ignores its input and returns DEFAULT_SECOND_STREAM_GAIN with isSynced copied from
 * the connector each time it is invoked.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.sabretooth.connection.SpapiConnector

private class UpdateSecondStreamGainMapper(private val connector: SpapiConnector) : (LevelValue?) -> LevelValue? {
    override fun invoke(levelValue: LevelValue?): LevelValue =
        ExpandedControl.Presenter.DEFAULT_SECOND_STREAM_GAIN.copy(isSynced = connector.isSynced)
}
