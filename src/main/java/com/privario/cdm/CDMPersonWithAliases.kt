package com.privario.cdm

open class CDMPersonWithAliases(
    override val entity: CDMValue<CDMPerson>? = null,
    override val refs: List<CDMValue<CDMPersonRef>>? = DEFAULT_REFS
): CDMIdentifiableEntityWithRefs<CDMPerson, CDMPersonRef>(
    entity = entity, 
    refs = refs
) {
    object Key {
        const val ENTITY = "entity"
        const val REFS = "refs"
        const val SCHEMA = "schema"
    }

    override val schema: CDMSchemaFor<CDMPersonWithAliases>
        get() = SCHEMA

    /**
     * Null and empty refs differ here and in toJson.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMPersonWithAliases

        if (entity != other.entity) return false
        if (refs != other.refs) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0

        result = 31 * result + entity.hashCode()
        result = 31 * result + refs.hashCode()
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        return linkedMapOf<String, Any?>().apply {
            // Every key is written even when null, so absent values appear as explicit JSON nulls.
            this[Key.ENTITY] = entity?.toJson()
            // Null refs stay null rather than becoming an empty list.
            this[Key.REFS] = refs?.map { ref -> ref.toJson() }
            this[Key.SCHEMA] = schema.toJson()
        }
    }

    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMPersonWithAliases")

    @Suppress("UNCHECKED_CAST")
    companion object {
        private const val serialVersionUID = 1L

        // One shared empty list is the default for every instance built without refs.
        val DEFAULT_REFS: List<CDMValue<CDMPersonRef>> = listOf()

        val SCHEMA: CDMSchemaFor<CDMPersonWithAliases> = CDMSchemaFor(
            schema = "Privario",
            class_2 = "Entity With Refs.Person Aliases",
            version = "1.0"
        )        
    }
}
