/*
 * Holds optional semantic versions for iOS and Android, with value equality, JSON output and Java
 * serialisation through its JSON form.
 */
package com.privario.cdm

open class CDMAppVersions constructor(
    val iOS: CDMValue<CDMSemanticVersion>? = null,
    val android: CDMValue<CDMSemanticVersion>? = null
) : CDMEntity() {
    companion object {
        private const val serialVersionUID: Long = 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes must match exactly, so a subclass instance never equals a CDMAppVersions.
        if (javaClass != other?.javaClass) return false

        other as CDMAppVersions

        if (iOS != other.iOS) return false
        if (android != other.android) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (iOS?.hashCode() ?: 0)
        result = 31 * result + (android?.hashCode() ?: 0)
        return result
    }

    override fun toJson(): Map<String, Any?> {
        val properties = mutableMapOf<String, Any?>()

        // Both keys are always written, with a null value when the version is absent.
        properties[Key.IO_S] = iOS?.toJson()
        properties[Key.ANDROID] = android?.toJson()

        return properties
    }

    object Key {
        const val IO_S = "iOS"
        const val ANDROID = "android"
    }

    /**
     * Java serialisation stores the raw JSON string and the class name in a CDMSerialised instead
     * of this object.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMAppVersions")
}
