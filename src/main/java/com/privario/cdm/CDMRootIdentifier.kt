package com.privario.cdm

import java.util.UUID

data class CDMRootIdentifier<out T : CDMIdentifiableEntity>(
    val value: CDMUIDString
) : CDMIdentifier<T>(value.value) {

    /**
     * Null when idString is null. UUID.fromString throws on malformed text instead of returning
     * null.
     */
    fun toUUID(): UUID? = idString
        ?.let(UUID::fromString)


    companion object {
        private const val serialVersionUID = 1L

        val zero = CDMRootIdentifier<CDMIdentifiableEntity>(UUID(0L, 0L))

        // The JSON holds no entity type; typed as Nothing, the identifier fits whatever (covariant) identifier type the caller needs.

        fun fromJson(json: Any?): CDMRootIdentifier<Nothing> = CDMRootIdentifier(CDMUIDString.fromJson(json))
    }

    override fun toJson(): String {
        return value.toJson()
    }
    
    constructor(id: String) : this(CDMUIDString(id))

    constructor(id : UUID) : this(CDMUIDString(id.serialiseToString()))

    /**
     * Serialised as the toJson string plus the simple class name.
     */
    override fun writeReplace(): Any = CDMSerialised(this.toJson(), CDMRootIdentifier::class.simpleName!!)
}
