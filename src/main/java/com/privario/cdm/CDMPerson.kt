/*
 * Models a person record as an identifiable entity. It holds optional name, birth and death dates,
 * title, gender, suffix and role fields alongside the identifier, revision and audit fields that
 * it hands to CDMIdentifiableEntity. toJson maps every field to a string key from Key, converting
 * nested values through their own toJson. writeReplace turns that map into raw JSON text, so Java
 * serialisation writes a CDMSerialised holding the text and the class name. equals and hashCode
 * walk the same sixteen fields, schema included, which keeps them consistent.
 */
package com.privario.cdm

open class CDMPerson(

    val givenName: String? = null,

    val familyName: String? = null,

    val otherName: String? = null,

    val preferredName: String? = null,

    val dateBirth: CDMDate? = null,

    val dateDeath: CDMDate? = null,

    val title: String? = null,

    val gender: CDMEnumValue<CDMGender>? = null,

    val suffix: String? = null,

    val personRoles: List<CDMValue<CDMPersonRole>>? = DEFAULT_PERSON_ROLES,

    override val id: CDMRootIdentifier<CDMPerson>,

    rev: String? = null,

    lastModified: CDMValue<CDMAuditData>? = null,

    originator: CDMValue<CDMAuditData>? = null,

    documentState: CDMEnumValue<CDMDocumentState>? = null

) : CDMIdentifiableEntity(id, rev, lastModified, originator, documentState) {

    /**
     * Every instance points at the companion's single SCHEMA object, which toJson writes under the
     * schema key.
     */
    override val schema: CDMSchemaFor<CDMPerson> = SCHEMA

    /**
     * JSON property names used by toJson. ID and REV map to "_id" and "_rev" rather than the field
     * names, so editing a value here changes the stored form.
     */
    object Key {
        const val GIVEN_NAME = "givenName"
        const val FAMILY_NAME = "familyName"
        const val OTHER_NAME = "otherName"
        const val PREFERRED_NAME = "preferredName"
        const val DATE_BIRTH = "dateBirth"
        const val DATE_DEATH = "dateDeath"
        const val TITLE = "title"
        const val GENDER = "gender"
        const val SUFFIX = "suffix"
        const val PERSON_ROLES = "personRoles"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    // Equal only to instances of exactly the same class
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMPerson

        // Fields are compared in the same order hashCode folds them. personRoles uses list
        // equality, so the same roles in a different order make two persons unequal.
        if (givenName != other.givenName) return false
        if (familyName != other.familyName) return false
        if (otherName != other.otherName) return false
        if (preferredName != other.preferredName) return false
        if (dateBirth != other.dateBirth) return false
        if (dateDeath != other.dateDeath) return false
        if (title != other.title) return false
        if (gender != other.gender) return false
        if (suffix != other.suffix) return false
        if (personRoles != other.personRoles) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts at 0 and folds each field as 31 * result + hash, with null counting as 0. For
        // example, a givenName of "A" (hash 65) gives 65 after the first step, and each later step
        // multiplies that by 31 before adding. Int overflow wraps silently.
        var result = 0
        result = 31 * result + (givenName?.hashCode() ?: 0)
        result = 31 * result + (familyName?.hashCode() ?: 0)
        result = 31 * result + (otherName?.hashCode() ?: 0)
        result = 31 * result + (preferredName?.hashCode() ?: 0)
        result = 31 * result + (dateBirth?.hashCode() ?: 0)
        result = 31 * result + (dateDeath?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (suffix?.hashCode() ?: 0)
        result = 31 * result + (personRoles?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Null fields still appear as keys with null values rather than being left out. personRoles
     * gives null only when null was passed explicitly, and an empty list otherwise.
     */
    override fun toJson(): Map<String, Any?> =
        mapOf(
            Key.GIVEN_NAME to (givenName),
            Key.FAMILY_NAME to (familyName),
            Key.OTHER_NAME to (otherName),
            Key.PREFERRED_NAME to (preferredName),
            Key.DATE_BIRTH to (dateBirth?.toJson()),
            Key.DATE_DEATH to (dateDeath?.toJson()),
            Key.TITLE to (title),
            Key.GENDER to (gender?.toJson()),
            Key.SUFFIX to (suffix),
            Key.PERSON_ROLES to (personRoles?.map { it.toJson() }),
            Key.ID to (id.toJson()),
            Key.REV to (rev),
            Key.LAST_MODIFIED to (lastModified?.toJson()),
            Key.ORIGINATOR to (originator?.toJson()),
            Key.DOCUMENT_STATE to (documentState?.toJson()),
            Key.SCHEMA to (schema.toJson())
        )

    // Java serialisation stores the raw JSON form
    override fun writeReplace(): Any = CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMPerson")

    companion object {

        // Namespace "Privario", type "Person", version "1.3", shared by every instance and
        // compared in equals.
        val SCHEMA =
            CDMSchemaFor<CDMPerson>("Privario", "Person", "1.3")

        // Shared empty list used as the constructor default, so personRoles is non-null unless a
        // caller passes null.
        val DEFAULT_PERSON_ROLES = listOf<CDMValue<CDMPersonRole>>()
    }
}
