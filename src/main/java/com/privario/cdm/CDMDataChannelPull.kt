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

/**
 * Parses a _CDMDataChannelPull_ from any recognised CDM entity JSON, failing with an incompatible schema when the
 * entity is of another type.
 */
fun CDMDataChannelPull.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDataChannelPull> =
  CDM.fromJson(json).flatMap { entity ->
    (entity as? CDMDataChannelPull)?.asCDMValue
      ?: Unrecognised(
        CDMUnrecognisedEntity(json),
        IncompatibleSchema(entity.schema, SCHEMA)
      )
  }

/**
 * Parses a _CDMDataChannelPull_ only when the persisted schema matches this schema and its major version is not
 * newer than the current one.
 */
fun CDMDataChannelPull.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMDataChannelPull> =
  json.tryGetSchema().flatMap { persistedSchema ->
    val schema = SCHEMA
    val currentVersion = CDMVersion.parse(schema.version)
    // A version string that fails to parse yields null, which makes the entity unrecognised.
    val persistedVersion = CDMVersion.parse(persistedSchema.version)
    // Both schema name and class must match; a compatible version alone is not enough.
    val sameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
    // Only a newer major version is rejected. With current "1.0", a persisted "1.7" is accepted
    // but "2.0" is not.
    if (persistedVersion != null && currentVersion != null && sameSchema &&
      persistedVersion.major <= currentVersion.major
    ) {
      Recognised(updateJson(json, persistedVersion))
    } else {
      Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
    }
  }.flatMap { compatibleJson ->
    compatibleJson.parseJsonCdmValue {
      // Category, channel and channel type are required; an absent name becomes null.
      CDMDataChannelPull(
        CDMDataChannelPullCategory.fromJson(tryLookupElement("category")),
        String.fromJson(tryLookupElement("channel")),
        CDMDataChannelType.fromJson(tryLookupElement("channelType")),
        tryLookupOptionalElement("name")?.let { String.fromJson(it) }
      )
    }
  }

/** Migrates older JSON to the current schema; the JSON is returned unchanged. */
fun CDMDataChannelPull.Companion.updateJson(
  json: Map<String, Any?>,
  fromSchemaVersion: CDMVersion
): Map<String, Any?> =
  json

/** Copies the _CDMDataChannelPull_ with the supplied properties. */
fun CDMDataChannelPull.copy(
  category: CDMEnumValue<CDMDataChannelPullCategory> = this.category,
  channel: String = this.channel,
  channelType: CDMEnumValue<CDMDataChannelType> = this.channelType,
  name: String? = this.name
): CDMDataChannelPull = CDMDataChannelPull(category, channel, channelType, name)
