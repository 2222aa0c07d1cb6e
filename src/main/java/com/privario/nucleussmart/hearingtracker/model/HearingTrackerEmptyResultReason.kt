/*
 * Lists why the hearing tracker shows no result, pairing each reason with a dialog title and
 * explanation. The dialog looks up both strings from the chosen constant. Several constants share
 * strings, so a string edit can affect more than one case.
 */
package com.privario.nucleussmart.hearingtracker.model

import androidx.annotation.StringRes
import com.privario.nucleussmart.sharedresources.R

/**
 * Both fields are Android string resource IDs from the shared resources module, not literal text.
 */
enum class HearingTrackerEmptyResultReason(
    @StringRes
    val titleRes: Int,
    @StringRes
    val descriptionRes: Int
) {
    INSUFFICIENT_DATA(
        titleRes = R.string.hearing_tracker_insufficient_data_dialog_title,
        descriptionRes = R.string.hearing_tracker_insufficient_data_dialog_explanation
    ),
    AMBIGUOUS_DATA(
        titleRes = R.string.hearing_tracker_ambiguous_data_dialog_title,
        descriptionRes = R.string.hearing_tracker_ambiguous_data_dialog_explanation
    ),
    /**
     * DATA_SYNC_REQUIRED and INTERNET_REQUIRED show different titles but the same explanation
     * string.
     */
    DATA_SYNC_REQUIRED(
        titleRes = R.string.hearing_tracker_enable_data_sync,
        descriptionRes = R.string.hearing_tracker_no_internet_access_or_disabled_data_sync_explanation
    ),
    INTERNET_REQUIRED(
        titleRes = R.string.hearing_tracker_require_internet_access,
        descriptionRes = R.string.hearing_tracker_no_internet_access_or_disabled_data_sync_explanation
    ),
    /**
     * The SERVICE_DOWN title string is also returned by HearingTrackerLastUpdated for a source
     * error.
     */
    SERVICE_DOWN(
        titleRes = R.string.hearing_tracker_temporarily_unavailable_title,
        descriptionRes = R.string.hearing_tracker_temporarily_unavailable_explanation
    ),
    WAITING_FOR_AUTHORISATION(
        titleRes = R.string.hearing_tracker_pending_authorisation_title,
        descriptionRes = R.string.hearing_tracker_pending_authorisation_explanation
    ),
    /**
     * A day in the chart was tapped. Only days with ambiguous data can be tapped, so it explains
     * those.
     */
    DAY_SELECTED(
        titleRes = R.string.hearing_tracker_ambiguous_data_dialog_title,
        descriptionRes = R.string.hearing_tracker_ambiguous_data_dialog_explanation
    )
}
