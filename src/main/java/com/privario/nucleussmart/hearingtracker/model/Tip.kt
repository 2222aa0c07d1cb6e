/*
 * Pairs each tip with string resource ids for its title and description, and the companion's
 * values map groups the tips three per tracker type for lookup by TrackerType.
 */
package com.privario.nucleussmart.hearingtracker.model

import androidx.annotation.StringRes
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.sharedresources.R

/**
 * Enum definition of the tips.
 */

enum class Tip(@StringRes val titleResId: Int, @StringRes val descriptionResId: Int) {
    TIME_IN_SPEECH_CONVERSATION(
        R.string.hearing_tracker_tips_tis_conversation_title,
        R.string.hearing_tracker_tips_tis_conversation_description
    ),
    TIME_IN_SPEECH_LISTENING(
        R.string.hearing_tracker_tips_tis_listening_title,
        R.string.hearing_tracker_tips_tis_listening_description
    ),
    TIME_IN_SPEECH_WIRELESS(
        R.string.hearing_tracker_tips_tis_wireless_title,
        R.string.hearing_tracker_tips_tis_wireless_description
    ),

    COIL_OFF_ENCOURAGE(
        R.string.hearing_tracker_tips_coil_off_encourage_title,
        R.string.hearing_tracker_tips_coil_off_encourage_description
    ),
    COIL_OFF_PREVENT(
        R.string.hearing_tracker_tips_coil_off_prevent_title,
        R.string.hearing_tracker_tips_coil_off_prevent_description
    ),
    COIL_OFF_REPLACE(
        R.string.hearing_tracker_tips_coil_off_replace_title,
        R.string.hearing_tracker_tips_coil_off_replace_description
    );

    companion object {
        /**
         * This property is separate from the enum's built-in values() function. Only
         * TIME_IN_SPEECH and COIL_OFFS have entries, so looking up any other TrackerType returns
         * null, and each list keeps the order written here.
         */
        val values = mapOf(
            TrackerType.TIME_IN_SPEECH to listOf(
                TIME_IN_SPEECH_CONVERSATION, TIME_IN_SPEECH_LISTENING, TIME_IN_SPEECH_WIRELESS
            ),
            TrackerType.COIL_OFFS to listOf(
                COIL_OFF_ENCOURAGE, COIL_OFF_PREVENT, COIL_OFF_REPLACE
            )
        )
    }
}
