/*
 * Builds CDM documents from device data and stores them through a CdsInstance. Programs from a
 * DeviceConfigurationContainer become CdsProgram values, and ensureDeviceConfiguration turns them
 * into the CDMProgram entries of a CDMDeviceConfiguration. That configuration references a newly
 * generated electrode flagging state document. ensureDeviceConfiguration reads the stored
 * configuration first and rebuilds and saves only when it is absent or incomplete.
 * ensurePersonDeviceRelationship likewise saves a relationship only when none is stored, and
 * getCDMPersonDeviceRelationshipId derives such an id from a configuration's owner and implant
 * reference.
 */
package com.privario.cds.extensions

import com.privario.cdm.CDMCIElectrodesFlaggingState
import com.privario.cdm.CDMDeviceConfiguration
import com.privario.cdm.CDMDocumentState
import com.privario.cdm.CDMElectrodeFlaggingStatus
import com.privario.cdm.CDMEnumValue
import com.privario.cdm.CDMIdentifiableEntity
import com.privario.cdm.CDMImplantedDeviceRelationshipRole
import com.privario.cdm.CDMOutputState
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMPersonDeviceRelationship
import com.privario.cdm.CDMProgram
import com.privario.cdm.CDMRelationshipIdentifier
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.getAsCDMValue
import com.privario.cdm.asCDMValue
import com.privario.cdm.CDMValue
import com.privario.cdm.CDMDevice
import com.privario.cds.CdsInstance
import com.privario.cds.CdsOutputState
import com.privario.cds.CdsProgram
import com.privario.cds.toCDMProgramIcon
import com.privario.cds.toCdmFlaggingStatus
import com.privario.cds.toCdmLocus
import com.privario.cds.HashedIdentifier
import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.nucleussmart.device.abstraction.spapi.model.slot
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.toOptionalSingle
import com.privario.sabretooth.util.toNullable
import com.privario.spapi.`val`.AutomaticClassifierConfigurationVal
import com.privario.spapi.`val`.ElectrodeFlaggingState2Val
import com.privario.spapi.`val`.ElectrodeNumberVal
import com.privario.spapi.`val`.Icon2Val
import io.reactivex.Completable
import io.reactivex.Single
import java.util.UUID

/**
 * Electrode numbers 23 and 24, matched in toCdmValue to pick the negative stored values.
 */
val ECE_1: ElectrodeNumberVal = ElectrodeNumberVal(23L)
val ECE_2: ElectrodeNumberVal = ElectrodeNumberVal(24L)

/**
 * Convert electrode flagging states to a CDM CIElectrodesFlaggingState
 */
private fun createCDMCIElectrodesFlaggingState(
    flaggingStates: List<ElectrodeFlaggingState2Val>,
    hashedRecipientId: HashedIdentifier<CDMPerson>
): CDMCIElectrodesFlaggingState {
    // Each input state gives exactly one status, and a missing electrode number or status stays
    // null in it instead of dropping the entry, so the list keeps the input's size and order.
    val electrodeFlaggingStatuses: List<CDMValue<CDMElectrodeFlaggingStatus>> = flaggingStates.map {
        val cdsElectrodeNum: ElectrodeNumberVal? = it.electrodeNumber
        val cdmValueType = cdsElectrodeNum?.let { cds -> cds.toCdmValue() }

        val cdsFlaggingStatus = it.status?.toCdmFlaggingStatus()
        val cdmFlaggingStatus = cdsFlaggingStatus?.asCDMValue

        CDMElectrodeFlaggingStatus(cdmValueType, cdmFlaggingStatus)
    }.map { it.getAsCDMValue() }

    // A new random root id is drawn on every call, so each call yields a flagging document with a
    // different id.
    return CDMCIElectrodesFlaggingState(
        electrodes = electrodeFlaggingStatuses,
        belongsTo = hashedRecipientId.hashed,
        id = CDMRootIdentifier(UUID.randomUUID())
    )
}

/**
 * Convert programs to CDS programs
 */
