/*
 * Covers how device token records are filtered by validity and how they serialise with Gson.
 * record() builds a complete SpapiDeviceTokenRecord in which only the validity passed in and a
 * random id change from call to call.
 */
package com.privario.spapi.crypto

import com.google.gson.Gson
import com.privario.spapi.AuthenticatedWithLoginOrigin
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiDeviceToken
import com.privario.spapi.SpapiDeviceTokenClearTextData
import com.privario.spapi.SpapiDeviceTokenNonce
import com.privario.spapi.SpapiDeviceTokenRecord
import com.privario.spapi.SpapiDeviceTokenValidity
import com.privario.spapi.SpapiSecurityMask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.UUID

class DeviceTokenValidityTest {

    private fun record(validity: SpapiDeviceTokenValidity) = SpapiDeviceTokenRecord(
        id = UUID.randomUUID(),
        deviceNumber = SpapiDeviceNumber(1u, 1u, 14u, 23456u, 5u),
        securityMask = SpapiSecurityMask(1L),
        origin = AuthenticatedWithLoginOrigin,
        validity = validity,
        token = SpapiDeviceToken(
            SpapiDeviceTokenClearTextData(1u, 1uL, "2026-12-15T00:00:00Z", 0u, 0u),
            "a2V5",
            SpapiDeviceTokenNonce("2026-12-14T00:00:00Z", 7L),
            "c2ln"
        ),
        controlKey = "a2V5",
        atlasUserId = null
    )

    @Test
    fun onlyTokensTheProcessorRefusedAreDropped() {
        val valid = record(SpapiDeviceTokenValidity.VALID)
        val unknown = record(SpapiDeviceTokenValidity.UNKNOWN)
        val invalid = record(SpapiDeviceTokenValidity.INVALID)

        // filterValidTokens drops only INVALID and keeps the others in input order: [valid,
        // invalid, unknown] gives [valid, unknown], so UNKNOWN counts as usable.
        assertEquals(listOf(valid, unknown), filterValidTokens(listOf(valid, invalid, unknown)))
        assertTrue(filterValidTokens(listOf(invalid)).isEmpty())
    }

    @Test
    fun validityAndOriginSurviveStorage() {
        val gson = Gson()
        val stored = record(SpapiDeviceTokenValidity.INVALID)

        val json = gson.toJson(stored)
        // The JSON uses lowercase names such as "invalid" and "authenticated_with_login", not the
        // Kotlin constant names.
        assertTrue(json.contains("\"validity\":\"invalid\""))
        assertTrue(json.contains("\"origin\":\"authenticated_with_login\""))

        val restored = gson.fromJson(json, SpapiDeviceTokenRecord::class.java)
        assertEquals(SpapiDeviceTokenValidity.INVALID, restored.validity)
        // assertSame requires deserialisation to return the existing origin object itself, not a
        // new instance.
        assertSame(AuthenticatedWithLoginOrigin, restored.origin)
    }
}
