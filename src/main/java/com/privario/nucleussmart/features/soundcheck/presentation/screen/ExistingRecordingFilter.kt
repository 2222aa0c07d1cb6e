/*
 * Keeps a recording only if it is from the connector's current locus and is not the recording
 * pending deletion.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.sabretooth.connection.SpapiConnector

internal class ExistingRecordingFilter(
        private val connector: SpapiConnector,
        private val presenter: SoundCheck.Presenter
) : (RecordingFile) -> Boolean {

    override fun invoke(recordingFile: RecordingFile): Boolean {
        return recordingFile.record.locus == connector.locus &&
                recordingFile.record.uuid != presenter.recordingToDelete?.first?.record?.uuid
    }

}