private fun getCdsPrograms(programs: List<Program>): List<CdsProgram> {
    return programs.map { programContainer ->
        val slot = programContainer.activeProgram.slot
        val sensitivity: Int = programContainer.clinicalLevels.sensitivity
        val volume: Int = programContainer.clinicalLevels.volume
        val icon: Icon2Val.Enum = programContainer.icon
        // A program without a map falls back to a fixed constant id instead of null, since
        // CdsProgram takes a non-null UUID.
        val refMap: UUID = programContainer.map?.uniqueIdentifier?.get() ?: UUID(0, 0)
        val automaticClassifierEnabled: Boolean =
            !programContainer.automaticClassifierConfiguration.`is`(AutomaticClassifierConfigurationVal.Enum.NONE)
        var outputStates: List<CdsOutputState> = emptyList()
        // The flags are checked independently, so the list may be empty, hold one state, or hold
        // CI then ACO when both are set.
        if (programContainer.outputState.isCi) {
            outputStates = outputStates.plus(CdsOutputState.CI)
        }
        if (programContainer.outputState.isAco) {
            outputStates = outputStates.plus(CdsOutputState.ACO)
        }
        return@map CdsProgram(
            slot,
            sensitivity,
            volume,
            icon,
            refMap,
            automaticClassifierEnabled,
            outputStates
        )
    }
}

// The extra-privario electrodes are stored as -1 and -2, all others by their number
private fun ElectrodeNumberVal.toCdmValue(): Int {
    // Example: electrode 23 maps to -1, 24 maps to -2, and 7 stays 7.
    return when (this) {
        ECE_1 -> -1
        ECE_2 -> -2
        else -> this.get().toInt()
    }
}

/**
 * Convert a CDS device configuration to a CDM DeviceConfiguration
 */
private fun CdsInstance.createCDMDeviceConfiguration(
    hashedRecipientId: HashedIdentifier<CDMPerson>,
    deviceConfigurationId: CDMRootIdentifier<CDMDeviceConfiguration>,
    implantId: UUID,
    cdsPrograms: List<CdsProgram>,
    refElectrodeFlagging: CDMOwnedIdentifier<CDMCIElectrodesFlaggingState>?,
): CDMDeviceConfiguration {
    // Each program's refMap is owned by the hashed recipient, the same owner as the configuration
    // itself.
    val cdmPrograms: List<CDMValue<CDMProgram>> = cdsPrograms.map { program ->
        CDMProgram(
            sensitivity = program.sensitivity,
            volume = program.volume,
            icon = program.icon.toCDMProgramIcon().asCDMValue,
            refMap = CDMOwnedIdentifier(hashedRecipientId.hashed, CDMRootIdentifier(program.refMap)),
            automaticClassifierEnabled = program.automaticClassifierEnabled,
            outputStates = program.outputStates.map { item ->
                when (item) {
                    // The when is exhaustive over CdsOutputState, so a new constant there needs a
                    // branch here.
                    CdsOutputState.CI -> CDMOutputState.C_I
                    CdsOutputState.ACO -> CDMOutputState.AC_O
                }.asCDMValue
            }
        ).getAsCDMValue()
    }

    // refImplant is derived from the implant id, while the owner is the hashed recipient id.
    return CDMDeviceConfiguration(
        refImplant = hashByUsername<CDMDevice>(implantId).hashed,
        programs = cdmPrograms,
        refElectrodeFlagging = refElectrodeFlagging,
        belongsTo = hashedRecipientId.hashed,
        id = deviceConfigurationId
    )
}

/**
 * Create a CDM PersonDeviceRelationship from the source and target of the given relationship id,
 * or null if either of them is missing.
 */
private fun createCDMPersonDeviceRelationship(
    id: CDMRelationshipIdentifier<CDMPersonDeviceRelationship>,
    locus: Locus,
    documentState: CDMDocumentState
): CDMPersonDeviceRelationship? {
    // A missing end yields null, which ensurePersonDeviceRelationship logs as a warning and then
    // skips.
    val sourceId = id.source?.toUUID() ?: return null
    val targetId = id.target?.toUUID() ?: return null

    // The relationship carries exactly one role, built from the locus.
    val role = CDMImplantedDeviceRelationshipRole(locus.toCdmLocus().asCDMValue)

    return CDMPersonDeviceRelationship(
        refSource = CDMRootIdentifier(sourceId),
        refTarget = CDMRootIdentifier(targetId),
        relationshipRoles = listOf(role.asCDMValue),
        id = id,
        documentState = documentState.asCDMValue
    )
}

/**
 * Returns the stored configuration at refDeviceConfigurationId when it is complete; otherwise it
 * builds, saves and returns a new one under deviceConfigurationId, and both ids are taken from
 * data separately.
 */
