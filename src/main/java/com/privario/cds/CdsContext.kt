/*
 * Holds the identities and the Atlas server address of a CDS session and derives from them the CDS
 * URI, the hashed recipient identifiers and the local database name. Building a context fails when
 * atlasUrl has no host. create() turns raw strings into identifiers and a URI.
 */
package com.privario.cds

import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMRootIdentifier
import java.net.URI
import java.util.Locale
import java.util.UUID

data class CdsContext(
    val userId: CDMRootIdentifier<CDMPerson>,

    val usernamePersonId: CDMRootIdentifier<CDMPerson>,

    /* used for preparing the DB Name */
    val privarioId: String,

    val isRecipient: Boolean,

    val isClinician: Boolean,

    val recipientIdFromSp: UUID,

    val atlasUrl: URI
) {

    /**
     * URI.host is null for a URL without an authority, so such a URL is rejected when the context
     * is built rather than later in databaseName.
     */
    private val atlasHost = atlasUrl.host
        ?: throw IllegalArgumentException("Cds atlasUrl must have a valid host (was '$atlasUrl')")

    val cdsUriProvider = DefaultCdsUriProvider { atlasUrl }

    val cdsUri = cdsUriProvider.cdsUri()

    /**
     * Both hashes pair a person identifier with the same recipient id; they differ only in whether
     * the user id or the username person id is used.
     */
    val hashedRecipientId = HashedIdentifier(userId, CDMRootIdentifier<CDMPerson>(recipientIdFromSp))

    val hashedRecipientUserNameId = HashedIdentifier(usernamePersonId, CDMRootIdentifier<CDMPerson>(recipientIdFromSp))

    companion object {
        private const val ATLAS_API_PREFIX = "atlas-api"

        // find searches anywhere in the host; group 1 captures the environment name that follows
        // the prefix.
        private val atlasNonProdEnvironmentPattern = "$ATLAS_API_PREFIX-(.+).service.example".toRegex()

        // Matches anything other than lowercase letters, digits and _ $ ( ) + / -; it is applied
        // after lowercasing, so uppercase letters survive as lowercase.
        private val illegalCharsPattern = "[^a-z0-9_$()+/-]".toRegex()

        @Suppress("MaxLineLength")
        fun create(
            userId: String,
            usernamePersonId: String,
            privarioId: String,
            isRecipient: Boolean,
            isClinician: Boolean,
            recipientIdFromSp: UUID,
            atlasUrl: String
        ) = CdsContext(
            userId = CDMRootIdentifier<CDMPerson>(userId),
            usernamePersonId = CDMRootIdentifier<CDMPerson>(usernamePersonId),
            privarioId = privarioId,
            isRecipient = isRecipient,
            isClinician = isClinician,
            recipientIdFromSp = recipientIdFromSp,
            atlasUrl = URI.create(atlasUrl)
        )
    }

    /**
     * Example: privarioId "AB12", host "atlas-api-dev.service.example", DEMO gives
     * "cds-ab12-dev-demo". The REAL mode on a host "atlas-api.x" gives "cds-ab12-prod".
     */
    fun databaseName(mode: CdsMode): String {
        // the prod host starts with the bare prefix, other environments carry their name after the prefix
        val atlasEnvironment = atlasHost.lowercase(Locale.ROOT).let {
            // The dot right after the prefix tells the prod host apart from "atlas-api-dev…" style
            // hosts.
            if (it.startsWith("$ATLAS_API_PREFIX.")) {
                "prod"
            } else {
                // A host that matches neither form gives "unknown", e.g. "example.org" yields
                // "cds-ab12-unknown".
                atlasNonProdEnvironmentPattern.find(it)?.groupValues?.getOrNull(1) ?: "unknown"
            }
        }

        val modeSuffix = when (mode) {
            CdsMode.REAL -> ""
            CdsMode.DEMO -> "-demo"
        }

        // Lowercased again because privarioId may contain capitals, e.g. "AB12" becomes "ab12".
        return "cds-$privarioId-$atlasEnvironment$modeSuffix".lowercase(Locale.ROOT)
            .replace(illegalCharsPattern, "")
    }
}
