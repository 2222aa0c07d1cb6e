/*
 * Defines the Remote Care notification settings entity. It adds two optional setting fields on top
 * of the common document fields that are handed to CDMNotificationSettings. toJson writes every
 * field under the names in Key and then appends the fixed schema. equals and hashCode compare the
 * same nine values. writeReplace sends Java serialisation through toJson, so the serialised form
 * is the compact JSON string plus a class tag.
 */
package com.privario.cdm

/**
 * This entity contains notification settings pertaining to Remote Care.
 * @property stateChangeNotifications Indicates which patient / app state change notifications
 * should be sent to which users.
 * @property remoteCounsellingNotifications Settings describing how and when users should be
 * notified when a patient sends or receives a remote counselling request.
 * @property id The entity's identifier.
 * @property schema The entity's schema.
 */
open class CDMRemoteCareNotificationSettings(
        stateChangeNotifications: List<CDMValue<CDMRemoteCareStateChangeNotificationSetting>>? = null,
        remoteCounsellingNotifications: CDMValue<CDMRemoteCounsellingNotificationSettings>? = null,
        belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
        id: CDMRootIdentifier<CDMRemoteCareNotificationSettings>,
        rev: String? = null,
        lastModified: CDMValue<CDMAuditData>? = null,
        originator: CDMValue<CDMAuditData>? = null,
        documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMNotificationSettings(belongsTo, id, rev, lastModified, originator, documentState) {
  /**
   * JSON field names used by toJson here and by the parsing functions in the companion extensions.
   * ID and REV map to the underscore-prefixed document keys. Renaming any constant changes the
   * stored format, and existing documents would then no longer read back.
   */
  object Key {
    const val SCHEMA: String = "schema"
    const val STATE_CHANGE_NOTIFICATIONS: String = "stateChangeNotifications"
    const val REMOTE_COUNSELLING_NOTIFICATIONS: String = "remoteCounsellingNotifications"
    const val BELONGS_TO: String = "belongsTo"
    const val ID: String = "_id"
    const val REV: String = "_rev"
    const val LAST_MODIFIED: String = "lastModified"
    const val ORIGINATOR: String = "originator"
    const val DOCUMENT_STATE: String = "documentState"
  }
  
  /**
   * Every instance reports the same companion SCHEMA rather than a value of its own, so it never
   * differs between two instances of this class, but toJson still writes it out.
   */
  override val schema: CDMSchemaFor<CDMRemoteCareNotificationSettings> = SCHEMA
    
  val stateChangeNotifications: List<CDMValue<CDMRemoteCareStateChangeNotificationSetting>>? = stateChangeNotifications
  
  val remoteCounsellingNotifications: CDMValue<CDMRemoteCounsellingNotificationSettings>? = remoteCounsellingNotifications
  
  /**
   * Narrows the inherited id to an identifier typed for this entity; the same value was already
   * passed to the superclass constructor.
   */
  override val id: CDMRootIdentifier<CDMRemoteCareNotificationSettings> = id
  
  
  companion object {
    private const val serialVersionUID: Long = 1L
    /**
     * fromJsonStrict compares persisted documents against version 1.1. A document is accepted when
     * its schema and class match and its major version is at most 1.
     */
    val SCHEMA: CDMSchemaFor<CDMRemoteCareNotificationSettings> = CDMSchemaFor("Privario", "Notification Settings.Remote Care", "1.1")
  }
  
  /**
   * Each key is always put, even when its value is null, so the map always holds exactly nine
   * entries. For wrapped values, reduce applies toJson in both of its cases, so both serialise the
   * same way.
   */
  override fun toJson(): Map<String, Any?> {
    val map: MutableMap<String, Any?> = mutableMapOf()
    // A null list stays null; otherwise each element is serialised in order, so list positions are
    // kept.
    map.put(Key.STATE_CHANGE_NOTIFICATIONS, this@CDMRemoteCareNotificationSettings.stateChangeNotifications?.let { listCDMValue ->
        listCDMValue.map { cdmValue ->
            cdmValue?.toJson()
          }
      })
    map.put(Key.REMOTE_COUNSELLING_NOTIFICATIONS, this@CDMRemoteCareNotificationSettings.remoteCounsellingNotifications?.reduce({ it.toJson() }, { it.toJson() }))
    map.put(Key.BELONGS_TO, this@CDMRemoteCareNotificationSettings.belongsTo.toJson())
    map.put(Key.ID, this@CDMRemoteCareNotificationSettings.id.toJson())
    map.put(Key.REV, this@CDMRemoteCareNotificationSettings.rev)
    map.put(Key.LAST_MODIFIED, this@CDMRemoteCareNotificationSettings.lastModified?.reduce({ it.toJson() }, { it.toJson() }))
    map.put(Key.ORIGINATOR, this@CDMRemoteCareNotificationSettings.originator?.reduce({ it.toJson() }, { it.toJson() }))
    map.put(Key.DOCUMENT_STATE, this@CDMRemoteCareNotificationSettings.documentState?.reduce({ it.toJson() }, { it.toJson() }))
    map.put(Key.SCHEMA, this@CDMRemoteCareNotificationSettings.schema.toJson())
    return map 
  }
  
  /**
   * This compares javaClass rather than using an is check. As a result, an instance of a subclass
   * of this open class never equals a plain instance, even when every field is identical.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
        return true
      } 
      
    if (other?.javaClass != javaClass) {
        return false
      } 
    
    other as CDMRemoteCareNotificationSettings 
    
    if (stateChangeNotifications != other.stateChangeNotifications) {
      return false
    } 
    if (remoteCounsellingNotifications != other.remoteCounsellingNotifications) {
      return false
    } 
    if (belongsTo != other.belongsTo) {
      return false
    } 
    if (id != other.id) {
      return false
    } 
    if (rev != other.rev) {
      return false
    } 
    if (lastModified != other.lastModified) {
      return false
    } 
    if (originator != other.originator) {
      return false
    } 
    if (documentState != other.documentState) {
      return false
    } 
    if (schema != other.schema) {
      return false
    } 
    return true
  }
  
  /**
   * Starts at 0 and, for each field that equals checks and in the same order, multiplies by 31 and
   * adds the field's hash, counting null as 0. For example, a first field hashing to 5 gives 5,
   * and a following null field gives 155. Overflow simply wraps in Int arithmetic.
   */
  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + (stateChangeNotifications?.hashCode() ?: 0)
    result = 31 * result + (remoteCounsellingNotifications?.hashCode() ?: 0)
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
   * Java serialisation hook that replaces this object with a CDMSerialised holding the compact
   * JSON string and the class name. The written stream therefore depends only on what toJson
   * produces, not on the field layout.
   */
  override fun writeReplace(): Any {
    val toJson: Map<String, Any?> = toJson()
    val toRawJson = toJson.toRawJson()
    val toRawString: String = toRawJson.toRawString()
    return CDMSerialised(toRawString, "CDMRemoteCareNotificationSettings")
  }
}
