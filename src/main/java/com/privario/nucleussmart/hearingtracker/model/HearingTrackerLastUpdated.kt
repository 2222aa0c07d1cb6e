/*
 * Turns cache metadata into user-facing strings saying how old the hearing tracker data is and why
 * it may be stale. Both methods return null when there is nothing to show, so callers can hide
 * that text.
 */
package com.privario.nucleussmart.hearingtracker.model

import android.content.Context
import com.privario.nucleussmart.hearingtracker.data.FetchedData
import com.privario.nucleussmart.sharedresources.R
import java.time.Duration
import java.time.Instant

class HearingTrackerLastUpdated(
    private val staleDataReason: FetchedData.CacheFetchReason?,
    private val lastUpdated: Instant?
) {

    fun describeOutOfDateDuration(context: Context): String? {
        // No timestamp means no age text at all.
        lastUpdated ?: return null
        val duration = Duration.between(lastUpdated, Instant.now())

        // Each unit is the total duration truncated, not a remainder. So 30 hours gives days 1 and
        // hours 30, and the first matching branch wins.
        val days = duration.toDays().toInt()
        val hours = duration.toHours().toInt()
        val minutes = duration.toMinutes().toInt()

        // Exactly 7 days still uses the day plural, and only 8 or more days switches to the week
        // text. Under one minute, or a timestamp in the future, gives null.
        return when {
            days > 7 -> context.getString(R.string.hearing_tracker_data_last_updated_week)
            days > 0 -> context.resources.getQuantityString(
                R.plurals.hearing_tracker_data_last_updated_days,
                days,
                days
            )

            hours > 0 -> context.resources.getQuantityString(
                R.plurals.hearing_tracker_data_last_updated_hours,
                hours,
                hours
            )

            minutes > 0 -> context.resources.getQuantityString(
                R.plurals.hearing_tracker_data_last_updated_minutes,
                minutes,
                minutes
            )

            else -> null
        }
    }

    fun describeStaleDataReason(context: Context): String? {
        return staleDataReason?.let { reason ->
            when (reason) {
                FetchedData.CacheFetchReason.CouldNotConnectToSource -> context.getString(R.string.hearing_tracker_connect_to_internet)
                FetchedData.CacheFetchReason.SourceError -> context.getString(R.string.hearing_tracker_temporarily_unavailable_title)
                // Data that was cached recently is not described as stale, so no reason text is
                // shown.
                FetchedData.CacheFetchReason.RecentlyCached -> null
            }
        }
    }
}
