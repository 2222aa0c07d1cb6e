/*
 * Turns account, permission, device and app-mode state into analytics user properties, super
 * properties and events. Setters wrap values in AnalyticsPropertyEvent register or unregister
 * messages for propertyManager, while the log methods pass an event and its properties straight to
 * adapter.logEvent. Most conversions from device or account values into property objects happen in
 * NucleusSmartAnalyticsMapper, so this class mostly picks keys and controls the order of
 * notifications. Several list-valued setters first unregister every key for a side and then
 * register the new set, so entries left from an earlier, longer list are dropped. The only local
 * state is a map of firmware versions per side, which is guarded by its own lock.
 */
package com.privario.nucleussmart.core.analytics

import com.privario.analytics.events.HomeEvent
import com.privario.analytics.events.IssueEvent
import com.privario.analytics.events.PermissionsEvent
import com.privario.analytics.events.SystemEvent
import com.privario.analytics.properties.ApplicationModeOriginProperty
import com.privario.analytics.properties.CrashIdentifierProperty
import com.privario.analytics.properties.CrashReasonProperty
import com.privario.analytics.properties.EnablingStreamingStageProperty
import com.privario.analytics.properties.HearingDeviceTypeProperty
import com.privario.analytics.properties.PermissionTypeProperty
import com.privario.analytics.properties.SideProperty
import com.privario.analytics.properties.SoundProcessorManufacturerTypeProperty
import com.privario.analytics.properties.StaleDiffieHellmanKeyIssueSourceProperty
import com.privario.analytics.super_properties.ApplicationModeProperty
import com.privario.analytics.super_properties.BondedDevicesProperty
import com.privario.analytics.super_properties.ClinicianDefinedConfigurationProperty
import com.privario.analytics.super_properties.HearingAidActiveProgramProperty
import com.privario.analytics.super_properties.HearingAidActiveProgramSlotProperty
import com.privario.analytics.super_properties.HearingAidFirmwareVersionProperty
import com.privario.analytics.super_properties.HearingAidManufacturerProperty
import com.privario.analytics.super_properties.HearingAidModelProperty
import com.privario.analytics.super_properties.ImplantModelProperty
import com.privario.analytics.super_properties.OnboardedConfigurationProperty
import com.privario.analytics.super_properties.SoundProcessorActiveProgramProperty
import com.privario.analytics.super_properties.SoundProcessorActiveProgramSlotProperty
import com.privario.analytics.super_properties.SoundProcessorFirmwareVersionProperty
import com.privario.analytics.super_properties.SoundProcessorManufacturerProperty
import com.privario.analytics.super_properties.SoundProcessorModelProperty
import com.privario.analytics.user_properties.ASHASupportedProperty
import com.privario.analytics.user_properties.AgeBucketProperty
import com.privario.analytics.user_properties.ClinicianAllowedAutoTelecoilProperty
import com.privario.analytics.user_properties.ClinicianAllowedSensitivityProperty
import com.privario.analytics.user_properties.ClinicianAllowedSpatialNRProperty
import com.privario.analytics.user_properties.ClinicianAllowedTelecoilProperty
import com.privario.analytics.user_properties.ClinicianAllowedTinnitusMaskerProperty
import com.privario.analytics.user_properties.ClinicianAllowedVolumeProperty
import com.privario.analytics.user_properties.ClinicianAllowedWiredAccessoryProperty
import com.privario.analytics.user_properties.ClinicianAllowedWirelessAccessoryProperty
import com.privario.analytics.user_properties.L2CAPStreamsSupportedProperty
import com.privario.analytics.user_properties.LEAudioBroadcastAssistantSupportedProperty
import com.privario.analytics.user_properties.LEAudioBroadcastSourceSupportedProperty
import com.privario.analytics.user_properties.LEAudioSupportedProperty
import com.privario.analytics.user_properties.MapAllowedBTProperty
import com.privario.analytics.user_properties.MapAllowedMVProperty
import com.privario.analytics.user_properties.RoleCarerProperty
import com.privario.analytics.user_properties.RoleClinicianProperty
import com.privario.analytics.user_properties.RoleOtherProperty
import com.privario.analytics.user_properties.RoleRecipientProperty
import com.privario.analytics.user_properties.RoleUnknownProperty
import com.privario.cds.account.UserAccountInformation
import com.privario.lego.compattooth.CompatBluetoothFeatures
import com.privario.lego.haapi.HaBrand
import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.getAllHearingAidAudioSourceTypeProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.getAllHearingAidProgramSlotProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.getAllSoundProcessorAudioSourceProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.getAllSoundProcessorProgramSlotProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapBluetoothFeatureSupportProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapDidComeFromDemoToApplicationNewModeProperty
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToAccountProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToAgeBucketProperty
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToAllHearingAidAudioSourceProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToAllHearingAidAudioSourceTypeProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToAllHearingAidProgramSlotProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToAllSoundProcessorAudioSourceProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToAllSoundProcessorAudioSourceTypeProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToAllSoundProcessorProgramSlotProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToBluetoothStateProperty
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToConsentProperty
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToCrashExceptionProperty
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToCrashTimeProperty
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToHearingAidProgramProperty
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToImplantModelTypeProperty
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToLateralityConfiguration
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToLogOutReason
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToPermissionProperties
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToPermissionSectionProgressionProperty
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToSlotNumberProperty
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToSoundProcessorModel
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper.mapToSoundProcessorProgramProperty
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.nucleussmart.device.abstraction.spapi.model.DateOfBirth
import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.sabretooth.analytics.HaapiAnalyticsLogger
import com.privario.sabretooth.analytics.SpapiConnectorAnalyticsLogger
import com.privario.sabretooth.analytics.analyticsSingleSideProperty
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.Permission
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.sabretooth.util.analytics.AnalyticsPropertyEvent
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager
import com.privario.spapi.SpapiClient
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.ClinicallyAllowedFeaturesVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.ImplantModelVal
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsLogger

