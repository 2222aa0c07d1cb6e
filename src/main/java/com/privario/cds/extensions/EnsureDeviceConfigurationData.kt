/*
 * Collects the values needed to ensure a device configuration node exists on the cloud, reading
 * them from the user's account information and a device configuration container. The public
 * constructor fills the private one, and `refDeviceConfigurationId` is then derived from the
 * hashed recipient id and the configuration id.
 */
package com.privario.cds.extensions

import com.privario.cdm.CDMDeviceConfiguration
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMRootIdentifier
import com.privario.cds.CdsProgram
import com.privario.cds.HashedIdentifier
import com.privario.cds.account.UserAccountInformation
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.id
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.toLocus
import com.privario.spapi.`val`.ElectrodeFlaggingState2Val
import java.util.UUID

/**
 * Wrapper around data required for ensuring a CDS device configuration data node exists on the cloud.
 */
class EnsureDeviceConfigurationData private constructor(
    val hashedRecipientId: HashedIdentifier<CDMPerson>,
    val deviceConfigurationId: UUID,
    val locus: Locus,
    val implantId: UUID,
    val cdsPrograms: List<CdsProgram>,
    val flaggingState: List<ElectrodeFlaggingState2Val>?
) {
    /**
     * The owner's person id passes through `!!`, so a null result from `toUUID()` throws
     * NullPointerException before anything is built.
     */
    constructor(accountInformation: UserAccountInformation, config: DeviceConfigurationContainer) : this(
        hashRecipientId(accountInformation.owner.cdmPerson.id.toUUID()!!, config.recipient.id),
        config.configuration.id,
        config.implant.locus.get().toLocus(),
        config.implant.id,
        config.cdsPrograms,
        config.implant.flaggingState.get()
    )

    /**
     * This is computed once per instance, after the constructor properties it reads have been
     * assigned.
     */
    val refDeviceConfigurationId = createDeviceConfigurationIdentifier(hashedRecipientId, deviceConfigurationId)

    companion object {
        // Public in the companion so callers can build the same owned identifier without an
        // instance.
        fun createDeviceConfigurationIdentifier(
            hashedRecipientId: HashedIdentifier<CDMPerson>,
            deviceConfigurationId: UUID
        ) = CDMOwnedIdentifier<CDMDeviceConfiguration>(hashedRecipientId.hashed,
            CDMRootIdentifier(deviceConfigurationId)
        )
    }
}
