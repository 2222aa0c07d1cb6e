/*
 * Defines an abstract typed entity that carries an optional wrapped entity and an optional list of
 * referenced entities, each held as a CDMValue. Equality and hashing combine these two fields with
 * the schema, and Java serialisation is replaced by a raw JSON string built from toJson().
 */
package com.privario.cdm

abstract class CDMIdentifiableEntityWithRefs(
	entity: CDMValue<out CDMIdentifiableEntity>? = null,
	refs: List<CDMValue<out CDMIdentifiableEntity>>? = DEFAULT_REFS
) : CDMTypedEntity() {
	open val entity: CDMValue<CDMIdentifiableEntity>? = entity

	open val refs: List<CDMValue<CDMIdentifiableEntity>>? = refs

	override val schema: CDMSchemaFor<CDMIdentifiableEntityWithRefs> = SCHEMA

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Requires the exact runtime class, so two different subclasses with equal fields never
		// compare equal.
		if (javaClass != other?.javaClass) return false

		other as CDMIdentifiableEntityWithRefs

		if (entity != other.entity) return false
		if (refs != other.refs) return false
		if (schema != other.schema) return false

		return true
	}

	override fun hashCode(): Int {
		// Null-safe hash code, 0 for null
		fun <T> T.hashCodeMinus0() = (this?.hashCode() ?: 0).let {
			(((0 * 31) + it))
		}
		// With a null entity and the default empty refs, whose hash is 1, this gives (0 * 31 + 1)
		// * 31 + the schema hash.
		return (entity.hashCodeMinus0() * 31 + refs.hashCodeMinus0()) * 31 +
			(schema.hashCode())
	}

	// Serialises through the raw JSON representation of the entity
	override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMIdentifiableEntityWithRefs")

	companion object {
		private const val serialVersionUID: Long = 1L

		val DEFAULT_REFS = emptyList<CDMValue<CDMIdentifiableEntity>>()

		val SCHEMA = CDMSchemaFor<CDMIdentifiableEntityWithRefs>("Privario", "Entity With Refs", "1.0")
	}

	internal object Key {
		const val ENTITY = "entity"
		const val REFS = "refs"
		const val SCHEMA = "schema"
	}
}
