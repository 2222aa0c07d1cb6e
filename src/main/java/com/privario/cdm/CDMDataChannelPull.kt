package com.privario.cdm

/**
 * A pull data channel, identified by a [CDMDataChannelPullCategory].
 */
open class CDMDataChannelPull(
    category: CDMEnumValue<CDMDataChannelPullCategory>,
    channel: String,
    channelType: CDMEnumValue<CDMDataChannelType>,
    name: String? = null
) : CDMDataChannel(
        channel = channel,
        channelType = channelType,
        name = name
) {

  /**
   * The pull data category, such as "all"
   */
  val category = category

    /**
     * The schema is fixed to the pull schema, so toJson writes "Data Channel.Pull" rather than the
     * base schema.
     */
    override val schema: CDMSchemaFor<CDMDataChannelPull> = SCHEMA

    companion object {

        /**
         * Version 1 of the schema.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        val SCHEMA: CDMSchemaFor<CDMDataChannelPull> = CDMSchemaFor("Privario", "Data Channel.Pull", "1.0")

        /**
         * Serialisation version.
         */
        private const val serialVersionUID = 1L
        }

    object Key {

        const val CATEGORY = "category"

        /**
         * Field containing the data channel identifier used to identify a stream of data.
         */
        const val CHANNEL = "channel"

        /**
         * Field containing the enum-like data channel type.
         */
        const val CHANNEL_TYPE = "channelType"

        /**
         * Field containing the friendly name for the data channel.
         */
        const val NAME = "name"

        /**
         * Field containing the schema identifying which version of the (partial) schema this entity's data
         * is written to.
         */
        const val SCHEMA = "schema"
        }

    /**
     * Compares [other] against `this` for equality.
     *
     * @return `true` if [other] has the same data as `this` or `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // The check uses the exact class rather than `is`. An instance of a subclass therefore
        // never equals a CDMDataChannelPull, which keeps equals symmetric for this open class.
        if (this.javaClass != other?.javaClass)
            return false

        val thatObj = other as CDMDataChannelPull

        if (category != thatObj.category) return false
        if (channel != thatObj.channel) return false
        if (channelType != thatObj.channelType) return false
        if (name != thatObj.name) return false
        if (schema != thatObj.schema) return false

        return true
    }

    /**
        * Returns the hash code for `this`.
        *
        * The hash is computed via the combination of fields.
        *
        * @return the hash code for `this`
        */
    override fun hashCode(): Int {
        var hash = 0
        // The hash uses the same fields as equals, so equal objects get equal hashes. A null name
        // counts as 0. Int overflow from the repeated multiplication wraps silently.
        hash = hash * 31 + category.hashCode()
        hash = hash * 31 + channel.hashCode()
        hash = hash * 31 + channelType.hashCode()
        hash = hash * 31 + (name?.hashCode() ?: 0)
        hash = hash * 31 + schema.hashCode()

        return hash
    }

    /**
     * Returns the json representation of `this`.
     */
    override fun toJson(): JsonMap {
        // NAME is always written, with a null value when there is no name, so the key is present
        // in every output.
        return mutableMapOf<String, Any?>(
                CDMDataChannelPull.Key.CATEGORY to category.toJson(),
                CDMDataChannelPull.Key.CHANNEL to channel,
                CDMDataChannelPull.Key.CHANNEL_TYPE to channelType.toJson(),
                CDMDataChannelPull.Key.NAME to name,
                CDMDataChannelPull.Key.SCHEMA to schema.toJson()
                )
    }

    /**
     * Replaces `this` during serialisation with a [CDMSerialised] holding the raw json of `this`.
     */
    override fun writeReplace(): Any {
        // Java serialisation stores the json text and this class-name string in place of the
        // fields. Changing a Key value or this tag therefore changes the serialised form.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMDataChannelPull")
    }
}
