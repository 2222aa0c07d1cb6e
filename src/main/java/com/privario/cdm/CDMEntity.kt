/*
 * Provides a base entity with no fields, whose JSON form is an empty object.
 */
package com.privario.cdm

open class CDMEntity() : CDMToJson {

    /**
     * With no fields to compare, any two instances of the same runtime class are equal, and
     * instances of different classes never are.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || this.javaClass != other.javaClass)
            return false
        return true
    }

    /**
     * Hashing only the class keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int
            = this.javaClass.hashCode()

    override fun toJson()
            : Map<CDMJsonKey, CDMJson>
            = emptyMap()

    override fun writeReplace(): Any
            = CDMSerialised(this.toJson().toString(), "CDMEntity")

    companion object {

        private const val serialVersionUID = 1L

        internal fun fromJsonStrict(json: Map<CDMJsonKey, CDMJson>)
                : CDMValue<CDMEntity>
                = parseJsonCdmValue(json) {
            // An entity without fields only accepts an empty object
            val map = tryGetAsObject(this)
            // A non-empty object is rejected by throwing inside the block handed to
            // parseJsonCdmValue.
            if (map.size != 0)
                throw JsonParseExpectedEmptyException(map)
            CDMEntity()
        }
    }
}
