/*
 * Converts CDM identifiers to and from flat document names and property maps, optionally carrying
 * a document state. Root identifiers are written as their value repeated around ".", owned
 * identifiers as "owner.owned", and relationships as "source_target", each followed by the state's
 * suffix if there is one. fromDocumentName reverses this: it strips a recognised state suffix,
 * then picks the identifier kind from the separator and the two parts. Parse failures raise
 * IllegalArgumentException with the document name masked; tryFromDocumentName turns them into
 * null.
 */
package com.privario.cds

import com.privario.cdm.CDMDocumentState
import com.privario.cdm.CDMIdentifiableEntity
import com.privario.cdm.CDMIdentifier
import com.privario.cdm.CDMOwnedEntity
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cdm.CDMRelationshipIdentifier
import com.privario.cdm.CDMRootIdentifier

/**
 * Pairs an identifier with an optional document state; the state only affects the name suffix and
 * the "documentState" property.
 */
data class CdsIdentifier(
        val identifier: CDMIdentifier<CDMIdentifiableEntity>,
        val state: CDMDocumentState? = null
) {

    /**
     * @return a map of CDM property names to values
     */
    fun toCdmProperties(): Map<String, Any?> = identifier
            .run {
                // This when has no else branch, so the compiler accepts it only because these
                // three cases cover every CDMIdentifier subtype it knows of.
                when (this) {
                    is CDMRootIdentifier<*> -> mapOf("_id" to value.rawString)
                    is CDMOwnedIdentifier -> mapOf(
                            "_id" to owned?.value?.rawString,
                            "belongsTo" to owner?.value?.rawString
                    )
                    is CDMRelationshipIdentifier -> mapOf("_id" to idString)
                }
            }
            .let {
                // Here `this` is still the CdsIdentifier and `it` is the map built above. A
                // documentState entry is added only when both state and its value are non-null;
                // otherwise the map is returned as is.
                this.state
                        ?.value
                        ?.let { state -> it + ("documentState" to state) } ?: it
            }

    /**
     * Delegates to the companion so a name can also be built from an identifier and state without
     * creating an instance.
     */
    fun toDocumentName() = toDocumentName(identifier, state)

    companion object {

        fun toDocumentName(
                identifier: CDMIdentifier<CDMIdentifiableEntity>,
                state: CDMDocumentState? = null
        ): String =
                identifier
                        .run {
                            // A root id "abc" becomes "abc.abc". The repeated value lets
                            // fromDocumentName tell a root from an owned id, because equal halves
                            // mean root.
                            when (this) {
                                is CDMRootIdentifier<*> -> "${value.rawString}.${value.rawString}"
                                is CDMOwnedIdentifier -> "${owner?.value?.rawString}.${owned?.value?.rawString}"
                                is CDMRelationshipIdentifier -> "${source?.value?.rawString}${RELATIONSHIP_ID_SEPARATOR}${target?.value?.rawString}"
                            }
                        }
                        .let {
                            // With no state the suffix is empty, so "a.b" stays "a.b"; otherwise
                            // the state's suffix is appended, and fromDocumentName strips it
                            // again.
                            val suffix = state?.suffix().orEmpty()
                            "$it$suffix"
                        }

        fun fromDocumentName(docName: String): CdsIdentifier {
            // If the given document name references a state, take that state and remove the suffix information
            val (state, docNameWithExtensionRemoved) = CDMDocumentState.entries
                    .firstOrNull { docName.endsWith(it.suffix()) }
                    ?.let { docState ->
                        docState to docName.removeSuffix(docState.suffix())
                    } ?: (null to docName)

            // "." is tested before "_", so a name containing both is split on "." and parsed as
            // root or owned, never as a relationship.
            return when {
                // For example, "x.x" gives a root id "x", "a.b" gives owner "a" owning "b", and
                // "a.b.c" splits into 3 parts and is rejected.
                docNameWithExtensionRemoved.contains(OWNER_AND_ROOT_ID_SEPARATOR) -> {
                    docNameWithExtensionRemoved
                            .split(OWNER_AND_ROOT_ID_SEPARATOR)
                            .run {
                                if (size != 2) {
                                    throw parseError(
                                            "Invalid number of identifier components. Expected 2, got $size.",
                                            docName,
                                            null
                                    )
                                }
                                this
                            }
                            .let {
                                when (it.first()) {
                                    it.last() -> CdsIdentifier(
                                            CDMRootIdentifier<CDMIdentifiableEntity>(it.first())
                                                    .run {
                                                        // The component is passed as null here because both
                                                        // halves are the same string and the whole name is
                                                        // already reported.
                                                        when (value.isInvalid) {
                                                            true -> throw parseError(
                                                                    "id component was not a valid CDMRootIdentifier.",
                                                                    docName,
                                                                    null
                                                            )
                                                            else -> this
                                                        }
                                                    },
                                            state
                                    )

                                    else -> CdsIdentifier(
                                            CDMOwnedIdentifier(
                                                    owner = CDMRootIdentifier<CDMIdentifiableEntity>(it.first())
                                                            .run {
                                                                if (value.isInvalid) throw parseError(
                                                                        "Tried to parse as owned identifier, but first component (owner) was not a valid CDMRootIdentifier.",
                                                                        docName,
                                                                        it.first()
                                                                )
                                                                this
                                                            },
                                                    owned = CDMRootIdentifier<CDMOwnedEntity>(it.last())
                                                            .run {
                                                                if (value.isInvalid) throw parseError(
                                                                        "Tried to parse as owned identifier, but second component (owned) was not a valid CDMRootIdentifier.",
                                                                        docName,
                                                                        it.last()
                                                                )
                                                                this
                                                            }
                                            ),
                                            state
                                    )
                                }
                            }
                }

                // Reached only when there is no ".", so "src_dst" yields source "src" and target
                // "dst", while "a_b_c" has 3 parts and is rejected.
                docNameWithExtensionRemoved.contains(RELATIONSHIP_ID_SEPARATOR) -> {
                    docNameWithExtensionRemoved
                            .split(RELATIONSHIP_ID_SEPARATOR)
                            .run {
                                if (size != 2) throw parseError(
                                        "Invalid number of relationship components. Expected 2, got $size.",
                                        docName,
                                        null
                                )
                                this
                            }
                            .let {
                                CdsIdentifier(
                                        CDMRelationshipIdentifier(
                                                source = CDMRootIdentifier<CDMIdentifiableEntity>(it.first())
                                                        .run {
                                                            if (value.isInvalid) throw parseError(
                                                                    "Tried to parse as relationship identifier, but first component (source) was not a valid CDMRootIdentifier.",
                                                                    docName,
                                                                    it.first()
                                                            )
                                                            this
                                                        },
                                                target = CDMRootIdentifier<CDMIdentifiableEntity>(it.last())
                                                        .run {
                                                            if (value.isInvalid) throw parseError(
                                                                    "Tried to parse as relationship identifier, but second component (target) was not a valid CDMRootIdentifier.",
                                                                    docName,
                                                                    it.last()
                                                            )
                                                            this
                                                        }
                                        ),
                                        state
                                )
                            }
                }
                else -> throw parseError("No separator found.", docName, null)
            }
        }

        // Only IllegalArgumentException, which parseError always produces, is turned into null;
        // any other exception still propagates.
        fun tryFromDocumentName(docName: String): CdsIdentifier? = try {
            fromDocumentName(docName)
        }
        catch (e: IllegalArgumentException) {
            null
        }

        // Both the document name and the offending component are masked before they reach the
        // message, so log output keeps only the name's structure.
        private fun parseError(
                message: String,
                documentName: String,
                component: String?
        ) = IllegalArgumentException("""
            Not a valid CdsIdentifier: $message
            Document name was "${documentName.toLoggableString()}"${component?.let { ", component was \"${component.toLoggableString()}\"" } ?: ""}.
        """.trimIndent())

        // For example, "ab.c_d-e" becomes "**.*_*-*": length and the ".", "_" and "-" characters
        // are kept.
        private fun String.toLoggableString(): String {
            // Masks every character except the separators
            return Regex("""[^._\-]""")
                .replace(this) { "*" }
        }

        // Lists exactly the keys that toCdmProperties can emit, so callers can tell identifier
        // properties apart from other fields.
        val IDENTIFIER_KEYS = listOf("_id", "belongsTo", "documentState")

        // True only for "." and "_", the two characters fromDocumentName splits on.
        fun isIdentifierSeparator(c: Char) = c.toString()
                .let { it == OWNER_AND_ROOT_ID_SEPARATOR || it == RELATIONSHIP_ID_SEPARATOR }

        // Takes the identifier from CDMIdentifier.forEntity and the state from the entity's
        // documentState via valueOrThrow; a null documentState leaves the state null.
        fun fromEntity(entity: CDMIdentifiableEntity) = CdsIdentifier(
                CDMIdentifier.forEntity(entity),
                entity.documentState?.valueOrThrow()
        )

        // Separates owner from owned, and the repeated value of a root id, in document names.
        private const val OWNER_AND_ROOT_ID_SEPARATOR = "."

        // Separates source from target in relationship document names.
        private const val RELATIONSHIP_ID_SEPARATOR = "_"
    }
}
