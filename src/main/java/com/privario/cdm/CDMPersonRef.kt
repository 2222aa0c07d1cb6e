/*
 * Models a reference to a CDM person as a subclass of CDMPerson that adds an optional link to a
 * full Person document and carries its own schema. Instances are compared by every field plus
 * schema, written to an ordered JSON map by toJson, and replaced during Java serialisation by a
 * CDMSerialised holding that JSON as raw text. The extension functions copy an instance or parse
 * one from JSON. Loose parsing goes through CDM.fromJson. Strict parsing first checks the
 * persisted schema's name, class and major version, passes the JSON through updateJson, then reads
 * each key and builds the object.
 */
package com.privario.cdm

/**
 * Every field except refPerson is handed up to CDMPerson, while refPerson is stored only here. id
 * is the one required argument, and personRoles defaults to an empty list rather than null.
 */
public open class CDMPersonRef constructor(
    /**
     * Link to a CDM Person document type.
     */
    public val refPerson: CDMRootIdentifier<CDMPerson>? = null,

    /**
     * First, middle, or other given name(s)
     */
    givenName: String? = null,

    /**
     * A family or surname
     */
    familyName: String? = null,

    /**
     * May be husband, spouse, partner name, etc.
     */
    otherName: String? = null,

    /**
     * A name to address the person, need not match any other
     * name field
     */
    preferredName: String? = null,

    /**
     * Date of birth
     */
    dateBirth: CDMDate? = null,

    /**
     * Date of death
     */
    dateDeath: CDMDate? = null,

    /**
     *  provides a mechanism to identify title(s)
     */
    title: String? = null,

    /**
     * possible genders as defined by CDM Gender vocabulary (Male, Female, etc)
     */
    gender: CDMEnumValue<CDMGender>? = null,

    /**
     * provides a mechanism to identify name suffixes (e.g Senior, Junior, etc)
     */
    suffix: String? = null,

    /**
     * references to CDM PersonRole, as defined by CDM Vocabulary
     */
    personRoles: List<CDMValue<CDMPersonRole>>? = DEFAULT_PERSON_ROLES,

    /**
     * The CDM Id of this [CDMPersonRef]
     */
    id: CDMRootIdentifier<CDMPersonRef>,

    /**
     * The CDM revision of this [CDMPersonRef]
     */
    rev: String? = null,

    /**
     * The [CDMAuditData] information of when this [CDMPersonRef] was last updated
     */
    lastModified: CDMValue<CDMAuditData>? = null,

    /**
     * The [CDMAuditData] information of the originator of this [CDMPersonRef]
     */
    originator: CDMValue<CDMAuditData>? = null,

    /**
     * The [CDMDocumentState] of this [CDMPersonRef]
     */
    documentState: CDMEnumValue<CDMDocumentState>? = null

) : CDMPerson(
    givenName, familyName, otherName, preferredName, dateBirth, dateDeath,
    title, gender, suffix, personRoles, id, rev, lastModified, originator, documentState
) {

    /**
     * Narrows the inherited id to CDMRootIdentifier<CDMPersonRef>, holding the same value that was
     * passed to the superclass constructor.
     */
    override val id: CDMRootIdentifier<CDMPersonRef> = id

    /**
     * The CDM schema of this instance, [SCHEMA]
     */
    override val schema: CDMSchemaFor<CDMPersonRef> = SCHEMA

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check keeps equals symmetric: an instance of
        // a subclass never equals a plain CDMPersonRef, even with identical fields.
        if (other?.javaClass != javaClass) return false

        // This cast cannot fail, because the class check above has already proved other has this
        // exact class.
        other as CDMPersonRef

        // Returns false at the first differing field. The fields compared are the same ones folded
        // into hashCode, so equal objects get equal hash codes.
        when {
            refPerson != other.refPerson -> return false
            givenName != other.givenName -> return false
            familyName != other.familyName -> return false
            otherName != other.otherName -> return false
            preferredName != other.preferredName -> return false
            dateBirth != other.dateBirth -> return false
            dateDeath != other.dateDeath -> return false
            title != other.title -> return false
            gender != other.gender -> return false
            suffix != other.suffix -> return false
            personRoles != other.personRoles -> return false
            id != other.id -> return false
            rev != other.rev -> return false
            lastModified != other.lastModified -> return false
            originator != other.originator -> return false
            documentState != other.documentState -> return false
            schema != other.schema -> return false
        }

        return true
    }

    /**
     * Folds each field into the running total by multiplying by 31 and adding its hash, with null
     * fields adding 0. For example, a running total of 5 and a givenName hash of 7 give 31 * 5 + 7
     * = 162. Int overflow simply wraps around.
     */
    public override fun hashCode(): Int {
        var result = refPerson.hashCode()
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
     * LinkedHashMap keeps insertion order, so the output keys follow the order of these put calls.
     * Null fields are still written, as keys with null values, rather than left out. Nested values
     * are converted through their own toJson, and personRoles is converted element by element.
     */
    public override fun toJson(): Map<String, Any?> {
        return LinkedHashMap<String, Any?>().apply {
            put(Key.REF_PERSON, refPerson?.toJson())
            put(Key.GIVEN_NAME, givenName)
            put(Key.FAMILY_NAME, familyName)
            put(Key.OTHER_NAME, otherName)
            put(Key.PREFERRED_NAME, preferredName)
            put(Key.DATE_BIRTH, dateBirth?.toJson())
            put(Key.DATE_DEATH, dateDeath?.toJson())
            put(Key.TITLE, title)
            put(Key.GENDER, gender?.toJson())
            put(Key.SUFFIX, suffix)
            put(Key.PERSON_ROLES, personRoles?.map { it.toJson() })
            put(Key.ID, id.toJson())
            put(Key.REV, rev)
            put(Key.LAST_MODIFIED, lastModified?.toJson())
            put(Key.ORIGINATOR, originator?.toJson())
            put(Key.DOCUMENT_STATE, documentState?.toJson())
            put(Key.SCHEMA, schema.toJson())
        }
    }

    /**
     * Java serialisation hook that writes a CDMSerialised in place of this object. It carries the
     * JSON from toJson rendered as a raw string, tagged with the class name "CDMPersonRef".
     */
    public override fun writeReplace(): Any {
        return CDMSerialised(
            toJson().toRawJson().toRawString(),
            "CDMPersonRef"
        )
    }

    /**
     * JSON field names used by toJson, with id and rev written under underscored keys.
     * fromJsonStrict reads the same names as string literals rather than through these constants,
     * so renaming a key means changing both places.
     */
    public object Key {
        public const val REF_PERSON: String = "ref_Person"
        public const val GIVEN_NAME: String = "givenName"
        public const val FAMILY_NAME: String = "familyName"
        public const val OTHER_NAME: String = "otherName"
        public const val PREFERRED_NAME: String = "preferredName"
        public const val DATE_BIRTH: String = "dateBirth"
        public const val DATE_DEATH: String = "dateDeath"
        public const val TITLE: String = "title"
        public const val GENDER: String = "gender"
        public const val SUFFIX: String = "suffix"
        public const val PERSON_ROLES: String = "personRoles"
        public const val ID: String = "_id"
        public const val REV: String = "_rev"
        public const val LAST_MODIFIED: String = "lastModified"
        public const val ORIGINATOR: String = "originator"
        public const val DOCUMENT_STATE: String = "documentState"
        public const val SCHEMA: String = "schema"
    }

    public companion object {
        private const val serialVersionUID: Long = 1L
        /**
         * Constructor default for personRoles. Strict parsing does not apply it: a missing array
         * yields null, not this empty list.
         */
        public val DEFAULT_PERSON_ROLES: List<CDMValue<CDMPersonRole>> = emptyList()
        /**
         * Its version string is what fromJsonStrict parses as the current version. Raising its
         * major number therefore widens the range of persisted majors that strict parsing accepts.
         */
        public val SCHEMA: CDMSchemaFor<CDMPersonRef> = CDMSchemaFor("Privario", "Person.Ref", "1.1")
    }
}

