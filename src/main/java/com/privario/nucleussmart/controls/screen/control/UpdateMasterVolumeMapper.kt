package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.sabretooth.connection.SpapiConnector

/**
 * Transform a [DEFAULT_MASTER_VOLUME_FULL] control value into one that can be updated if the
 * [connector] is synced.
 */
private class UpdateMasterVolumeMapper(private val connector: SpapiConnector) : (LevelValue?) -> LevelValue? {
    /**
     * The incoming value is discarded, so any local volume level is replaced by the default and
     * never null.
     */
    override fun invoke(levelValue: LevelValue?): LevelValue =
        ExpandedControl.Presenter.DEFAULT_MASTER_VOLUME_FULL.copy(isSynced = connector.isSynced)
}
