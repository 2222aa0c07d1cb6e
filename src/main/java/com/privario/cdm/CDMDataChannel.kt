package com.privario.cdm

/**
 * State information associated with a <code>CDMIdentityState</code> representing a specific conversation,
 * configuration, or data thread associated with a client.
 *
 * Version 1.0
 *
 * @property channel Channel identifier, such as <code>Partner Id</code> for Touch for example.
 * @property name Descriptive data for the client, such as 'Diagnostics application'.
 */
open class CDMDataChannel(

    val channel: String,

    val channelType: CDMEnumValue<CDMDataChannelType>,

    val name: String? = null

) : CDMTypedEntity() {

    /**
     * Plain instances all share the companion SCHEMA. equals and hashCode include it.
     */
    override val schema: CDMSchemaFor<CDMDataChannel> get() = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclass instances never equal base instances, because the runtime classes must match.
        if (javaClass != other?.javaClass) return false
        other as CDMDataChannel
        if (channel != other.channel) return false
        if (channelType != other.channelType) return false
        if (name != other.name) return false
        if (schema != other.schema) return false
        return true
    }

    override fun hashCode(): Int {
        var result = channel.hashCode()
        result = 31 * result + channelType.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * A null name is written as a "name" entry with a null value, not omitted.
     */
    override fun toJson(): Map<String, Any?> =
        mapOf(Key.CHANNEL to channel?.let { it }
            , Key.CHANNEL_TYPE to channelType.let { it.toJson() }
            , Key.NAME to name?.let { it }
            , Key.SCHEMA to schema.let { it.toJson() })

    /**
     * <code>CDMDataChannel</code> Constant Keys
     *
     */
    object Key {

        /**
         * Value: "channel"
         */
        const val CHANNEL: String = "channel"

        /**
         * Value: "channelType"
         */
        const val CHANNEL_TYPE: String = "channelType"

        /**
         * Value: "name"
         */
        const val NAME: String = "name"

        /**
         * Value: "schema"
         */
        const val SCHEMA: String = "schema"

    }

    /**
     * Java serialisation stores this JSON text and class name instead of the fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMDataChannel")

    companion object {

        private val serialVersionUID = 1L

        /**
         * Version 1.0
         */
        val SCHEMA: CDMSchemaFor<CDMDataChannel> = CDMSchemaFor("Privario", "Data Channel", "1.0")

    }

}
