/*
 * Models an owned CDM entity holding a list of data-channel values and an optional user reference,
 * and converts it to and from JSON maps. toJson writes every field under the Key names, and
 * writeReplace sends Java serialisation through that map's raw JSON text. The copy extension
 * rebuilds an instance field by field. fromJson relies on the generic CDM decoder, while
 * fromJsonStrict checks the schema name, class and major version, runs updateJson, and then reads
 * each key.
 */
package com.privario.cdm

/**
 * belongsTo and id are the only arguments without defaults; everything except channels and refUser
 * is handed up to CDMOwnedEntity, and this class keeps those two itself.
 */
open class CDMAuthorisedChannels(
          channels: List<CDMValue<CDMDataChannel>> = DEFAULT_CHANNELS,
          refUser: CDMRootIdentifier<CDMIdentifiableEntity>? = null,
          belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
          id: CDMRootIdentifier<CDMAuthorisedChannels>,
        rev: String? = null,
        lastModified: CDMValue<CDMAuditData>? = null,
        originator: CDMValue<CDMAuditData>? = null,
        documentState: CDMEnumValue<CDMDocumentState>? = null
  ) : CDMOwnedEntity(belongsTo = belongsTo, id = id,
        rev = rev, lastModified = lastModified, originator = originator, documentState = documentState
        ) {


    companion object  {
      private const val serialVersionUID: Long = 1L

      val DEFAULT_CHANNELS:  List<CDMValue<CDMDataChannel>> = listOf()

      /**
       * fromJsonStrict compares stored versions with this 1.1: a stored major of 1 or lower is
       * accepted and 2 or higher is rejected.
       */
      val SCHEMA :CDMSchemaFor<CDMAuthorisedChannels> =
        CDMSchemaFor("Privario",  "Authorised Channels", "1.1")

    }

    /**
     * These are the property names toJson writes, but fromJsonStrict repeats them as string
     * literals, so renaming one here alone breaks reading back what was written.
     */
    object Key {
      const val CHANNELS = "channels"
      const val REF_USER = "ref_User"
      const val BELONGS_TO = "belongsTo"
      const val ID = "_id"
      const val REV = "_rev"
      const val LAST_MODIFIED = "lastModified"
      const val ORIGINATOR = "originator"
      const val DOCUMENT_STATE = "documentState"
      const val SCHEMA = "schema"
    }


    val channels = channels

    val refUser = refUser

    /**
     * Pinned to SCHEMA for every instance, so the schema check in equals only differs when a
     * subclass overrides it.
     */
    override val schema: CDMSchemaFor<CDMAuthorisedChannels> = SCHEMA

    override val id: CDMRootIdentifier<CDMAuthorisedChannels> = id

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // The class is open, so this exact-class check makes a subclass instance unequal to a base
      // instance even when all fields match.
      if (javaClass != other?.javaClass) return false

      other as CDMAuthorisedChannels

      if (channels != other.channels) return false
      if (refUser != other.refUser) return false
      if (belongsTo != other.belongsTo) return false
      if (id != other.id) return false
      if (rev != other.rev) return false
      if (lastModified != other.lastModified) return false
      if (originator != other.originator) return false
      if (documentState != other.documentState) return false
      if (schema != other.schema) return false

      return true
    }

    /**
     * Hashes the same nine values that equals compares, counting nulls as 0, so equal objects
     * always get equal hashes.
     */
    override fun hashCode(): Int {
      var result = channels.hashCode()
      result = 31 * result + (refUser?.hashCode() ?: 0)
      result = 31 * result + belongsTo.hashCode()
      result = 31 * result + id.hashCode()
      result = 31 * result + (rev?.hashCode() ?: 0)
      result = 31 * result + (lastModified?.hashCode() ?: 0)
      result = 31 * result + (originator?.hashCode() ?: 0)
      result = 31 * result + (documentState?.hashCode() ?: 0)
      result = 31 * result + schema.hashCode()
      return result
    }

    /**
     * Null fields are stored as explicit null entries, so the map always has all nine keys;
     * channels keep their list order, converted one by one.
     */
    override fun toJson(): Map<String,Any?> {
        val map = mutableMapOf<String,Any?>()
        map.put(Key.CHANNELS, channels.map { it.toJson()  }
        )
        map.put(Key.REF_USER, refUser?.toJson())
        map.put(Key.BELONGS_TO, belongsTo.toJson())
        map.put(Key.ID, id.toJson())
        map.put(Key.REV, rev)
        map.put(Key.LAST_MODIFIED, lastModified?.toJson() )
        map.put(Key.ORIGINATOR, originator?.toJson() )
        map.put(Key.DOCUMENT_STATE, documentState?.toJson() )
        map.put(Key.SCHEMA, schema.toJson())
        return map
    }

    /**
     * Serialises a CDMSerialised carrying the JSON text and class name instead of the object's
     * fields, so the stream's content follows toJson.
     */
    override fun writeReplace(): Any {
      return CDMSerialised(toJson().toRawJson().toRawString(), "CDMAuthorisedChannels")
    }
}

