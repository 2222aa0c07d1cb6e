/*
 * Tags a recording list with the connector's locus, read at the moment of each call, returning
 * both as a Pair.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus

internal class LocusRecordingListPairer(
        private val connector: SpapiConnector
) : (List<RecordingFile>) -> Pair<Locus, List<RecordingFile>> {

    override fun invoke(recordingList: List<RecordingFile>): Pair<Locus, List<RecordingFile>> {
        // The list is paired as given, unfiltered.
        return connector.locus to recordingList
    }

}
