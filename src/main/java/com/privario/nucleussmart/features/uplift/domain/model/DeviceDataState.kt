/*
 * Immutable accumulator that sorts uplift device data into devices needing an association prompt
 * and devices already paired with uplift information. Callers start from empty and add entries
 * through prompt and ready, which each return a new copy. The derived flags and describe then
 * classify the collected result.
 */
package com.privario.nucleussmart.features.uplift.domain.model

import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.AccountUpliftInformation

data class DeviceDataState(
    val promptForAssociation: List<AccountUpliftDeviceData>,
    val readyToUpdate: List<Pair<AccountUpliftDeviceData, AccountUpliftInformation>>,
) {

    /**
     * Prompt devices come first, then ready devices, each in insertion order; duplicates are kept.
     */
    fun all(): List<AccountUpliftDeviceData> =
        promptForAssociation + readyToUpdate.map { it.first }

    val requiresPrompt: Boolean
        get() = promptForAssociation.isNotEmpty()

    val isEmpty: Boolean
        get() = promptForAssociation.isEmpty() && readyToUpdate.isEmpty()

    /**
     * False whenever any prompt is pending, even if ready entries exist.
     */
    val isReadyToUpdate: Boolean
        get() = !requiresPrompt && readyToUpdate.isNotEmpty()

    /**
     * Appends without checking for duplicates; the receiver itself is left unchanged.
     */
    fun prompt(deviceData: AccountUpliftDeviceData): DeviceDataState {
        return copy(
            promptForAssociation = promptForAssociation + deviceData,
        )
    }

    fun ready(
        deviceData: AccountUpliftDeviceData,
        upliftInformation: AccountUpliftInformation
    ): DeviceDataState {
        return copy(
            readyToUpdate = readyToUpdate + (deviceData to upliftInformation),
        )
    }

    fun describe(): String {
        // The order of checks matters. For example, with 1 prompt and 2 ready entries, the result
        // is "Requires prompt: prompts=1, ready=2".
        val state = when {
            requiresPrompt -> "Requires prompt"
            isReadyToUpdate -> "Ready to update"
            isEmpty -> "Empty"
            else -> "Mixed"
        }

        return "$state: prompts=${promptForAssociation.size}, ready=${readyToUpdate.size}"
    }

    companion object {
        val empty = DeviceDataState(
            promptForAssociation = emptyList(),
            readyToUpdate = emptyList(),
        )
    }
}