fun CdsInstance.ensureDeviceConfiguration(data: EnsureDeviceConfigurationData): Single<CDMDeviceConfiguration> {
    val deviceConfigurationIdUUID = data.deviceConfigurationId
    val hashedRecipientId: HashedIdentifier<CDMPerson> = data.hashedRecipientId
    val deviceConfigurationId: CDMRootIdentifier<CDMDeviceConfiguration> =
        CDMRootIdentifier(deviceConfigurationIdUUID)
    val refDeviceConfigurationId: CDMOwnedIdentifier<CDMDeviceConfiguration> =
        data.refDeviceConfigurationId
    val implantId = data.implantId
    val cdsPrograms = data.cdsPrograms

    // An absent stored document becomes null after toNullable, and the first condition below then
    // triggers a rebuild because refElectrodeFlagging reads as null.
    return get(refDeviceConfigurationId, CDMDeviceConfiguration.SCHEMA)
        .toOptionalSingle()
        .flatMap { cdmDeviceConfigOption ->
            val cdmDeviceConfig = cdmDeviceConfigOption.toNullable()

            var finalCDMDeviceConfig: CDMDeviceConfiguration? = null

            // If there is no reference to instance of CDMCIElectrodeFlaggingStatus,
            // or there is no program while CDS programs are available, or no reference to implant
            if (cdmDeviceConfig?.refElectrodeFlagging == null ||
                (cdmDeviceConfig.programs.isNullOrEmpty() && cdsPrograms.isNotEmpty()) ||
                cdmDeviceConfig.refImplant == null
            ) {
                // Construct a new CDMCIElectrodesFlaggingStatus "elf".
                val electrodeFlaggingState: CDMCIElectrodesFlaggingState? =
                    data.flaggingState?.let {
                        createCDMCIElectrodesFlaggingState(
                            flaggingStates = it,
                            hashedRecipientId = hashedRecipientId
                        )
                    }

                // Construct a new CDMOwnedIdentifier referencing the CDMCIElectrodesFlaggingStatus "elf"
                // being constructed.
                val refElectrodeFlagging: CDMOwnedIdentifier<CDMCIElectrodesFlaggingState>? =
                    electrodeFlaggingState?.let {
                        CDMOwnedIdentifier(hashedRecipientId.hashed, it.id)
                    }

                // Construct a new CDMDeviceConfiguration "dc" that references "elf".
                finalCDMDeviceConfig = createCDMDeviceConfiguration(
                    hashedRecipientId,
                    deviceConfigurationId,
                    implantId,
                    cdsPrograms,
                    refElectrodeFlagging
                )

                // Save "elf".
                val saveElf = electrodeFlaggingState?.let { save(it) } ?: Completable.complete()

                // andThen saves dc only after elf completes, and a failed elf save ends the chain
                // with its error so dc is not saved.
                saveElf
                    // Save "dc".
                    .andThen(save(finalCDMDeviceConfig))
                    // Return the saved "dc".
                    .toSingleDefault(finalCDMDeviceConfig)
            } else {
                // No need to modify the DeviceConfig.
                return@flatMap Single.just(cdmDeviceConfig)
            }
        }
}

/**
 * Save a CDM PersonDeviceRelationship for the given relationship id if none is stored yet.
 */
fun CdsInstance.ensurePersonDeviceRelationship(
    locus: Locus,
    relationshipId: CDMRelationshipIdentifier<CDMPersonDeviceRelationship>
): Completable {

    // isEmpty emits true when nothing is stored under the id, and the generic identifiable schema
    // is enough because only presence is checked.
    val cdmRelationshipRx = get(relationshipId, CDMIdentifiableEntity.SCHEMA).isEmpty()
    return cdmRelationshipRx.flatMapCompletable { relationshipMissing ->
        if (relationshipMissing) {
            createCDMPersonDeviceRelationship(relationshipId, locus, CDMDocumentState.REQUESTED)?.let {
                save(it)
            } ?: Completable.complete().also {
                SLog.w("Could not create CDMPersonDeviceRelationship from relationship id while saving data log")
            }
        } else {
            Completable.complete()
        }
    }
}

/**
 * Builds the relationship id from belongsTo and refImplant in that order, and returns null when
 * refImplant is unset.
 */
fun CDMDeviceConfiguration.getCDMPersonDeviceRelationshipId(): CDMRelationshipIdentifier<CDMPersonDeviceRelationship>? {
    val belongsTo = this.belongsTo
    val refImplant = this.refImplant ?: return null
    return CDMRelationshipIdentifier(belongsTo, refImplant)
}

/**
 * Reads programsData on each access and builds a new list every time.
 */
internal val DeviceConfigurationContainer.cdsPrograms: List<CdsProgram>
    get() = getCdsPrograms(this.programsData)

/**
 * Wraps the account id and the recipient id from the device as root identifiers in a
 * HashedIdentifier, and does no hashing itself.
 */
fun hashRecipientId(accountPrivarioId: UUID, recipientIdFromSp: UUID): HashedIdentifier<CDMPerson> =
    HashedIdentifier(CDMRootIdentifier(accountPrivarioId), CDMRootIdentifier(recipientIdFromSp))
