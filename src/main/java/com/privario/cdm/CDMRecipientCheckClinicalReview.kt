/*
 * A CDM entity that records the clinical review of a recipient check: an optional outcome,
 * reviewer reference, feedback text and reviewer names on top of the encounter fields it passes to
 * `CDMClinicalEncounter`. The companion fixes its schema identity, and `Key` names every JSON
 * field that `toJson` writes. `equals` and `hashCode` cover the same fields, including `schema`,
 * so they stay consistent with each other. `writeReplace` sends Java serialisation through the
 * JSON form.
 */
package com.privario.cdm

import java.util.LinkedHashMap

/**
 * `id` is overridden so that it carries this class's own identifier type; the other encounter
 * fields go straight to the superclass.
 */
class CDMRecipientCheckClinicalReview(
    val outcome: CDMEnumValue<CDMRecipientCheckClinicalReviewOutcome>? = null,
    val refReviewer: CDMRootIdentifier<CDMPerson>? = null,
    val feedbackToRecipient: String? = null,
    val reviewerGivenName: String? = null,
    val reviewerFamilyName: String? = null,
    start: CDMDateTime,
    end: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMRecipientCheckClinicalReview>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
): CDMClinicalEncounter(
    start          = start, 
    end            = end,
    belongsTo      = belongsTo,
    id             = id,
    rev            = rev,
    lastModified   = lastModified,
    originator     = originator,
    documentState  = documentState
    ) {
  companion object {
    /**
     * Schema identity used for the `schema` property and written into JSON. Its version, "1.1", is
     * what strict parsers compare a persisted major version against.
     */
    val SCHEMA: CDMSchemaFor<CDMRecipientCheckClinicalReview> = CDMSchemaFor("Privario", "Clinical Encounter.Recipient Check Review", "1.1")
    private const val serialVersionUID: Long = 1L
  }
 /**
  * Field names shared with the JSON form; `SCHEMA` here is the key name, not the companion's
  * schema value.
  */
 object Key {
    const val OUTCOME = "outcome"
    const val REF_REVIEWER = "ref_Reviewer"
    const val FEEDBACK_TO_RECIPIENT = "feedbackToRecipient"
    const val REVIEWER_GIVEN_NAME = "reviewerGivenName"
    const val REVIEWER_FAMILY_NAME = "reviewerFamilyName"
    const val START                = "start"
    const val END                  = "end"
    const val BELONGS_TO           = "belongsTo"
    const val ID                   = "_id"
    const val REV                  = "_rev"
    const val LAST_MODIFIED        = "lastModified"
    const val ORIGINATOR           = "originator"
    const val DOCUMENT_STATE       = "documentState"
    const val SCHEMA               = "schema"
  }
  /**
   * Every instance reports the companion's schema, so the `schema` comparison in `equals` only
   * differs for another class.
   */
  override val schema: CDMSchemaFor<CDMRecipientCheckClinicalReview> = SCHEMA
  override fun equals(other: Any?): Boolean = when {
    this === other -> true
    // Requiring the exact same runtime class means an instance of a subclass never equals an
    // instance of this class.
    javaClass != other?.javaClass -> false
    else           -> {
      other as CDMRecipientCheckClinicalReview
      // Compares every constructor field plus `schema`, matching the fields hashed below.
      val result =
                this.outcome == other.outcome &&
                this.refReviewer == other.refReviewer &&
                this.feedbackToRecipient == other.feedbackToRecipient &&
                this.reviewerGivenName == other.reviewerGivenName &&
                this.reviewerFamilyName == other.reviewerFamilyName &&
                this.start == other.start &&
                this.end == other.end &&
                this.belongsTo == other.belongsTo &&
                this.id == other.id &&
                this.rev == other.rev &&
                this.lastModified == other.lastModified &&
                this.originator == other.originator &&
                this.documentState == other.documentState &&
                this.schema == other.schema
      result
    }
  }
  /**
   * Each term is added and then multiplied by 31 before the next, and a null field counts as 0.
   * With 14 terms, `outcome` ends up multiplied by 31 thirteen times, and Int arithmetic wraps on
   * overflow.
   */
  override fun hashCode(): Int =
        (outcome?.hashCode() ?: 0).times(31).plus(
        (refReviewer?.hashCode() ?: 0)).times(31).plus(
        (feedbackToRecipient?.hashCode() ?: 0)).times(31).plus(
        (reviewerGivenName?.hashCode() ?: 0)).times(31).plus(
        (reviewerFamilyName?.hashCode() ?: 0)).times(31).plus(
        (start.hashCode())).times(31).plus(
        (end.hashCode())).times(31).plus(
        (belongsTo.hashCode())).times(31).plus(
        (id.hashCode())).times(31).plus(
        (rev?.hashCode() ?: 0)).times(31).plus(
        (lastModified?.hashCode() ?: 0)).times(31).plus(
        (originator?.hashCode() ?: 0)).times(31).plus(
        (documentState?.hashCode() ?: 0)).times(31).plus(
        (schema.hashCode()))
  override fun toJson(): MutableMap<String, Any?> {
    // A LinkedHashMap keeps insertion order, so the keys come out in the order assigned below.
    val json: MutableMap<String, Any?> = LinkedHashMap()
    // Null fields are stored as explicit null entries rather than left out, so every key is always
    // present.
    json[Key.OUTCOME              ] = outcome?.toJson()
    json[Key.REF_REVIEWER         ] = refReviewer?.toJson()
    json[Key.FEEDBACK_TO_RECIPIENT] = feedbackToRecipient
    json[Key.REVIEWER_GIVEN_NAME  ] = reviewerGivenName
    json[Key.REVIEWER_FAMILY_NAME ] = reviewerFamilyName
    json[Key.START                ] = start.toJson()
    json[Key.END                  ] = end.toJson()
    json[Key.BELONGS_TO           ] = belongsTo.toJson()
    json[Key.ID                   ] = id.toJson()
    json[Key.REV                  ] = rev
    json[Key.LAST_MODIFIED        ] = lastModified?.toJson()
    json[Key.ORIGINATOR           ] = originator?.toJson()
    json[Key.DOCUMENT_STATE       ] = documentState?.toJson()
    // The schema is written last, under the "schema" key.
    json[Key.SCHEMA               ] = schema.toJson()
    return json
  }
  // Serialised as its raw JSON string
  override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMRecipientCheckClinicalReview")
  
}
