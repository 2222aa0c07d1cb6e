/*
 * Formats a millisecond duration as zero-padded HH:MM:SS with hours not wrapped; e.g. 3,725,000 ms
 * gives 01:02:05.
 */
package com.privario.sabretooth.util

import java.util.concurrent.TimeUnit

fun Long.milliSecondsToDisplayableTime(): String {
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % TimeUnit.HOURS.toMinutes(1)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % TimeUnit.MINUTES.toSeconds(1)
    return String.format("%02d:%02d:%02d", hours, minutes, seconds)
}
