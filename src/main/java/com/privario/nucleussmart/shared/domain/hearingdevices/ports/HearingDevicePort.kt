/*
 * Declares what the domain layer needs from hearing devices: suspend queries for disconnected
 * loci, issues, streaming compatibility and the paired list, plus flows for laterality and for
 * unpairing every device.
 */
package com.privario.nucleussmart.shared.domain.hearingdevices.ports

import com.privario.nucleussmart.shared.domain.DomainLaterality
import com.privario.nucleussmart.shared.domain.hearingdevices.models.HearingDeviceIssue
import com.privario.nucleussmart.shared.domain.hearingdevices.models.PairedHearingDevice
import com.privario.nucleussmart.shared.domain.hearingdevices.models.StreamingCompatibilityState
import com.privario.nucleussmart.shared.domain.hearingdevices.models.UnpairHearingDeviceState
import com.privario.nucleussmart.shared.domain.soundprocessor.models.DomainLocus
import kotlinx.coroutines.flow.Flow

public interface HearingDevicePort {

    public suspend fun getDisconnectedLoci(): Set<DomainLocus>

    /**
     * The element type is nullable, so the flow can emit no laterality.
     */
    public fun lateralityFlow(): Flow<DomainLaterality?>

    public suspend fun getIssues(): Set<HearingDeviceIssue>

    public suspend fun getStreamingCompatibilityState(): StreamingCompatibilityState?

    public fun unpairAllHearingDevices(): Flow<UnpairHearingDeviceState>

    public suspend fun getPairedHearingDevices(): List<PairedHearingDevice>
}
