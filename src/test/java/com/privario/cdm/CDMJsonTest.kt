package com.privario.cdm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Decoding and encoding of CDM entities through the CDM registry: a known entity, an entity of a
 * schema this app does not know, and a known entity written by an incompatible schema version.
 */
class CDMJsonTest {

    private fun schema(className: String, version: String) =
        mapOf("schema" to "Privario", "class" to className, "version" to version)

    private val audit = mapOf(
        "dateTime" to null,
        "ref_User" to null,
        "ref_Client" to null,
        "clientVersion" to "5.0",
        "context" to "phone",
        "schema" to schema("Audit", "1.2")
    )

    @Test
    fun recognisedEntityDecodesToItsTypeAndEncodesBack() {
        val json = mapOf(
            "lastModified" to audit,
            "schema" to schema("Relationship Role.Spouse", "1.0")
        )

        val decoded = CDM.fromJson(json)

        val role = decoded.value as CDMSpouseRelationshipRole
        assertEquals("phone", role.lastModified?.value?.context)
        // Written back under the current schema version, with the same fields.
        val written = role.toJson()
        assertEquals(schema("Relationship Role.Spouse", "1.1"), written["schema"])
        assertEquals(audit, written["lastModified"])
        assertEquals(role, CDM.fromJson(written).value)
    }

    @Test
    fun unknownSchemaIsKeptRawAndWrittenBackUnchanged() {
        val json = mapOf(
            "colour" to "blue",
            "documentState" to "archived",
            "schema" to schema("Relationship Role.Neighbour", "1.0")
        )

        val decoded = CDM.fromJson(json)

        assertNull(decoded.value)
        val cause = decoded.unrecognisedCause as UnsupportedSchema
        assertEquals("Relationship Role.Neighbour", cause.schema.`class`)
        assertEquals(json, decoded.toJson())
        // An enum value this app does not know keeps its text.
        val state = CDMDocumentState.fromJson("archived")
        assertEquals("archived", state.unrecognised?.raw)
        assertEquals("archived", state.toJson())
    }

    @Test
    fun newerMajorVersionOfKnownEntityIsIncompatible() {
        val json = mapOf(
            "lastModified" to audit,
            "schema" to schema("Relationship Role.Spouse", "2.0")
        )

        val decoded = CDM.fromJson(json)

        assertNull(decoded.value)
        val cause = decoded.unrecognisedCause as IncompatibleSchema
        assertEquals("2.0", cause.schema.version)
        assertEquals(CDMSpouseRelationshipRole.SCHEMA, cause.expectedCompatibleWith)
        assertEquals(json, decoded.unrecognised?.toJson())
        assertTrue(runCatching { decoded.valueOrThrow() }.exceptionOrNull() is UnrecognisedCDMValueException)
    }
}
