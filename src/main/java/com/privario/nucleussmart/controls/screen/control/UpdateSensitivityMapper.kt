/*
 * Mapper that ignores its input and returns DEFAULT_SENSITIVITY with isSynced read from the
 * connector on every invocation.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.sabretooth.connection.SpapiConnector

private class UpdateSensitivityMapper(private val connector: SpapiConnector) : (LevelValue?) -> LevelValue? {
    override fun invoke(levelValue: LevelValue?): LevelValue {
        return ExpandedControl.Presenter.DEFAULT_SENSITIVITY.copy(isSynced = connector.isSynced)
    }
}
