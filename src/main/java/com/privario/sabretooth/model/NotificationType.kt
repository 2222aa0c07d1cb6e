/*
 * Gives each notification type the integer ID baseId plus its ordinal, so CLINICIAN_MESSAGE is
 * baseId + 2, and get reverses that mapping.
 */
package com.privario.sabretooth.model

enum class NotificationType {

    ENROLLED,
    PENDING_CHECK,
    CLINICIAN_MESSAGE,
    CLINICIAN_REVIEW;

    companion object {

        val baseId = 283472847

        operator fun get(id: Int): NotificationType {
            return NotificationType.entries[id - baseId]
        }
    }

    val id get() = baseId + ordinal

}
