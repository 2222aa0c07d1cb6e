/*
 * Holds an optional organisation value together with a list of organisation reference values, and
 * gives the pair value equality, a JSON map form and a Java serialisation form. toJson lays the
 * fields out under the Key names, and writeReplace turns that map into raw JSON text tagged with
 * the type name.
 */
package com.privario.cdm

open class CDMOrganisationWithAliases(entity: CDMValue<CDMOrganisation>? = null,
                                      refs: List<CDMValue<CDMOrganisationRef>>? = DEFAULT_REFS
) : CDMIdentifiableEntityWithRefs(entity, refs) {
    /**
     * Narrows the inherited entity to the organisation type, using the same value handed to the
     * superclass.
     */
    override val entity: CDMValue<CDMOrganisation>? = entity

    override val refs: List<CDMValue<CDMOrganisationRef>>? = refs

    override val schema: CDMSchemaFor<CDMOrganisationWithAliases> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check means a subclass instance never equals
        // an instance of this class, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false
        other as CDMOrganisationWithAliases
        if (entity != other.entity) return false
        if (refs != other.refs) return false
        if (schema != other.schema) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in the same order equals compares them, with null counting as 0, so
        // equal objects give equal hashes.
        var result = entity?.hashCode() ?: 0
        result = 31 * result + (refs?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): JsonObject =
            mapOf<String, Any?>(Key.ENTITY to entity?.toJson(),
                    Key.REFS to refs?.map { it.toJson() },
                    Key.SCHEMA to schema.toJson())
    
    /**
     * Java serialisation writes this replacement object, the JSON text plus the type name, instead
     * of the object's fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMOrganisationWithAliases")
    
    //region Companion
    companion object {
        private const val serialVersionUID = 1L

        // This default applies only when refs is omitted; an explicit null stays null.
        val DEFAULT_REFS: List<CDMValue<CDMOrganisationRef>> = emptyList()

        val SCHEMA = CDMSchemaFor<CDMOrganisationWithAliases>("Privario", "Entity With Refs.Organisation Aliases", "1.0")
    }
    //endregion

    //region Key
    internal object Key {
        const val ENTITY = "entity"
        const val REFS = "refs"
        const val SCHEMA = "schema"
    }
    //endregion
}
