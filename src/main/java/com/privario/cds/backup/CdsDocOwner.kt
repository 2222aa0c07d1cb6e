package com.privario.cds.backup

import com.privario.cds.CdsIdentifier
import java.util.UUID

/**
 * Typesafe wrapper around a Privario Document Source owner.
 *
 * @property owner - owner name
 */
@JvmInline
value class CdsDocOwner(val owner: String) {

    /**
     * Check if the [CdsDocOwner] be included in the backup.
     *
     * @return true if it should be backed up
     */
    fun includeInBackup(): Boolean = EXCLUDED_OWNER_PREFIXES.
    none {
        // Case is ignored so an owner written as an upper-case UUID is still excluded.
        owner.startsWith(prefix = it, ignoreCase = true)
    }

    fun tryParseAsUuid(): UUID? {
        return try {
            UUID.fromString(owner)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    companion object {

        /**
         * Each prefix lacks the final hex digits, so it excludes every owner that differs only in
         * them.
         */
        private const val featuresPrefix = "a71a51d5-000f-8102-8002-00000000000"
        private const val clinicalProgramsPrefix = "a71a51d5-0009-8102-8002-00000000000"
        private const val countryIdPrefix = "00000000-0000-8000-8200-00000000"


        private val EXCLUDED_OWNER_PREFIXES = listOf(
            featuresPrefix,
            clinicalProgramsPrefix,
            countryIdPrefix
        )

        /**
         * Find the document owner
         *
         * @param docName a CDS document's name. For example: <owner-uuid>_nfc
         */
        fun fromDocumentName(docName: String): CdsDocOwner {

            // Cut at the first separator. A name without one, including an empty name, is returned
            // whole.
            for (i in docName.indices) {
                val c = docName[i]
                if (CdsIdentifier.isIdentifierSeparator(c)) {
                    return CdsDocOwner(docName.substring(0, i))
                }
            }

            return CdsDocOwner(docName)
        }
    }
}