import java.util.Date
import java.util.Locale

/**
 * Implements the common, SPAPI-connector and HAAPI logger interfaces, so one instance serves all
 * three callers. The adapter sends events and flushes, the property manager holds user and super
 * properties, and firmware-update screen events are delegated to firmwareUpdateAnalyticsLogger.
 */
class NucleusSmartAnalyticsLogger(
    private val adapter: AnalyticsAdapter,
    private val propertyManager: AnalyticsPropertyManager,
    private val firmwareUpdateAnalyticsLogger: FirmwareUpdateAnalyticsLogger,
) : NucleusSmartCommonAnalyticsLogger,
    SpapiConnectorAnalyticsLogger,
    HaapiAnalyticsLogger {

    /**
     * Last firmware version reported for each side by setSoundProcessorFirmwareVersion, which is
     * the only code here that writes it. Accesses are wrapped in synchronized on the map itself,
     * so setter calls from different threads do not corrupt it.
     */
    private val firmwareVersions = mutableMapOf<Locus, String>()

    override fun flush() {
        // Only the adapter is flushed; property notifications already sent to propertyManager are
        // not touched here.
        adapter.flush()
    }

    operator fun invoke(action: NucleusSmartAnalyticsLogger.() -> Unit) {
        // Runs the block with this logger as receiver, on the calling thread and at once, so
        // callers can write logger { setX(...); logY(...) }. No batching, locking or flushing is
        // added around the block.
        this.action()
    }

    override fun setUserAccount(information: UserAccountInformation) {
        // The device's default locale is read at the moment of the call and handed to the mapper
        // with the account data. A later locale change does not re-register these properties until
        // setUserAccount is called again.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterUser(
                mapToAccountProperties(information, Locale.getDefault())
            )
        )
    }

    override fun clearUserAccount() {
        // Only the five role keys are removed. Other user properties, such as the age bucket or
        // the permission properties, stay registered until their own clear method runs.
        propertyManager.notify(
            AnalyticsPropertyEvent.UnregisterUser(
                listOf(
                    RoleRecipientProperty.key(),
                    RoleClinicianProperty.key(),
                    RoleCarerProperty.key(),
                    RoleUnknownProperty.key(),
                    RoleOtherProperty.key()
                )
            )
        )
    }

    fun logPermissionProperties(
        permissions: Map<Permission, Permission.Status>
    ) {
        // Despite its name this sends no event: it registers user properties built from each
        // permission's status through the mapper.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterUser(
                mapToPermissionProperties(permissions)
            )
        )
    }

    fun setRecipientInformation(dob: DateOfBirth) {
        // Only an age bucket derived from the date of birth is registered, not the date itself.
        // clearRecipientInformation removes the same key.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterUser(
                listOf(
                    mapToAgeBucketProperty(dob)
                )
            )
        )
    }

    override fun clearRecipientInformation() {
        propertyManager.notify(
            AnalyticsPropertyEvent.UnregisterUser(
                listOf(
                    AgeBucketProperty.key()
                )
            )
        )
    }

    fun setApplicationMode(mode: ApplicationModeProperty) {
        // The given property is registered as it is, with no mapping. There is no matching clear
        // method in this class.
        propertyManager.notify(AnalyticsPropertyEvent.RegisterSuper(listOf(mode)))
    }

    override fun setOnboardedConfiguration(laterality: Laterality) {
        // The onboarding laterality is first mapped to a configuration value, then wrapped as a
        // super property. clearOnboardedConfiguration removes it by its key.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                listOf(
                    OnboardedConfigurationProperty(
                        mapToLateralityConfiguration(laterality)
                    )
                )
            )
        )
    }

    override fun clearOnboardedConfiguration() {
        propertyManager.notify(
            AnalyticsPropertyEvent.UnregisterSuper(
                listOf(
                    OnboardedConfigurationProperty.key()
                )
            )
        )
    }

    override fun setBluetoothFeatureSupport(bluetoothFeatureSupport: CompatBluetoothFeatures) {
        // All five Bluetooth feature keys are unregistered before any new values are set. This
        // comes first so that support a device no longer reports is not left from an earlier call.
        propertyManager.notify(
            AnalyticsPropertyEvent.UnregisterUser(
                listOf(
                    ASHASupportedProperty.key(),
                    LEAudioSupportedProperty.key(),
                    LEAudioBroadcastSourceSupportedProperty.key(),
                    L2CAPStreamsSupportedProperty.key(),
                    LEAudioBroadcastAssistantSupportedProperty.key()
                )
            )
        )

        // Registration happens only when the mapper returns a list. If it returns null, the call
        // ends with none of the five feature keys registered, rather than keeping older values.
        mapBluetoothFeatureSupportProperties(bluetoothFeatureSupport)?.let { features ->
            propertyManager.notify(AnalyticsPropertyEvent.RegisterUser(features))
        }
    }

    override fun setBondedDevices(bondedDevices: List<String>) {
        // The whole list goes into one super property. An empty list is registered as an empty
        // value rather than clearing the key; clearBondedDevices does the clearing.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                listOf(
                    BondedDevicesProperty(bondedDevices)
                )
            )
        )
    }

    override fun clearBondedDevices() {
        propertyManager.notify(
            AnalyticsPropertyEvent.UnregisterSuper(
                listOf(
                    BondedDevicesProperty.key()
                )
            )
        )
    }

    override fun clearHearingDeviceInformation(
        side: SideProperty,
        deviceType: HearingDeviceTypeProperty?,
    ) {
        // Chooses which device-information super-property keys to drop. For LEFT or RIGHT, any
        // deviceType other than HEARING_AID, including null, selects the sound processor keys. For
        // BOTH, null selects all four sets. Example: (LEFT, null) clears the left sound processor
        // keys only, while (BOTH, null) clears the left and right keys for both sound processors
        // and hearing aids.
        val keys = when (side) {
            SideProperty.LEFT -> if (deviceType == HearingDeviceTypeProperty.HEARING_AID) {
                NucleusSmartAnalyticsMapper.getLeftHearingAidInformationSuperPropertyKeys()
            } else {
                NucleusSmartAnalyticsMapper.getLeftSoundProcessorInformationSuperPropertyKeys()
            }

            SideProperty.RIGHT -> if (deviceType == HearingDeviceTypeProperty.HEARING_AID) {
                NucleusSmartAnalyticsMapper.getRightHearingAidInformationSuperPropertyKeys()
            } else {
                NucleusSmartAnalyticsMapper.getRightSoundProcessorInformationSuperPropertyKeys()
            }

            // For BOTH, the left and right key lists are joined with + into one list, so a single
            // unregister message covers both sides.
            SideProperty.BOTH -> when (deviceType) {
                HearingDeviceTypeProperty.HEARING_AID ->
                    NucleusSmartAnalyticsMapper.getLeftHearingAidInformationSuperPropertyKeys() +
                        NucleusSmartAnalyticsMapper.getRightHearingAidInformationSuperPropertyKeys()

                HearingDeviceTypeProperty.SOUND_PROCESSOR ->
                    NucleusSmartAnalyticsMapper.getLeftSoundProcessorInformationSuperPropertyKeys() +
                        NucleusSmartAnalyticsMapper.getRightSoundProcessorInformationSuperPropertyKeys()

                // Unknown device type: clear everything for both sides
                else ->
                    NucleusSmartAnalyticsMapper.getLeftSoundProcessorInformationSuperPropertyKeys() +
                        NucleusSmartAnalyticsMapper.getRightSoundProcessorInformationSuperPropertyKeys() +
                        NucleusSmartAnalyticsMapper.getLeftHearingAidInformationSuperPropertyKeys() +
                        NucleusSmartAnalyticsMapper.getRightHearingAidInformationSuperPropertyKeys()
            }
        }

        // Every chosen key is removed in one UnregisterSuper message, whatever side and device
        // type selected them.
        propertyManager.notify(AnalyticsPropertyEvent.UnregisterSuper(keys))

        // The clinician-allowed and map-allowed user properties are cleared only when the device
        // type is exactly SOUND_PROCESSOR. They are not stored per side, so clearing one side's
        // sound processor removes them for both sides. A null device type clears the sound
        // processor super keys but leaves these user properties registered.
        if (deviceType == HearingDeviceTypeProperty.SOUND_PROCESSOR) {
            propertyManager.notify(
                AnalyticsPropertyEvent.UnregisterUser(
                    listOf(
                        ClinicianAllowedTelecoilProperty.key(),
                        ClinicianAllowedWiredAccessoryProperty.key(),
                        ClinicianAllowedAutoTelecoilProperty.key(),
                        ClinicianAllowedWirelessAccessoryProperty.key(),
                        ClinicianAllowedVolumeProperty.key(),
                        ClinicianAllowedSensitivityProperty.key(),
                        ClinicianAllowedSpatialNRProperty.key(),
                        ClinicianAllowedTinnitusMaskerProperty.key(),
                        MapAllowedMVProperty.key(),
                        MapAllowedBTProperty.key()
                    )
                )
            )
        }
    }

    override fun setImplantModel(
        side: Locus,
        implantModel: ImplantModelVal.Enum?,
    ) {
        // Keyed per side through analyticsSingleSideProperty. A null implant model is still passed
        // to the mapper, which decides what value gets registered.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                listOf(
                    ImplantModelProperty(
                        side.analyticsSingleSideProperty,
                        mapToImplantModelTypeProperty(implantModel)
                    )
                )
            )
        )
    }

    fun setSoundProcessorManufacturer(
        side: Locus,
        manufacturerProperty: SoundProcessorManufacturerTypeProperty
    ) {
        // The caller supplies an already mapped manufacturer value; this only attaches the side
        // and registers it.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                listOf(
                    SoundProcessorManufacturerProperty(
                        side.analyticsSingleSideProperty,
                        manufacturerProperty
                    )
                )
            )
        )
    }

    override fun setSoundProcessorFirmwareVersion(side: Locus, firmwareVersion: String?) {
        // The map update is done under the map's lock, but the notification below is sent outside
        // it. Two threads setting the same side can therefore reach propertyManager in a different
        // order than they updated the map.
        synchronized(firmwareVersions) {
            // A null version removes this side from the map but sends no unregister, so any
            // version already registered for that side stays. Example: ("v1" for LEFT) followed by
            // (null for LEFT) leaves the map with no LEFT entry, while propertyManager still holds
            // "v1" for LEFT.
            if (firmwareVersion == null) {
                firmwareVersions.remove(side)
            } else {
                firmwareVersions[side] = firmwareVersion
            }
        }

        // A super property is registered only for a non-null version.
        firmwareVersion?.let {
            propertyManager.notify(
                AnalyticsPropertyEvent.RegisterSuper(
                    listOf(
                        SoundProcessorFirmwareVersionProperty(
                            side.analyticsSingleSideProperty,
                            it
                        )
                    )
                )
            )
        }
    }

    override fun setSoundProcessorModel(
        side: Locus,
        processorModel: SoundProcessor.Model?,
    ) {
        // Unlike the firmware setter, a null model is not skipped; it is forwarded to the mapper
        // and registered in whatever form the mapper returns.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                listOf(
                    SoundProcessorModelProperty(
                        side.analyticsSingleSideProperty,
                        mapToSoundProcessorModel(processorModel)
                    )
                )
            )
        )
    }

    fun setClinicianAllowed(
        features: ClinicallyAllowedFeaturesVal,
    ) {
        // Registers eight boolean user properties taken from the clinically allowed features. The
        // two map-allowed flags are set separately by setClinicallyAllowedByMaps, but
        // clearHearingDeviceInformation clears all ten keys together.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterUser(
                listOf(
                    ClinicianAllowedTelecoilProperty(features.isTelecoil),
                    ClinicianAllowedWiredAccessoryProperty(features.isWiredAccessory),
                    ClinicianAllowedAutoTelecoilProperty(features.isAutoTelecoil),
                    ClinicianAllowedWirelessAccessoryProperty(features.isWirelessAccessory),
                    ClinicianAllowedVolumeProperty(features.isVolume),
                    ClinicianAllowedSensitivityProperty(features.isSensitivity),
                    ClinicianAllowedSpatialNRProperty(features.isSpatialNr),
                    ClinicianAllowedTinnitusMaskerProperty(features.isTinnitusMasker)
                )
            )
        )
    }

    fun setClinicallyAllowedByMaps(
        mvAllowedVal: MapAllowedMVProperty,
        btAllowedVal: MapAllowedBTProperty,
    ) {
        // Both properties are built by the caller and registered unchanged in a single message.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterUser(
                listOf(
                    mvAllowedVal,
                    btAllowedVal
                )
            )
        )
    }

    override fun clearClinicianDefinedConfiguration() {
        // Removes only the clinician-defined configuration key; the onboarded configuration has
        // its own clear method.
        propertyManager.notify(
            AnalyticsPropertyEvent.UnregisterSuper(
                listOf(
                    ClinicianDefinedConfigurationProperty.key()
                )
            )
        )
    }

    fun setClinicianDefinedConfiguration(hearingSystemType: SpapiClient.HearingSystemType) {
        // Uses the mapper's overload that takes a HearingSystemType, not the Laterality one used
        // for the onboarded configuration, so both values end up in the same
        // laterality-configuration form.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                listOf(
                    ClinicianDefinedConfigurationProperty(
                        mapToLateralityConfiguration(hearingSystemType)
                    )
                )
            )
        )
    }

    override fun setSoundProcessorAudioSources(locus: Locus, audioSources: List<AudioInputVal>) {
        // All audio-source keys for this locus are removed before the new ones are registered.
        // Example: if the side earlier reported three sources and now reports one, skipping this
        // step would leave the two missing sources registered. Swapping the two notifications
        // would also delete the values just registered.
        propertyManager.notify(
            AnalyticsPropertyEvent.UnregisterSuper(
                getAllSoundProcessorAudioSourceProperties(locus)
            )
        )

        // The mapping has two stages: the inputs are first turned into type properties, and those
        // are then wrapped into super properties keyed by this locus.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                mapToAllSoundProcessorAudioSourceProperties(locus,
                    mapToAllSoundProcessorAudioSourceTypeProperties(audioSources)
                )
            )
        )
    }

    override fun setSoundProcessorActiveProgramAndSlot(
        locus: Locus,
        slot: Int,
        icon: Icon2Val.Enum,
    ) {
        // The program and its slot are registered in the same message, so both values for a side
        // change together. The program comes from the icon through the mapper, and the slot number
        // goes through mapToSlotNumberProperty rather than being used raw.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                listOf(
                    SoundProcessorActiveProgramProperty(
                        locus.analyticsSingleSideProperty,
                        mapToSoundProcessorProgramProperty(icon)
                    ),
                    SoundProcessorActiveProgramSlotProperty(
                        locus.analyticsSingleSideProperty,
                        mapToSlotNumberProperty(slot)
                    )
                )
            )
        )
    }

    override fun setSoundProcessorProgramSlots(locus: Locus, programs: List<Program>) {
        // Uses the same clear-then-register order as the audio sources, so slots missing from a
        // shorter program list do not keep their old values.
        propertyManager.notify(
            AnalyticsPropertyEvent.UnregisterSuper(
                getAllSoundProcessorProgramSlotProperties(locus)
            )
        )

        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                mapToAllSoundProcessorProgramSlotProperties(locus,
                    programs
                )
            )
        )
    }

    //region Sabretooth analytics
    override fun setHearingAidConfiguration(
        side: Locus,
        model: String,
        firmwareVersion: String,
        brand: HaBrand,
    ) {
        // Model, firmware version and manufacturer for one side are registered together. The
        // manufacturer is the brand enum constant's name, so renaming a HaBrand constant changes
        // the reported value.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                listOf(
                    HearingAidModelProperty(side.analyticsSingleSideProperty, model),
                    HearingAidFirmwareVersionProperty(
                        side.analyticsSingleSideProperty,
                        firmwareVersion
                    ),
                    HearingAidManufacturerProperty(
                        side.analyticsSingleSideProperty,
                        brand.name
                    )
                )
            )
        )
    }

    override fun clearHearingAidConfiguration() {
        // Ignores which side changed: for every Locus entry it removes three keys (model,
        // firmware, manufacturer), so one call clears hearing-aid configuration for every side.
        propertyManager.notify(
            AnalyticsPropertyEvent.UnregisterSuper(
                Locus.entries.flatMap {
                    listOf(
                        HearingAidModelProperty.key(it.analyticsSingleSideProperty),
                        HearingAidFirmwareVersionProperty.key(it.analyticsSingleSideProperty),
                        HearingAidManufacturerProperty.key(it.analyticsSingleSideProperty)
                    )
                }
            )
        )
    }

    override fun setHearingAidActiveProgramAndSlot(
        locus: Locus,
        slot: Int,
        environment: HaEnvironment,
    ) {
        // Same structure as the sound processor version, but the program value is mapped from the
        // hearing-aid environment rather than an icon. The slot uses the same slot-number mapping.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                listOf(
                    HearingAidActiveProgramProperty(
                        locus.analyticsSingleSideProperty,
                        mapToHearingAidProgramProperty(environment)
                    ),
                    HearingAidActiveProgramSlotProperty(
                        locus.analyticsSingleSideProperty,
                        mapToSlotNumberProperty(slot)
                    )
                )
            )
        )
    }

    override fun setHearingAidAudioSources(
        locus: Locus,
        audioSources: List<HaProgram>,
        hasPhoneClip: Boolean,
        isCharging: Boolean,
    ) {
        // Old keys for this locus are cleared first, for the same reason as in
        // setSoundProcessorAudioSources.
        propertyManager.notify(
            AnalyticsPropertyEvent.UnregisterSuper(
                getAllHearingAidAudioSourceTypeProperties(locus)
            )
        )

        // The phone-clip and charging flags are passed into the type mapping together with the
        // programs, so they become part of the registered audio-source set for this side.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                mapToAllHearingAidAudioSourceProperties(locus,
                    mapToAllHearingAidAudioSourceTypeProperties(audioSources,
                        hasPhoneClip,
                        isCharging
                    )
                )
            )
        )
    }

    override fun setHearingAidProgramSlots(locus: Locus, programs: List<HaProgram>) {
        // Clear-then-register again: every hearing-aid program-slot key for the locus is removed,
        // then the slots mapped from the given programs are registered.
        propertyManager.notify(
            AnalyticsPropertyEvent.UnregisterSuper(
                getAllHearingAidProgramSlotProperties(locus)
            )
        )

        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                mapToAllHearingAidProgramSlotProperties(locus, programs)
            )
        )
    }

    //endregion Sabretooth analytics

    //region log events
    override fun logAppCrash(crashId: String, crashTime: Date, stackTrace: String?) {
        // A null stack trace becomes an empty crash reason, while the exception mapper gets the
        // raw nullable trace and handles null itself. Crash id and time go with the
        // LAST_SESSION_CRASHED event.
        adapter.logEvent(
            SystemEvent.LAST_SESSION_CRASHED,
            CrashIdentifierProperty(crashId),
            CrashReasonProperty(stackTrace.orEmpty()),
            mapToCrashExceptionProperty(stackTrace),
            mapToCrashTimeProperty(crashTime)
        )
    }

    override fun logSystemLogOut(isForcedLogOut: Boolean) {
        // The forced flag is turned into a reason property, so forced and user-started logouts
        // share one event type.
        adapter.logEvent(
            SystemEvent.LOG_OUT,
            mapToLogOutReason(isForcedLogOut)
        )
    }

    override fun logInAppDownloadAction(consented: Boolean) {
        // Consent and refusal are both sent under the same event, told apart by the mapped consent
        // property.
        adapter.logEvent(
            HomeEvent.IN_APP_UPDATE_DOWNLOAD_CONSENT,
            mapToConsentProperty(consented)
        )
    }

    override fun logInAppInstallAction() {
        // Sent with no properties besides any registered super properties the adapter attaches.
        adapter.logEvent(
            HomeEvent.IN_APP_UPDATE_INSTALLED
        )
    }

    override fun logDiffieHellmanStaleKeyCouldNotUseSessionKey(side: Locus) {
        // The three stale-key methods send the same event with the side, and differ only in the
        // source constant. This one marks that the session key could not be used.
        adapter.logEvent(
            IssueEvent.STALE_DIFFIE_HELMAN_KEY,
            side.analyticsSingleSideProperty,
            StaleDiffieHellmanKeyIssueSourceProperty.COULD_NOT_USE_SESSION_KEY
        )
    }

    override fun logDiffieHellmanStaleKeyPptVerifyFailed(side: Locus) {
        // Same event as above, with the source marked as a failed PPT verification.
        adapter.logEvent(
            IssueEvent.STALE_DIFFIE_HELMAN_KEY,
            side.analyticsSingleSideProperty,
            StaleDiffieHellmanKeyIssueSourceProperty.PPT_VERIFY_FAILED
        )
    }

    override fun logDiffieHellmanStaleKeyCryptoError(side: Locus) {
        // Same event as above, with the source marked as a crypto error.
        adapter.logEvent(
            IssueEvent.STALE_DIFFIE_HELMAN_KEY,
            side.analyticsSingleSideProperty,
            StaleDiffieHellmanKeyIssueSourceProperty.CRYPTO_ERROR
        )
    }

    override fun logEnableStreaming(side: Locus, stage: EnablingStreamingStageProperty) {
        // The stage is passed through unchanged, together with the side it applies to.
        adapter.logEvent(
            SystemEvent.ENABLING_STREAMING,
            side.analyticsSingleSideProperty,
            stage
        )
    }

    /**
     * Send event when location permission is granted or denied.
     */
    override fun logLocationPermissionGranted(isGranted: Boolean) {
        // The permission type is always LOCATION here. Granted or denied is expressed through the
        // mapped section-progression property, not a separate event.
        adapter.logEvent(
            PermissionsEvent.PERMISSION_CHANGED,
            PermissionTypeProperty.LOCATION,
            mapToPermissionSectionProgressionProperty(isGranted)
        )
    }

    fun logBluetoothStateChanged(isOn: Boolean) {
        // On and off both use the same event; the mapped state property tells them apart.
        adapter.logEvent(
            SystemEvent.BLUETOOTH_STATE_CHANGED,
            mapToBluetoothStateProperty(isOn)
        )
    }

    /**
     * Firmware update analytics events
     */
    fun logFirmwareUpdateReleaseNotesScreen() {
        // Delegated whole to the firmware update logger, not to this class's adapter.
        firmwareUpdateAnalyticsLogger.logFirmwareUpdateReleaseNotesScreen()
    }
    //endregion log events

