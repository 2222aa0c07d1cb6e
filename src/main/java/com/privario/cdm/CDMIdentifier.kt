package com.privario.cdm

/**
 * CDM Identifier.
 *
 * Accepted formats are
 *  1. UID ([CDMRootIdentifier.idString])
 *  2. Owned Entity ([CDMOwnedIdentifier.idString])
 *  3. Relationship ([CDMRelationshipIdentifier.idString])
 *
 * @see CDMRootIdentifier
 * @see CDMOwnedIdentifier
 * @see CDMRelationshipIdentifier
 */
@Suppress("CheckUpperBoundWithSubtypes")
sealed class CDMIdentifier<out T : CDMIdentifiableEntity>(
    /**
     * See ([CDMRootIdentifier.idString])
     * See ([CDMOwnedIdentifier.idString])
     * See ([CDMRelationshipIdentifier.idString])
     */
    val idString: String?
) : CDMToJsonPrimitive {

    companion object {
        /**
         * Extracts the ID of an entity.
         *
         * @see CDMRootIdentifier
         * @see CDMRelationshipIdentifier
         * @see CDMOwnedIdentifier
         */
        fun forEntity(entity: CDMIdentifiableEntity): CDMIdentifier<out CDMIdentifiableEntity> {
            // Owned entities and relationships get composite identifiers built from their parts.
            // Every other entity uses its own id.
            return when(entity) {
                is CDMOwnedEntity -> CDMOwnedIdentifier(entity.belongsTo, entity.id)
                is CDMRelationship -> CDMRelationshipIdentifier(entity.refSource, entity.refTarget.value.toCdmIdentifier())
                else -> entity.id
            }
        }

        /**
         * Parses a JSON value into the correct sub-type of [CDMIdentifier].
         */
        fun fromJson(json: Any): CDMIdentifier<out CDMIdentifiableEntity> {
            val idStr = json.tryGetAsString()
            // Order matters here. "_" is tested before ".", so a string containing both becomes a
            // relationship identifier. A string with neither is parsed as a root UID.
            return when {
                idStr.contains("_") -> CDMRelationshipIdentifier(CDMReferenceToRelationship(idStr))
                idStr.contains(".") -> CDMOwnedIdentifier(CDMReferenceToOwnedEntity(idStr))
                else -> CDMRootIdentifier(CDMUIDString.fromJson(json))
            }
        }

    }
}
