/*
 * Provides the ways to build CDMRemoteCareNotificationSettings outside its class: a copy with
 * named overrides, a lenient fromJson, and fromJsonStrict. The lenient fromJson delegates to the
 * generic CDM parser and then narrows the result to this type. fromJsonStrict runs three stages in
 * order: a schema check, the updateJson migration, and finally field-by-field parsing. Each stage
 * is chained to the next through flatMap on CDMValue.
 */
@file:JvmName("CDMRemoteCareNotificationSettingsKt")

package com.privario.cdm

/**
 * Utility function for copying properties of an entity while applying the new properties specified.
 * @param stateChangeNotifications Indicates which patient / app state change notifications should
 * be sent to which users.
 * @param remoteCounsellingNotifications Settings describing how and when users should be notified
 * when a patient sends or receives a remote counselling request.
 * @param id The entity's identifier.
 * @return A copy of the original entity with the specified updates applied.
 */
fun CDMRemoteCareNotificationSettings.copy(
        stateChangeNotifications: List<CDMValue<CDMRemoteCareStateChangeNotificationSetting>>? = this.stateChangeNotifications,
        remoteCounsellingNotifications: CDMValue<CDMRemoteCounsellingNotificationSettings>? = this.remoteCounsellingNotifications,
        belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
        id: CDMRootIdentifier<CDMRemoteCareNotificationSettings> = this.id,
        rev: String? = this.rev,
        lastModified: CDMValue<CDMAuditData>? = this.lastModified,
        originator: CDMValue<CDMAuditData>? = this.originator,
        documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMRemoteCareNotificationSettings {
  // schema is not a parameter because the constructor always sets it from SCHEMA, so a copy cannot
  // change it.
  return CDMRemoteCareNotificationSettings(
  stateChangeNotifications=stateChangeNotifications, 
  remoteCounsellingNotifications=remoteCounsellingNotifications, 
  belongsTo=belongsTo, 
  id=id, 
  rev=rev, 
  lastModified=lastModified, 
  originator=originator, 
  documentState=documentState
)
}

/**
 * Whatever concrete entity CDM.fromJson resolves from the json is kept only if it is this class.
 * Any other entity type becomes Unrecognised, carrying the original json and an IncompatibleSchema
 * of the found schema against SCHEMA. No version comparison is made on this path.
 */
fun CDMRemoteCareNotificationSettings.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRemoteCareNotificationSettings> {
  
  val fromJson: CDMValue<CDMTypedEntity> = CDM.fromJson(json)  
  val flatMap: CDMValue<CDMRemoteCareNotificationSettings> = fromJson.flatMap { entity: CDMTypedEntity ->
      (entity as? CDMRemoteCareNotificationSettings)?.asCDMValue
          ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }
    
  return flatMap
}

/**
 * With SCHEMA at 1.1, a persisted version of 1.0 or 1.9 passes the check and 2.0 fails. The check
 * also fails when CDMVersion.parse cannot read either version, or when the schema or class name
 * differs. Every failure keeps the original json together with both schemas.
 */
fun CDMRemoteCareNotificationSettings.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRemoteCareNotificationSettings> {
  
  val tryGetSchema: CDMValue<CDMSchema> = json.tryGetSchema()
    val flatMap: CDMValue<Map<String, Any?>> = tryGetSchema.flatMap { persistedSchema: CDMSchema ->
      val schema: CDMSchema = SCHEMA
      val maybeVersion: CDMVersion? = CDMVersion.parse(schema.version)
      val maybePersistedVersion: CDMVersion? = CDMVersion.parse(persistedSchema.version)
          
      val compatible: Boolean = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
      if (maybePersistedVersion != null && maybeVersion != null && compatible && maybePersistedVersion.major <= maybeVersion.major) {
        // Accepted json goes through updateJson, with the persisted version, before any field is
        // read. Any conversion between versions therefore has to happen there.
        Recognised(updateJson(json, maybePersistedVersion))
      } else {
        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
      }
    }
    val parseJsonCdmValue: CDMValue<CDMRemoteCareNotificationSettings> = flatMap.flatMap { compatibleJson: Map<String, Any?> ->
      compatibleJson.parseJsonCdmValue {
        // A null item inside the array is kept as Recognised(null) rather than dropped, so item
        // positions match the stored array.
        val stateChangeNotificationsCDMValueList: List<CDMValue<CDMRemoteCareStateChangeNotificationSetting>>? = tryLookupOptionalObjectArray(CDMRemoteCareNotificationSettings.Key.STATE_CHANGE_NOTIFICATIONS)?.let { listJsonObject ->
            listJsonObject.map { itemJsonObject ->
                itemJsonObject?.let { itemJsonObject2 ->
                    CDMRemoteCareStateChangeNotificationSetting.fromJson(itemJsonObject2)
                  } ?: Recognised(null)
              }
          }
          
        val remoteCounsellingNotificationsCDMValue: CDMValue<CDMRemoteCounsellingNotificationSettings>? = tryLookupOptionalObject(CDMRemoteCareNotificationSettings.Key.REMOTE_COUNSELLING_NOTIFICATIONS)?.let {
            CDMRemoteCounsellingNotificationSettings.fromJson(it)
          }
          
        // belongsTo and _id are the only fields read with the non-optional lookup. Every other
        // field is left null when its lookup returns null.
        val belongsToRootIdentifier: CDMRootIdentifier<CDMIdentifiableEntity> = CDMRootIdentifier.fromJson(tryLookupElement(CDMRemoteCareNotificationSettings.Key.BELONGS_TO))
        val idRootIdentifier: CDMRootIdentifier<CDMRemoteCareNotificationSettings> = CDMRootIdentifier.fromJson(tryLookupElement(CDMRemoteCareNotificationSettings.Key.ID))
        // rev is the only plain value read here; it goes through String.fromJson rather than being
        // wrapped in a CDMValue.
        val revString: String? = tryLookupOptionalElement(CDMRemoteCareNotificationSettings.Key.REV)?.let { jsonElement ->
            String.fromJson(jsonElement)
          }
          
        val lastModifiedCDMValue: CDMValue<CDMAuditData>? = tryLookupOptionalObject(CDMRemoteCareNotificationSettings.Key.LAST_MODIFIED)?.let {
            CDMAuditData.fromJson(it)
          }
          
        val originatorCDMValue: CDMValue<CDMAuditData>? = tryLookupOptionalObject(CDMRemoteCareNotificationSettings.Key.ORIGINATOR)?.let {
            CDMAuditData.fromJson(it)
          }
          
        val documentStateCDMValue: CDMEnumValue<CDMDocumentState>? = tryLookupOptionalElement(CDMRemoteCareNotificationSettings.Key.DOCUMENT_STATE)?.let {
            CDMDocumentState.fromJson(it)
          }
          
        // schema is not read from the json into the instance. The built entity always reports
        // SCHEMA, even when the persisted version was lower.
        CDMRemoteCareNotificationSettings(
            stateChangeNotifications = stateChangeNotificationsCDMValueList, 
            remoteCounsellingNotifications = remoteCounsellingNotificationsCDMValue, 
            belongsTo = belongsToRootIdentifier, 
            id = idRootIdentifier, 
            rev = revString, 
            lastModified = lastModifiedCDMValue, 
            originator = originatorCDMValue, 
            documentState = documentStateCDMValue
            )
        }
      }
      
    return parseJsonCdmValue
  }

/**
 * Returns json unchanged for every fromSchemaVersion. Documents from any accepted version are
 * therefore parsed with the current field layout.
 */
fun CDMRemoteCareNotificationSettings.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
  return json 
}
