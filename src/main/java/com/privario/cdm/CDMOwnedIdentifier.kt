/*
 * Holds an owned entity's identifier as one string, the owner's id and the owned id joined by ".".
 * The init block splits that string again to fill owner and owned. Equality, hashing and JSON all
 * rest on the wrapped reference alone. For Java serialisation, writeReplace stands in a
 * CDMSerialised that carries the JSON and a type tag.
 */
package com.privario.cdm

import java.util.UUID

data class CDMOwnedIdentifier<out T : CDMOwnedEntity> constructor(
        val value: CDMReferenceToOwnedEntity) :
CDMIdentifier<T>(value.value) {

    companion object {
        /**
         * The same separator is used both to build and to split, so the two must stay the same.
         */
        const val SEPARATOR = "."

        // The JSON holds no entity type; typed as Nothing, the identifier fits whatever (covariant) identifier type the caller needs.

        fun fromJson(json: Any?): CDMOwnedIdentifier<Nothing> =
            CDMOwnedIdentifier(CDMReferenceToOwnedEntity.fromJson(json))

        private const val serialVersionUID = 1L
    }

    @Suppress("RemoveExplicitTypeArguments")
    val owner: CDMRootIdentifier<CDMIdentifiableEntity>?
    val owned: CDMRootIdentifier<T>?

    override fun toString(): String = "CDMOwnedIdentifier(value=$value)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type argument is not checked, so identifiers with equal strings are equal whatever T
        // they carry.
        if (other !is CDMOwnedIdentifier<*>) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int = value.hashCode()

    /**
     * An owner "a" and an owned "b" give the reference "a.b".
     */
    constructor(owner: CDMRootIdentifier<CDMIdentifiableEntity>, owned: CDMRootIdentifier<T>) :
            this(CDMReferenceToOwnedEntity("${owner.idString}${SEPARATOR}${owned.idString}"))

    constructor(owner: UUID, owned: UUID) :
            this(CDMReferenceToOwnedEntity(owner.toString() + SEPARATOR + owned.toString()))

    override fun writeReplace(): Any =
        CDMSerialised(toJson(), "CDMOwnedIdentifier")

    override fun toJson(): String = value.toJson()

    init {
        // "a.b" gives owner "a" and owned "b". "a" or "a.b.c" gives a count other than 2, and a
        // null idString gives null parts, so both fields stay null.
        val parts = idString?.split(SEPARATOR)?.map { CDMUIDString(it) }
        if (parts?.size == 2) {
            @Suppress("UNCHECKED_CAST")
            owner = CDMRootIdentifier<CDMIdentifiableEntity>(value = parts[0])
            owned = CDMRootIdentifier(value = parts[1])
        } else {
            owner = null
            owned = null
        }
    }
}
