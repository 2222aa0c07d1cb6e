/*
 * Holds one notification preference: an optional target workflow state paired with an optional
 * notification type, both kept as enum wrappers. It is a typed entity, so its schema takes part in
 * equality, hashing and the JSON map. Java serialisation swaps the object for its JSON text tagged
 * with the class name.
 */
package com.privario.cdm

open class CDMRemoteCareStateChangeNotificationSetting(
    /** The state change that the preference is for. */
    val stateChangeTo: CDMEnumValue<CDMRecipientCheckWorkflowState>? = null,
    /** The notification type for the state change. */
    val notificationType: CDMEnumValue<CDMRemoteCareStateChangeNotificationType>? = null
    
): CDMTypedEntity() {

    /**
     * Returns the single companion SCHEMA, so every instance of this class reports the same name,
     * class and version "1.0".
     */
    override val schema: CDMSchemaFor<CDMRemoteCareStateChangeNotificationSetting> get() = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so a subclass instance never equals a base instance
        // even when the fields agree.
        if (javaClass != other?.javaClass) return false

        other as CDMRemoteCareStateChangeNotificationSetting

        if (stateChangeTo != other.stateChangeTo) return false
        if (notificationType != other.notificationType) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stateChangeTo?.hashCode() ?: 0
        result = 31 * result + (notificationType?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * The LinkedHashMap writes keys in the order stateChangeTo, notificationType, schema, and a
     * null field is written as a null entry rather than left out.
     */
    override fun toJson(): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        map[Key.STATE_CHANGE_TO] = stateChangeTo?.toJson()
        map[Key.NOTIFICATION_TYPE] = notificationType?.toJson()
        map[Key.SCHEMA] = schema.toJson()
        return map
    }

    /**
     * Java serialisation stores the raw JSON string of toJson plus this type name in place of the
     * object itself.
     */
    override fun writeReplace(): Any =
        CDMSerialised(
            toJson().toRawJson().toRawString(),
            "CDMRemoteCareStateChangeNotificationSetting"
        )

    companion object {
        private const val serialVersionUID = 1L

        val SCHEMA: CDMSchemaFor<CDMRemoteCareStateChangeNotificationSetting> = CDMSchemaFor("Privario", "Remote Care State Change Notification Setting", "1.0")
    }

    object Key {
        const val STATE_CHANGE_TO = "stateChangeTo"
        const val NOTIFICATION_TYPE = "notificationType"
        const val SCHEMA = "schema"
    }
}
