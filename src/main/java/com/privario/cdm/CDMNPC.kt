/*
 * Defines CDMNPC, a person role whose only property is its schema. Equality, hashing and JSON
 * output all rest on that schema alone. Java serialisation goes through a CDMSerialised wrapper
 * that holds the raw JSON string.
 */
package com.privario.cdm

@Suppress("EqualsOrHashCode")
open class CDMNPC : CDMPersonRole() {

    override val schema : CDMSchemaFor<CDMNPC> = SCHEMA

    /** The complete list of properties for `CDMNPC`. */
	object Key {
		const val SCHEMA = "schema"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Because the class is open, comparing runtime classes keeps an instance from equalling a
		// subclass instance.
		if (javaClass != other?.javaClass) return false

		other as CDMNPC

		if (schema != other.schema) return false

		return true
	}

	override fun hashCode(): Int {
		var result: Int = 0
		result = 31 * result + schema.hashCode()
		return result
	}

	override fun toJson(): Json {
		var json: MutableMap<String, Any?> = mutableMapOf()
		json[Key.SCHEMA] = schema.toJson()
		return json
	}

	/** Helper for survival of CDM elements through serialization */
	override fun writeReplace(): Any = CDMSerialised(toRawJson(toJson()).toRawString(), "CDMNPC")

	companion object {
		private const val serialVersionUID = 1L
		val SCHEMA = CDMSchemaFor<CDMNPC>(
			"Privario",
			"Person Role.NPC",
			"1.0"
		)
	}

}
