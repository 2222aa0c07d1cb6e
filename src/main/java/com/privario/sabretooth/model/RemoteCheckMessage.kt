/*
 * Models remote-check messages as four subtypes, each carrying a message id, and converts them to
 * and from string type ids and notification ids. create builds a subtype from a type id plus
 * optional names. getTypeId returns the same strings that create matches on, so a message can be
 * rebuilt from its type id, id and names. getNotificationId picks one NotificationType per subtype
 * and pairs it with the tag "remote_check", the same id and tag pair that
 * REMOTE_CHECK_NOTIFICATION_IDS builds for that type.
 */
package com.privario.sabretooth.model

import com.privario.sabretooth.ui.notification.NotificationId

sealed class RemoteCheckMessage(val id: String) {
    class PendingCheck(id: String) : RemoteCheckMessage(id)
    class Enrolled(val clinicName: String, id: String) : RemoteCheckMessage(id)
    class ClinicianMessage(val clinicName: String, val clinicianName: PersonName, id: String) : RemoteCheckMessage(id)
    class ClinicianReview(val clinicName: String, val clinicianName: PersonName?, id: String) : RemoteCheckMessage(id)

    /**
     * These strings must stay equal to the MESSAGE_TYPE_ID constants in the companion, because
     * create matches on those constants.
     */
    fun getTypeId() = when (this) {
        is PendingCheck -> "pending_check"
        is Enrolled -> "enrolled"
        is ClinicianMessage -> "clinician_message"
        is ClinicianReview -> "clinician_review"
    }

    fun getNotificationId(): NotificationId {
        val type = when (this) {
            is PendingCheck -> NotificationType.PENDING_CHECK
            is Enrolled -> NotificationType.ENROLLED
            is ClinicianMessage -> NotificationType.CLINICIAN_MESSAGE
            is ClinicianReview -> NotificationType.CLINICIAN_REVIEW
        }
        return NotificationId(type.id, "remote_check")
    }

    companion object {
        private const val MESSAGE_TYPE_ID_PENDING_CHECK = "pending_check"
        private const val MESSAGE_TYPE_ID_ENROLLED = "enrolled"
        private const val MESSAGE_TYPE_ID_CLINICIAN_MESSAGE = "clinician_message"
        private const val MESSAGE_TYPE_ID_CLINICIAN_REVIEW = "clinician_review"

        /**
         * Returns null for an unknown type id, or when a name the chosen subtype needs is missing.
         * For example, "enrolled" with a null clinicName gives null, while "clinician_review" with
         * a null clinicianName still builds a ClinicianReview.
         */
        fun create(
            typeId: String,
            messageId: String,
            clinicName: String?,
            clinicianName: PersonName?,
        ): RemoteCheckMessage? {
            return when (typeId) {
                MESSAGE_TYPE_ID_PENDING_CHECK -> {
                    PendingCheck(id = messageId)
                }
                MESSAGE_TYPE_ID_ENROLLED -> {
                    clinicName?.let { Enrolled(clinicName = it, id = messageId) }
                }
                MESSAGE_TYPE_ID_CLINICIAN_MESSAGE -> {
                    if (clinicName != null && clinicianName != null) {
                        ClinicianMessage(
                            clinicName = clinicName,
                            clinicianName = clinicianName,
                            id = messageId
                        )
                    } else {
                        null
                    }
                }
                MESSAGE_TYPE_ID_CLINICIAN_REVIEW -> {
                    clinicName?.let { ClinicianReview(clinicName = clinicName, clinicianName = clinicianName, id = messageId) }
                }
                else -> {
                    null
                }
            }
        }
    }
}
