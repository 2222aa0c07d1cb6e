package com.privario.nucleussmart.features.uplift

import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.AccountUpliftInformation
import com.privario.nucleussmart.device.abstraction.spapi.model.DateOfBirth
import com.privario.nucleussmart.device.abstraction.spapi.model.Recipient
import com.privario.nucleussmart.features.uplift.domain.model.DeviceDataState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.UUID

/**
 * The uplift's device selection: a device whose association is unknown must be prompted for, and
 * any such device holds back the update of the devices that are ready.
 */
class UpliftSelectionRulesTest {

    private fun device(name: String) = AccountUpliftDeviceData(
        Recipient(UUID.randomUUID(), UUID.randomUUID(), name, "Doe", DateOfBirth(1980, 0, 1)),
        emptyList()
    )

    private val info = AccountUpliftInformation(null, null)

    @Test
    fun promptBlocksUpdateAndIsListedFirst() {
        val ready = device("Ready")
        val unknown = device("Unknown")

        val onlyReady = DeviceDataState.empty.ready(ready, info)
        assertTrue(onlyReady.isReadyToUpdate)
        assertFalse(onlyReady.requiresPrompt)

        val mixed = onlyReady.prompt(unknown)
        assertTrue(mixed.requiresPrompt)
        assertFalse(mixed.isReadyToUpdate)
        assertEquals(listOf(unknown, ready), mixed.all())
        assertEquals("Requires prompt: prompts=1, ready=1", mixed.describe())

        assertTrue(DeviceDataState.empty.isEmpty)
        assertFalse(DeviceDataState.empty.isReadyToUpdate)
        assertEquals("Empty: prompts=0, ready=0", DeviceDataState.empty.describe())
    }
}
