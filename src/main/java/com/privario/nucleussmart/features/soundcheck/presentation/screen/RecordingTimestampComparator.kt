/*
 * Compares recordings by timestamp time in reverse, so sorting puts the newest first.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile

internal object RecordingTimestampComparator : (RecordingFile, RecordingFile) -> Int {

    override fun invoke(first: RecordingFile, second: RecordingFile): Int {
        // With first at 100 and second at 200 the result is positive, so 200 sorts first.
        return second.record.timestamp.time.compareTo(first.record.timestamp.time)
    }

}