/**
 * Builds a new CDMPersonRef with any chosen fields replaced and the rest taken from this instance.
 * Schema is not a parameter, so the result always carries SCHEMA. Copying an instance of a
 * subclass yields a plain CDMPersonRef.
 */
fun CDMPersonRef.copy(
    refPerson: CDMRootIdentifier<out CDMPerson>? = this.refPerson,
    givenName: String? = this.givenName,
    familyName: String? = this.familyName,
    otherName: String? = this.otherName,
    preferredName: String? = this.preferredName,
    dateBirth: CDMDate? = this.dateBirth,
    dateDeath: CDMDate? = this.dateDeath,
    title: String? = this.title,
    gender: CDMEnumValue<CDMGender>? = this.gender,
    suffix: String? = this.suffix,
    personRoles: List<CDMValue<CDMPersonRole>>? = this.personRoles,
    id: CDMRootIdentifier<out CDMPersonRef> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState,
): CDMPersonRef =
    CDMPersonRef(
        refPerson, givenName, familyName, otherName, preferredName,
        dateBirth, dateDeath, title, gender, suffix,
        personRoles, id, rev, lastModified, originator, documentState
    )

/**
 * Parse a `CDMPersonRef` from JSON.
 */
fun CDMPersonRef.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPersonRef> =
    CDM.fromJson(json).flatMap { entity ->
        when (entity) {
            is CDMPersonRef -> entity.asCDMValue ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMPersonRef.SCHEMA)
            )

            else -> Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMPersonRef.SCHEMA)
            )
        }
    }

