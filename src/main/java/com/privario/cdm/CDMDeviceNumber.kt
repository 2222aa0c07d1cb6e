package com.privario.cdm

/**
 * Represents a device number that is used to uniquely identify a Privario device.
 *
 * @property companyIdentifier    The Privario company identifier.
 * @property productType          This value of the product type supports the ability to identify the type (i.e. family)
 * of the product in question.
 * @property productModel         This value of the product model supports the ability to identify the model (i.e. name)
 * of the product in question.
 * @property serialNumber         The device serial number.
 * @property checksumDigit        The checksum digit, or null if absent.
 */
public open class CDMDeviceNumber(
    public val companyIdentifier: UByte,
    public val productType: UByte,
    public val productModel: UShort,
    public val serialNumber: UInt,
    public val checksumDigit: UByte? = null,
) : CDMTypedEntity() {

    override val schema: CDMSchemaFor<CDMDeviceNumber> =
        SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass never equals a plain CDMDeviceNumber even with
        // identical fields, which keeps equality symmetric for this open class.
        if (javaClass != other?.javaClass) return false

        other as CDMDeviceNumber

        if (companyIdentifier != other.companyIdentifier) return false
        if (productType != other.productType) return false
        if (productModel != other.productModel) return false
        if (serialNumber != other.serialNumber) return false
        if (checksumDigit != other.checksumDigit) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Hashes the same fields as equals, so equal instances always share a hash code.
     */
    override fun hashCode(): Int {
        var result = companyIdentifier.hashCode()
        result = 31 * result + productType.hashCode()
        result = 31 * result + productModel.hashCode()
        result = 31 * result + serialNumber.hashCode()
        result = 31 * result + (checksumDigit?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        // Each unsigned value is widened to a larger signed type so its full range survives. For
        // example, a companyIdentifier of 200u becomes Short 200 rather than Byte -56, and a
        // serial of 4000000000u needs a Long.
        map[Key.COMPANY_IDENTIFIER] = companyIdentifier.toShort()
        map[Key.PRODUCT_TYPE] = productType.toShort()
        map[Key.PRODUCT_MODEL] = productModel.toInt()
        map[Key.SERIAL_NUMBER] = serialNumber.toLong()
        // An absent checksum is still written, as a null value under its key.
        map[Key.CHECKSUM_DIGIT] = checksumDigit?.toShort()
        map[Key.SCHEMA] = schema.toJson()
        return map
    }

    /**
     * Java serialisation stores this JSON text instead of the fields.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMDeviceNumber")

    public companion object {

        /**
         * Schema used by this entity when persisted to JSON.
         */
        public val SCHEMA: CDMSchemaFor<CDMDeviceNumber> =
            CDMSchemaFor("Privario", "Device Number", "1.0")

        private const val serialVersionUID = 1L
    }

    public object Key {
        public const val COMPANY_IDENTIFIER: String = "companyIdentifier"
        public const val PRODUCT_TYPE: String = "productType"
        public const val PRODUCT_MODEL: String = "productModel"
        public const val SERIAL_NUMBER: String = "serialNumber"
        public const val CHECKSUM_DIGIT: String = "checksumDigit"
        public const val SCHEMA: String = "schema"
    }
}
