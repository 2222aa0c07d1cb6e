/*
 * Decides whether a document may be pushed during replication, and which push channels it belongs
 * to. filter rejects transient documents and always accepts the clinical-data-sync settings
 * singleton. It then rejects documents with no resolvable schema, every reliability-metrics
 * document, and usage-metrics documents that are undated or captured before the cut-off. A
 * remaining document passes only if one of the channels built by pushChannelsFor is among the
 * authorised ones. pushChannelsFor pairs each push category of the schema with ids taken from the
 * document: a foreign reference, the relationship ends, or the owner.
 */
package com.privario.cds

import com.privario.cdm.CDMCategories
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cdm.CDMRelationshipIdentifier
import com.privario.cdm.CDMSchema
import com.privario.cdm.CDMSoundProcessorReliabilityMetrics
import com.privario.cdm.CDMSoundProcessorUsageMetrics
import com.privario.cdm.CDMStaticIdentifiers
import com.privario.cdm.JsonExtensions
import com.privario.common.util.SLog
import com.privario.nsapi.Rfc3339DateConverter
import java.time.DateTimeException
import java.time.LocalDate
import java.time.Month
import java.time.OffsetDateTime

@Suppress("ComplexCondition")
object CdsPushFilter {
    private const val REF_SUFFIX = ".Ref"
    private const val RELATIONSHIP_PREFIX = "Relationship."

    private val CAPTURE_DATE_PATH = JsonPath.new("end")

    private val recentSpumCutOffDate =
        LocalDate.of(2023, Month.JANUARY, 1)

    /**
     * Joins the parts with underscores, so id X and category C give X_push_C.
     */
    private fun channelName(id: String, direction: String, category: String) =
        "${id}_${direction}_${category}"

    /**
     * Other schemas always give false; a usage-metrics document fails when its date is null
     * (missing or unparseable) or falls on a day before the cut-off.
     */
    private fun isOldOrInvalidSpum(
        schema: CDMSchema,
        captureDate: OffsetDateTime?
    ): Boolean {
        if (!schema.matchesAnyVersionOf(CDMSoundProcessorUsageMetrics.SCHEMA)) {
            return false
        }

        return captureDate == null || captureDate.toLocalDate() < recentSpumCutOffDate
    }

    /**
     * Logs a warning and returns null instead of throwing when the text cannot be parsed or turned
     * into a date.
     */
    private fun tryParseDate(dateString: String): OffsetDateTime? {
        try {
            return Rfc3339DateConverter.parse(dateString)
        } catch (e: IllegalArgumentException) {
            SLog.w("Could not parse date for push filter: %s", e, dateString)
        } catch (e: DateTimeException) {
            SLog.w("Could not calculate date for push filter: %s", e, dateString)
        }

        return null
    }

    fun filter(
        docName: String,
        authorisedChannels: List<String>,
        schema: () -> CDMSchema?,
        tryLookupProperty: (path: JsonPath) -> Any?
    ): Boolean {
        if (CdsDocumentName.isTransient(docName)) {
            return false
        }

        if (CdsDocumentName.isStaticOwnedId(
                docName,
                CDMStaticIdentifiers.Singletons.SETTING_CLINICAL_DATA_SYNC
            )
        ) {
            return true
        }

        // The schema is resolved lazily, only after the name-based checks above have failed to
        // decide the result.
        val schemaResolved = schema()

        if (schemaResolved == null) {
            SLog.w("CDS: Replication push filter: could not find schema for document. Filtering out this document.")
            return false
        }

        if (schemaResolved.matchesAnyVersionOf(
                CDMSoundProcessorReliabilityMetrics.SCHEMA
            )
        ) {
            SLog.d("Push filter: skipping SPRM")
            return false
        }

        // A missing or non-string end value leaves the date null, which the usage-metrics check
        // treats as invalid.
        val captureDate = (tryLookupProperty(CAPTURE_DATE_PATH) as? String)
            ?.let(::tryParseDate)

        if (isOldOrInvalidSpum(schemaResolved, captureDate)) {
            SLog.d("Push filter: skipping old SPUM")
            return false
        }

        val channels = pushChannelsFor(docName, schemaResolved, tryLookupProperty)

        if (channels.isEmpty()) {
            return false
        }

        return channels.any { it in authorisedChannels }
    }

    fun pushChannelsFor(
        docName: String,
        schema: CDMSchema,
        tryLookupProperty: (path: JsonPath) -> Any?
    ): List<String> {
        // A name that does not parse as an identifier yields no ids, and so no channels.
        val id = CdsIdentifier.tryFromDocumentName(docName)
        val typeName = schema.`class`
        val categories = CDMCategories.findPushCategories("${schema.schema}.${typeName}")

        val identifierStrings =
            if (id == null) {
                emptyList()
            } else if (typeName.endsWith(REF_SUFFIX)) {
                // For class Foo.Ref the id is read from property ref_Foo; if the lookup or
                // conversion gives null, the literal id empty is used.
                val propertyName = "ref_${schema.`class`.dropLast(REF_SUFFIX.length)}"

                val foreignId =
                    (tryLookupProperty(JsonPath.new(propertyName)))
                        ?.let { JsonExtensions.tryGetAsString(it) }
                        ?: "empty"

                listOf(foreignId)
            } else if (typeName.startsWith(RELATIONSHIP_PREFIX) &&
                id.identifier is CDMRelationshipIdentifier
            ) {
                // Either end may be absent, so this contributes zero to two ids.
                listOfNotNull(
                    id.identifier.source?.idString,
                    id.identifier.target?.idString
                )
            } else if (id.identifier is CDMOwnedIdentifier) {
                listOfNotNull(id.identifier.owner?.idString)
            } else {
                emptyList()
            }

        // Every category is paired with every id: two categories and one id give two channels, and
        // an empty list on either side gives none.
        return categories.flatMap { cat ->
            identifierStrings.map { channelName(it, "push", cat.value) }
        }
    }
}
