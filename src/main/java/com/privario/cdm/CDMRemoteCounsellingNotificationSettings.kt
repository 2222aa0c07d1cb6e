/*
 * Defines a typed entity holding one optional newMessage flag, tied to the fixed Remote
 * Counselling Notification Settings schema at version 1.0. Equality and hashing cover the flag and
 * the schema, toJson writes both, and Java serialisation writes the JSON text together with the
 * class's simple name.
 */
package com.privario.cdm

open class CDMRemoteCounsellingNotificationSettings(
    val newMessage: Boolean? = DEFAULT_NEW_MESSAGE
) : CDMTypedEntity() {

    override val schema: CDMSchemaFor<CDMRemoteCounsellingNotificationSettings> = SCHEMA

    companion object {
        private const val serialVersionUID = 1L

        val DEFAULT_NEW_MESSAGE: Boolean = false

        val SCHEMA: CDMSchemaFor<CDMRemoteCounsellingNotificationSettings> =
            CDMSchemaFor("Privario", "Remote Counselling Notification Settings", "1.0")
    }

    object Key {
        const val NEW_MESSAGE = "newMessage"

        const val SCHEMA = "schema"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a base
        // instance even when its fields match.
        if (javaClass != other?.javaClass) return false

        other as CDMRemoteCounsellingNotificationSettings

        if (newMessage != other.newMessage) return false
        if (schema != other.schema) return false


        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (newMessage?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = mutableMapOf()

        // A null flag is written as a null value under the key rather than left out.
        map[Key.NEW_MESSAGE] = newMessage

        map[Key.SCHEMA] = schema.toJson()
        return map
    }

    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), CDMRemoteCounsellingNotificationSettings::class.simpleName!!)

}
