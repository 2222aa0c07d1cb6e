package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Checks if at least one connected and synced device has a last
 * saved data log date that is greater than or equal to the minimum
 * time between saves.
 */
internal class SaveIntervalCheck(private val intervalProvider: DataLogCollectionIntervalProvider) : (List<Date>) -> Boolean {

    /**
     * minOrNull picks the oldest date, so a save is required once the least recently saved device
     * is due. An empty list gives false.
     */
    override fun invoke(lastSavedDates: List<Date>): Boolean {
        // Last saved date will be null if no devices are synced
        val lastSaved = lastSavedDates.minOrNull()

        return if (lastSaved == null) {
            SLog.v("Data log save not required -- no synchronised connectors.")
            false
        } else {
            val timeNow = Date()

            // How long, in minutes, has it been since the last time a data log was saved successfully.
            val timeSinceLastSave = TimeUnit.MILLISECONDS.toMinutes(timeNow.time - lastSaved.time)

            // How long the minimum time is between each data log save.
            val minimumTimeBetweenSaves = intervalProvider.timeBetweenSavesInMinutes

            // With a 60-minute interval, a save 59 min 59 s ago counts as 59, so the result is
            // false.
            val required = timeSinceLastSave >= minimumTimeBetweenSaves

            SLog.i("Data logs required: %s (last saved %d minutes ago, min minutes between saves %d)",
                    required, timeSinceLastSave, minimumTimeBetweenSaves)
            required
        }
    }
}