fun CDMAuthorisedChannels.copy(
    channels: List<CDMValue<CDMDataChannel>> = this.channels,
    refUser: CDMRootIdentifier<CDMIdentifiableEntity>? = this.refUser,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMAuthorisedChannels> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMAuthorisedChannels {
    return CDMAuthorisedChannels(
        channels = channels,
        refUser = refUser,
        belongsTo = belongsTo,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )
}

fun CDMAuthorisedChannels.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAuthorisedChannels> =
    CDM.fromJson(json).flatMap { entity ->
        val entityValue = (entity as? CDMAuthorisedChannels)?.asCDMValue
        // A decoded entity of another type becomes Unrecognised with its own schema and SCHEMA,
        // rather than a cast failure.
        entityValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMAuthorisedChannels.SCHEMA))
    }

fun CDMAuthorisedChannels.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAuthorisedChannels> =
    tryGetSchema(json).flatMap { persistedSchema ->
        val expectedSchema = CDMAuthorisedChannels.SCHEMA
        // Each failure path returns Unrecognised with both schemas. Unparseable versions fail
        // first, then a name or class mismatch, then a newer major: a stored 1.0 passes, a stored
        // 2.0 fails.
        when (val expectedVersion = CDMVersion.parse(expectedSchema.version)) {
            null -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, expectedSchema))
            else -> when (val persistedVersion = CDMVersion.parse(persistedSchema.version)) {
                null -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, expectedSchema))
                else -> when {
                    (persistedSchema.schema != expectedSchema.schema || persistedSchema.`class` != expectedSchema.`class`) -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, expectedSchema))
                    persistedVersion.major > expectedVersion.major -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, expectedSchema))
                    else -> Recognised(value = updateJson(json = json, fromSchemaVersion = persistedVersion))
                }
            }
        }
    }.flatMap { compatibleJson ->
        parseJsonCdmValue(json = compatibleJson) {
            // A null element in the channels array becomes Recognised(null) instead of being
            // dropped, so the list keeps the stored length and positions. belongsTo and _id use
            // required lookups, unlike the other keys.
            CDMAuthorisedChannels(channels = tryLookupObjectArray("channels").map { it?.let { channel -> CDMDataChannel.fromJson(json = channel) } ?: Recognised(value = null) },
                                  refUser = tryLookupOptionalElement("ref_User")?.let { CDMRootIdentifier.fromJson(it) },
                                  belongsTo = tryLookupElement("belongsTo").let { CDMRootIdentifier.fromJson(it) },
                                  id = tryLookupElement("_id").let { CDMRootIdentifier.fromJson(it) },
                                  rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                                  lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(json = it) },
                                  originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(json = it) },
                                  documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(json = it) })
        }

    }

/**
 * Version migration is a no-op: every accepted version's map is returned as is, and
 * fromSchemaVersion is unused.
 */
fun CDMAuthorisedChannels.Companion.updateJson(
    json: Map<String, Any?>,
    @Suppress("UNUSED_PARAMETER") fromSchemaVersion: CDMVersion,
): Map<String, Any?> =
    json
