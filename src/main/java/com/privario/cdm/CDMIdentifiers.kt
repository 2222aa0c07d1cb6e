package com.privario.cdm

/**
 * Built anew on every read through forEntity. Nothing is cached.
 */
val <T : CDMIdentifiableEntity> T.identifier: CDMIdentifier<out CDMIdentifiableEntity>
    get() = CDMIdentifier.forEntity(this)

/**
 * Creates a CDMIdentifier for an Owned Entity using the Id of the Owner & Id of the Owned Entity
 *
 * @return [CDMOwnedIdentifier], not string
 **/
@Suppress("FunctionName")
operator fun <T: CDMOwnedEntity> CDMOwnedIdentifier.Companion.invoke(
    ownerId: String,
    ownedId: String
): CDMOwnedIdentifier<T> {
    // Owner and owned ids are each wrapped as a separate root identifier, so both must be plain
    // UIDs.
    return CDMOwnedIdentifier(
        owner = CDMRootIdentifier(ownerId),
        owned = CDMRootIdentifier(ownedId)
    )
}

/**
 * Creates a CDMIdentifier for an Owned Entity using the [CDMReferenceToOwnedEntity] of the Owned Entity
 *
 * @return [CDMOwnedIdentifier], not string
 **/
fun <T: CDMOwnedEntity> CDMReferenceToOwnedEntity.toCDMIdentifier(): CDMOwnedIdentifier<T> {
    return CDMOwnedIdentifier(this)
}

/**
 * Creates a CDMIdentifier for a Root Entity using the [CDMUIDString] of the entity
 *
 * @return [CDMRootIdentifier], not string
 **/
fun <T: CDMIdentifiableEntity> CDMUIDString.toCdmIdentifier(): CDMRootIdentifier<T> {
    // T is only a type tag. Nothing checks that the UID belongs to an entity of that type.
    return CDMRootIdentifier(this)
}

/**
 * Creates a CDMIdentifier for an Owned Entity using the Id of the Owned Entity (must include the Id of the owner)
 *
 * @return [CDMOwnedIdentifier], not string
 **/
@Suppress("FunctionName")
operator fun <T: CDMOwnedEntity> CDMOwnedIdentifier.Companion.invoke(
    stringId: String
): CDMOwnedIdentifier<T> {
    // The single string must already carry both the owner and owned parts. Splitting it is left to
    // CDMReferenceToOwnedEntity.
    return CDMOwnedIdentifier(CDMReferenceToOwnedEntity(stringId))
}

/**
 * Creates a CDMIdentifier for a Relationship using the [CDMReferenceToRelationship] of the entity
 *
 * @return [CDMRelationshipIdentifier], not string
 **/
fun <T: CDMRelationship> CDMReferenceToRelationship.toCDMIdentifier(): CDMRelationshipIdentifier<T> {
    return CDMRelationshipIdentifier(this)
}