//region Application switch mode analytics
    override fun logApplicationModeChangedFromBackButton(didComeFromDemo: Boolean) {
        // All eight mode-change methods send APPLICATION_MODE_CHANGED with the new mode derived
        // from didComeFromDemo, and differ only in the fixed origin constant. Adding a new entry
        // point means adding a method with its own origin value.
        adapter.logEvent(
            HomeEvent.APPLICATION_MODE_CHANGED,
            mapDidComeFromDemoToApplicationNewModeProperty(didComeFromDemo),
            ApplicationModeOriginProperty.BACK_BUTTON
        )
    }

    override fun logApplicationModeChangedFromAppMenu(didComeFromDemo: Boolean) {
        adapter.logEvent(
            HomeEvent.APPLICATION_MODE_CHANGED,
            mapDidComeFromDemoToApplicationNewModeProperty(didComeFromDemo),
            ApplicationModeOriginProperty.APPLICATION_MENU
        )
    }

    override fun logApplicationModeChangedFromUrl(didComeFromDemo: Boolean) {
        // Origin recorded as a URL redirect.
        adapter.logEvent(
            HomeEvent.APPLICATION_MODE_CHANGED,
            mapDidComeFromDemoToApplicationNewModeProperty(didComeFromDemo),
            ApplicationModeOriginProperty.URL_REDIRECT
        )
    }

    override fun logApplicationModeChangedFromWelcome(didComeFromDemo: Boolean) {
        adapter.logEvent(
            HomeEvent.APPLICATION_MODE_CHANGED,
            mapDidComeFromDemoToApplicationNewModeProperty(didComeFromDemo),
            ApplicationModeOriginProperty.WELCOME_READY_TO_LOGIN
        )
    }

    override fun logApplicationModeChangedFromPairing(didComeFromDemo: Boolean) {
        adapter.logEvent(
            HomeEvent.APPLICATION_MODE_CHANGED,
            mapDidComeFromDemoToApplicationNewModeProperty(didComeFromDemo),
            ApplicationModeOriginProperty.PAIRING_PREPARATION
        )
    }

    override fun logApplicationModeChangedFromAlert(didComeFromDemo: Boolean) {
        adapter.logEvent(
            HomeEvent.APPLICATION_MODE_CHANGED,
            mapDidComeFromDemoToApplicationNewModeProperty(didComeFromDemo),
            ApplicationModeOriginProperty.ALERT
        )
    }

    override fun logApplicationModeChangedFromDemoNavigation(didComeFromDemo: Boolean) {
        adapter.logEvent(
            HomeEvent.APPLICATION_MODE_CHANGED,
            mapDidComeFromDemoToApplicationNewModeProperty(didComeFromDemo),
            ApplicationModeOriginProperty.DEMO_MODE_NAVIGATION
        )
    }

    override fun logApplicationModeChangedFromRemoteCareQR(didComeFromDemo: Boolean) {
        // Origin recorded as the remote check QR entry.
        adapter.logEvent(
            HomeEvent.APPLICATION_MODE_CHANGED,
            mapDidComeFromDemoToApplicationNewModeProperty(didComeFromDemo),
            ApplicationModeOriginProperty.REMOTE_CHECK_QR
        )
    }
//endregion
}
