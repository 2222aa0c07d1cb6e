package com.privario.cdm

/**
* An entity containing core settings for a user account
*
* @property refUser - Reference to a CDMIdentifiableEntity
* @property username - The username used to authenticate against a Privario Authentication Provider
* @property displayName - An optional display name for the account. Can be blank.
* @property locale - The user locale for the account eg en_AU, en_US
* @property verified - Whether the most recent change to the username has been verified
* @property invitationStatus - The status of the sign up invitation
* @property belongsTo - A reference to the containing CDMIdentifiableEntity
* @property id - The id uniquely identifying this object relative to its owner.
* @property rev - The revision identifier
* @property lastModified - Audit of last modified
* @property originator - Audit of originated
* @property documentState - The state of the document
*/
public open class CDMAccountSettings(
  refJurisdictionCountry: CDMRootIdentifier<out CDMCountry>? = null,
  refUser: CDMRootIdentifier<out CDMIdentifiableEntity>,
  val username: String,
  val displayName: String? = null,
  val locale: String? = null,
  val verified: Boolean? = null,
  invitationStatus: CDMEnumValue<out CDMAccountInvitationStatus>? = null,
  belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
  id: CDMRootIdentifier<out CDMAccountSettings>,
  rev: String? = null,
  lastModified: CDMValue<out CDMAuditData>? = null,
  originator: CDMValue<out CDMAuditData>? = null,
  documentState: CDMEnumValue<out CDMDocumentState>? = null
  )

: CDMOwnedEntity(belongsTo, id, rev, lastModified, originator, documentState){

  val refJurisdictionCountry: CDMRootIdentifier<CDMCountry>? =
    refJurisdictionCountry
  val refUser: CDMRootIdentifier<CDMIdentifiableEntity> =
    refUser
  val invitationStatus: CDMEnumValue<CDMAccountInvitationStatus>? =
    invitationStatus

  object Key {
    // These strings are the field names toJson writes.
    const val REF_JURISDICTION_COUNTRY = "ref_JurisdictionCountry"
    const val REF_USER = "ref_User"
    const val USERNAME = "username"
    const val DISPLAY_NAME = "displayName"
    const val LOCALE = "locale"
    const val VERIFIED = "verified"
    const val INVITATION_STATUS = "invitationStatus"
    const val BELONGS_TO = "belongsTo"
    const val ID = "_id"
    const val REV = "_rev"
    const val LAST_MODIFIED = "lastModified"
    const val ORIGINATOR = "originator"
    const val DOCUMENT_STATE = "documentState"
    const val SCHEMA = "schema"
  }

  companion object {
    private const val serialVersionUID = 1L
    val SCHEMA: CDMSchemaFor<CDMAccountSettings> = CDMSchemaFor("Privario", "Account Settings", "1.2")
  }

  override val schema:CDMSchemaFor<CDMAccountSettings> = SCHEMA

  override val id: CDMRootIdentifier<CDMAccountSettings> = id

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The class is open, so comparing runtime classes keeps a subclass instance from ever
    // equalling a base instance and keeps equals symmetric.
    if (javaClass != other?.javaClass) return false

    other as CDMAccountSettings

    if (refJurisdictionCountry != other.refJurisdictionCountry) return false
    if (refUser != other.refUser) return false
    if (username != other.username) return false
    if (displayName != other.displayName) return false
    if (locale != other.locale) return false
    if (verified != other.verified) return false
    if (invitationStatus != other.invitationStatus) return false
    if (belongsTo != other.belongsTo) return false
    if (id != other.id) return false
    if (rev != other.rev) return false
    if (lastModified != other.lastModified) return false
    if (originator != other.originator) return false
    if (documentState != other.documentState) return false
    // Schema is part of equality, so an overriding subclass schema makes otherwise identical
    // settings unequal.
    if (schema != other.schema) return false

    return true
  }

  /**
   * This covers the same fields as equals, in the same order; a field added to one must be added
   * to the other so equal objects share a hash.
   */
  override fun hashCode(): Int {
    var result = refJurisdictionCountry?.hashCode() ?: 0
    result = 31 * result + refUser.hashCode()
    result = 31 * result + username.hashCode()
    result = 31 * result + (displayName?.hashCode() ?: 0)
    result = 31 * result + (locale?.hashCode() ?: 0)
    result = 31 * result + (verified?.hashCode() ?: 0)
    result = 31 * result + (invitationStatus?.hashCode() ?: 0)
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
   * Every key is always present; absent optional values are written as null entries rather than
   * left out.
   */
  override fun toJson(): Map<String, Any?> {
    val propList = mutableMapOf<String, Any?>()
    propList[Key.REF_JURISDICTION_COUNTRY] = refJurisdictionCountry?.toJson()
    propList[Key.REF_USER] = refUser.toJson()
    propList[Key.USERNAME] = username.toJson()
    propList[Key.DISPLAY_NAME] = displayName?.toJson()
    propList[Key.LOCALE] = locale?.toJson()
    propList[Key.VERIFIED] = verified?.toJson()
    propList[Key.INVITATION_STATUS] = invitationStatus?.toJson()
    propList[Key.BELONGS_TO] = belongsTo.toJson()
    propList[Key.ID] = id.toJson()
    propList[Key.REV] = rev?.toJson()
    propList[Key.LAST_MODIFIED] = lastModified?.toJson()
    propList[Key.ORIGINATOR] = originator?.toJson()
    propList[Key.DOCUMENT_STATE] = documentState?.toJson()
    propList[Key.SCHEMA] = schema.toJson()
    return propList
  }

  override fun writeReplace(): Any {
    // Java serialisation writes the raw JSON text tagged with the class name instead of the object
    // graph.
    return CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMAccountSettings")
  }
}
