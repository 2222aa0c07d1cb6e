/*
 * Holds one recipient's device configuration as a Room row, flattened from the device container
 * into the cloud API's program and electrode types. The secondary constructor does the mapping: it
 * hashes the recipient id and the implant id with the account owner's id, converts each program
 * and each electrode flagging entry, and starts the row with no sync time and zero failures. Only
 * lastSync and failedAttempts track syncing. convertToNsApiDeviceConfiguration later reads
 * programs, flaggingState and refImplant back out to build the cloud payload.
 */
package com.privario.cds.deviceconfiguration

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.privario.cdm.CDMDeviceConfiguration
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.JsonExtensions
import com.privario.cds.HashedIdentifier
import com.privario.cds.account.UserAccountInformation
import com.privario.cds.extensions.hashRecipientId
import com.privario.nsapi.cloud.model.DeviceConfiguration
import com.privario.nsapi.cloud.model.DeviceConfigurationElectrodeFlagging
import com.privario.nsapi.cloud.model.ElectrodeItems
import com.privario.nsapi.cloud.model.ProgramItems
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.id
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.toLocus
import com.privario.spapi.`val`.AutomaticClassifierConfigurationVal
import com.privario.spapi.`val`.ElectrodeFlaggingState2StatusVal
import com.privario.spapi.`val`.ProgramDesiredOutputStateVal
import java.time.Instant
import java.util.UUID

/**
 * The hashed recipient and the configuration id together identify a row, so the same configuration
 * seen for two recipients gives two rows, while one recipient and one configuration always address
 * a single row.
 */
@Entity(
    primaryKeys = ["hashedRecipientId", "deviceConfigurationId"],
    tableName = DeviceConfigurationData.TABLE_NAME
)
/**
 * Room applies this converter to columns whose types it cannot store directly, such as the hashed
 * identifiers and the lists.
 */
@TypeConverters(DeviceConfigTypesConverter::class)
data class DeviceConfigurationData(
    @ColumnInfo(name = "hashedRecipientId")
    val hashedRecipientId: HashedIdentifier<CDMPerson>,
    @ColumnInfo(name = "deviceConfigurationId")
    val deviceConfigurationId: UUID,
    @ColumnInfo(name = "locus")
    val locus: Locus,
    @ColumnInfo(name = "implantId")
    val implantId: UUID,
    @ColumnInfo(name = "refImplant")
    val refImplant: HashedIdentifier<CDMPerson>,
    @ColumnInfo(name = "programs")
    val programs: List<ProgramItems>?,
    @ColumnInfo(name = "flaggingState")
    val flaggingState: List<ElectrodeItems>?,
    @ColumnInfo(name = "lastSync")
    val lastSync: Instant?,
    @ColumnInfo(name = "failedAttempts")
    val failedAttempts: Int
) {

    /**
     * Builds a new record from a device container, starting with no sync time and zero failed
     * attempts. Throws if the owner id is not a UUID.
     */
    constructor(
        accountInformation: UserAccountInformation,
        config: DeviceConfigurationContainer
    ) : this(
        hashedRecipientId = hashRecipientId(
            accountInformation.owner.cdmPerson.id.toUUID()!!,
            config.recipient.id,
        ),
        deviceConfigurationId = config.configuration.id,
        locus = config.implant.locus.get().toLocus(),
        implantId = config.implant.id,
        refImplant = hashRecipientId(
            accountInformation.owner.cdmPerson.id.toUUID()!!,
            config.implant.id
        ),
        programs = config.programs.map {
            // The classifier flag and the icon stay null when the program has none. refMap is set
            // only when a map with a unique identifier is attached, and then holds that identifier
            // serialised to a JSON string.
            ProgramItems(
                automaticClassifierEnabled = it.program.automaticClassifier?.isEnabled(),
                icon = it.program.icon?.get()?.let { icon ->
                    icon.name
                },
                outputStates = it.program.desiredOutputState.toOutputStates(),
                refMap = it.map?.uniqueIdentifier?.get()?.let { id ->
                    JsonExtensions.serialiseToString(id)
                },
                sensitivity = it.program.sensitivity.get().toInt(),
                volume = it.program.volume.get().toInt()
            )
        },
        flaggingState = config.implant.flaggingState.get().map {
            // Either field may end up null: electrode when no number is given, and flaggingStatus
            // when the status is absent or UNSUPPORTED_VALUE.
            ElectrodeItems(
                electrode = it.electrodeNumber?.get()?.toInt(),
                flaggingStatus = it.status?.get().let { status ->
                    status?.let { stat ->
                        when (stat) {
                            ElectrodeFlaggingState2StatusVal.Enum.UNFLAGGED ->
                                ElectrodeItems.FlaggingStatus.UNFLAGGED

                            ElectrodeFlaggingState2StatusVal.Enum.AUTOMATICALLY_FLAGGED ->
                                ElectrodeItems.FlaggingStatus.AUTOMATICALLY_FLAGGED

                            ElectrodeFlaggingState2StatusVal.Enum.MANUALLY_FLAGGED ->
                                ElectrodeItems.FlaggingStatus.MANUALLY_FLAGGED

                            ElectrodeFlaggingState2StatusVal.Enum.LEAKY_CAPACITOR_FLAGGED ->
                                ElectrodeItems.FlaggingStatus.LEAKY_CAPACITOR_FLAGGED

                            ElectrodeFlaggingState2StatusVal.Enum.UNSUPPORTED_VALUE ->
                                null
                        }
                    }
                },
            )
        },
        lastSync = null,
        failedAttempts = 0
    )

    companion object {

        // Builds the owned identifier that mirrors this table's key, with the hashed recipient as
        // owner and the configuration id as the owned root.
        fun createDeviceConfigurationIdentifier(
            hashedRecipientId: HashedIdentifier<CDMPerson>,
            deviceConfigurationId: UUID
        ) =
            CDMOwnedIdentifier<CDMDeviceConfiguration>(
                owner = hashedRecipientId.hashed,
                owned = CDMRootIdentifier(deviceConfigurationId)
            )

        // The when is exhaustive over the enum, so adding a value breaks compilation here. SCAN
        // and SCANX count as enabled, while NONE and UNSUPPORTED_VALUE do not.
        private fun AutomaticClassifierConfigurationVal.isEnabled() =
            when (get()) {
                AutomaticClassifierConfigurationVal.Enum.NONE,
                AutomaticClassifierConfigurationVal.Enum.UNSUPPORTED_VALUE,
                -> false
                AutomaticClassifierConfigurationVal.Enum.SCAN,
                AutomaticClassifierConfigurationVal.Enum.SCANX,
                -> true
            }

        // Flags map in a fixed order: a state with both isCi and isAco true gives [CI, ACO], and
        // neither gives an empty list.
        private fun ProgramDesiredOutputStateVal.toOutputStates(): List<ProgramItems.OutputStates> =
            buildList {
                if (isCi) add(ProgramItems.OutputStates.CI)
                if (isAco) add(ProgramItems.OutputStates.ACO)
            }

        const val TABLE_NAME = "DeviceConfiguration"
    }

    /**
     * Only programs, flagging and the implant reference are sent, and both lists pass through as
     * stored, null included. The hashed implant reference is turned back into a UUID and
     * JSON-serialised, which throws if toUUID gives null.
     */
    fun convertToNsApiDeviceConfiguration(): DeviceConfiguration =
        DeviceConfiguration(
            programs = programs,
            refImplant = JsonExtensions.serialiseToString(
                refImplant.hashed.toUUID()!!
            ),
            electrodeFlagging = DeviceConfigurationElectrodeFlagging(electrodes = flaggingState)
        )
}