/**
 * Parse a `CDMPersonRef` from JSON, ensuring strict compatibility with the current schema version.
 * - Will fail parsing if the schema is missing or from an incompatible version.
 * - `json` must be valid JSON per the current representation of the schema.
 */
fun CDMPersonRef.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPersonRef> =
    /* First migrate the JSON to the current schema version,
       checking that the schema is compatible with the current version at the same time. */
    json.tryGetSchema().flatMap { persistedSchema ->
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // The current version is parsed anew on every call. If either this parse or the persisted
        // one yields null, the check below fails and the input is reported as Unrecognised.
        val currentVersion = CDMVersion.parse(CDMPersonRef.SCHEMA.version)
        // Check schema name and class are compatible
        val schemasMatch = persistedSchema.schema == CDMPersonRef.SCHEMA.schema
                && persistedSchema.`class` == CDMPersonRef.SCHEMA.`class`
        // Accepts a persisted major version equal to or lower than the current one, and ignores
        // the minor part. For example, a persisted major of 1 against a current major of 1 passes,
        // while a persisted major of 2 is rejected.
        if (persistedVersion != null && currentVersion != null
            && schemasMatch
            && persistedVersion.major <= currentVersion.major
        ) {
            // Safe to migrate
            Recognised(CDMPersonRef.updateJson(json, persistedVersion))
        } else {
            // The rejected input is kept whole inside CDMUnrecognisedEntity, and the error reports
            // both the persisted schema and the expected one.
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, CDMPersonRef.SCHEMA)
            )
        }
    }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // For each optional key, an absent key leaves its field null, and a present value
                // is handed to the field type's fromJson.
                val refPerson = tryLookupOptionalElement("ref_Person")
                    ?.let { CDMRootIdentifier.fromJson(it) }
                val givenName = tryLookupOptionalElement("givenName")
                    ?.let { String.fromJson(it) }
                val familyName = tryLookupOptionalElement("familyName")
                    ?.let { String.fromJson(it) }
                val otherName = tryLookupOptionalElement("otherName")
                    ?.let { String.fromJson(it) }
                val preferredName = tryLookupOptionalElement("preferredName")
                    ?.let { String.fromJson(it) }
                val dateBirth = tryLookupOptionalElement("dateBirth")
                    ?.let { CDMDate.fromJson(it) }
                val dateDeath = tryLookupOptionalElement("dateDeath")
                    ?.let { CDMDate.fromJson(it) }
                val title = tryLookupOptionalElement("title")
                    ?.let { String.fromJson(it) }
                // Gender and documentState are parsed through their vocabulary types' own fromJson
                // rather than as plain strings.
                val gender = tryLookupOptionalElement("gender")
                    ?.let { CDMGender.fromJson(it) }
                val suffix = tryLookupOptionalElement("suffix")
                    ?.let { String.fromJson(it) }
                // Null entries in the array become Recognised(null) rather than being dropped, so
                // element positions match the input. An absent array leaves personRoles null.
                val personRoles = tryLookupOptionalObjectArray("personRoles")?.map {
                    it?.let { CDMPersonRole.fromJson(it) } ?: Recognised(null)
                }
                // The only required lookup, matching the non-null id parameter of the constructor.
                val id = CDMRootIdentifier.fromJson(
                    tryLookupElement("_id")
                )
                val rev = tryLookupOptionalElement("_rev")
                    ?.let { String.fromJson(it) }
                // lastModified and originator are looked up as JSON objects, whereas the other
                // optional fields are looked up as plain elements.
                val lastModified = tryLookupOptionalObject("lastModified")
                    ?.let { CDMAuditData.fromJson(it) }
                val originator = tryLookupOptionalObject("originator")
                    ?.let { CDMAuditData.fromJson(it) }
                val documentState = tryLookupOptionalElement("documentState")
                    ?.let { CDMDocumentState.fromJson(it) }
                // No schema is read from the JSON here. The new instance takes SCHEMA, and
                // compatibility with the persisted schema was already checked in the first stage.
                CDMPersonRef(
                    refPerson,
                    givenName,
                    familyName,
                    otherName,
                    preferredName,
                    dateBirth,
                    dateDeath,
                    title,
                    gender,
                    suffix,
                    personRoles,
                    id,
                    rev,
                    lastModified,
                    originator,
                    documentState
                )
            }
        }

// Migrate from 'fromSchemaVersion' to the current CDMPersonRef.SCHEMA
fun CDMPersonRef.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    // No schema migration is currently required; implement migration code here when needed
    json
