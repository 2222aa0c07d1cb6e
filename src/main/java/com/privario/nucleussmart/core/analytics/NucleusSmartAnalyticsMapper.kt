/*
 * Turns device, account, permission and app state into analytics property values, and builds the
 * lists of property keys that belong to each side's sound processor or hearing aid. Device data
 * such as Program, HaProgram and AudioInputVal is first reduced to enum-like type properties, then
 * wrapped in side-specific property objects, using locus.analyticsSingleSideProperty to pick the
 * side. The key-list getters run the same mappers over every enum entry and take the imported keys
 * extension of the result, so the key lists follow the same key rules as the values reported. The
 * object keeps no state, so calls can come in any order.
 */
package com.privario.nucleussmart.core.analytics

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.keys
import com.privario.analytics.properties.ApplicationNewModeProperty
import com.privario.analytics.properties.BluetoothStateProperty
import com.privario.analytics.properties.PrivarioAudioSourceTypeProperty
import com.privario.analytics.properties.ConsentProperty
import com.privario.analytics.properties.CrashExceptionNameProperty
import com.privario.analytics.properties.CrashTimeProperty
import com.privario.analytics.properties.GNAudioSourceTypeProperty
import com.privario.analytics.properties.HearingAidProgramProperty
import com.privario.analytics.properties.ImplantModelTypeProperty
import com.privario.analytics.properties.LateralityConfigurationProperty
import com.privario.analytics.properties.LogOutReasonProperty
import com.privario.analytics.properties.PermissionSectionProgressionProperty
import com.privario.analytics.properties.SingleSideProperty
import com.privario.analytics.properties.SlotNumberProperty
import com.privario.analytics.properties.SoundProcessorModelTypeProperty
import com.privario.analytics.properties.SoundProcessorProgramProperty
import com.privario.analytics.super_properties.ApplicationModeProperty
import com.privario.analytics.super_properties.HearingAidActiveProgramProperty
import com.privario.analytics.super_properties.HearingAidActiveProgramSlotProperty
import com.privario.analytics.super_properties.HearingAidAudioSourceProperty
import com.privario.analytics.super_properties.HearingAidFirmwareVersionProperty
import com.privario.analytics.super_properties.HearingAidManufacturerProperty
import com.privario.analytics.super_properties.HearingAidModelProperty
import com.privario.analytics.super_properties.HearingAidProgramSlotProperty
import com.privario.analytics.super_properties.ImplantModelProperty
import com.privario.analytics.super_properties.SoundProcessorActiveProgramProperty
import com.privario.analytics.super_properties.SoundProcessorActiveProgramSlotProperty
import com.privario.analytics.super_properties.SoundProcessorAudioSourceProperty
import com.privario.analytics.super_properties.SoundProcessorFirmwareVersionProperty
import com.privario.analytics.super_properties.SoundProcessorManufacturerProperty
import com.privario.analytics.super_properties.SoundProcessorModelProperty
import com.privario.analytics.super_properties.SoundProcessorProgramSlotProperty
import com.privario.analytics.user_properties.ASHASupportedProperty
import com.privario.analytics.user_properties.AgeBucketProperty
import com.privario.analytics.user_properties.BackgroundLocationAuthorizationStatusProperty
import com.privario.analytics.user_properties.BluetoothAuthorizationStatusProperty
import com.privario.analytics.user_properties.CameraAuthorizationStatusProperty
import com.privario.analytics.user_properties.L2CAPStreamsSupportedProperty
import com.privario.analytics.user_properties.LEAudioBroadcastAssistantSupportedProperty
import com.privario.analytics.user_properties.LEAudioBroadcastSourceSupportedProperty
import com.privario.analytics.user_properties.LEAudioSupportedProperty
import com.privario.analytics.user_properties.LanguageCodeProperty
import com.privario.analytics.user_properties.LanguageProperty
import com.privario.analytics.user_properties.LocationAuthorizationStatusProperty
import com.privario.analytics.user_properties.MicrophoneAuthorizationStatusProperty
import com.privario.analytics.user_properties.NotificationAuthorizationStatusProperty
import com.privario.analytics.user_properties.PlatformProperty
import com.privario.analytics.user_properties.RoleCarerProperty
import com.privario.analytics.user_properties.RoleClinicianProperty
import com.privario.analytics.user_properties.RoleOtherProperty
import com.privario.analytics.user_properties.RoleRecipientProperty
import com.privario.analytics.user_properties.RoleUnknownProperty
import com.privario.cds.account.UserAccountInformation
import com.privario.lego.compattooth.CompatBluetoothFeatures
import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.device.abstraction.spapi.model.DateOfBirth
import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.nucleussmart.device.abstraction.spapi.model.index
import com.privario.sabretooth.analytics.CommonAnalyticsMapper
import com.privario.sabretooth.analytics.analyticsSingleSideProperty
import com.privario.sabretooth.analytics.locus
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.getAbstractAccessoryType
import com.privario.sabretooth.util.Permission
import com.privario.spapi.SpapiClient
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.ImplantModelVal

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Contains mapping logic for analytic properties
 */
object NucleusSmartAnalyticsMapper {

    /**
     * Only slots 0 to 3 have named values. Any other index becomes NA: 4, 7 and -1 all map to NA.
     */
    fun mapToSlotNumberProperty(
        programSlot: Int
    ): SlotNumberProperty {
        return when (programSlot) {
            0 -> SlotNumberProperty.ZERO
            1 -> SlotNumberProperty.ONE
            2 -> SlotNumberProperty.TWO
            3 -> SlotNumberProperty.THREE
            else -> SlotNumberProperty.NA
        }
    }

    /**
     * Produces one slot property per program in input order, with no merging of duplicates. The
     * program kind comes from the program's icon, and the slot comes from
     * program.activeProgram.index run through mapToSlotNumberProperty. For example, a program at
     * index 5 gets slot NA.
     */
    fun mapToAllSoundProcessorProgramSlotProperties(
        locus: Locus,
        programs: List<Program>
    ): List<SoundProcessorProgramSlotProperty> {
        return programs.map { program ->
            SoundProcessorProgramSlotProperty(
                singleSideProperty = locus.analyticsSingleSideProperty,
                soundProcessorProgramProperty = mapToSoundProcessorProgramProperty(program.icon),
                slotNumberProperty = mapToSlotNumberProperty(program.activeProgram.index)
            )
        }
    }

    /**
     * Builds a key for every SlotNumberProperty entry, NA included, whatever programs the device
     * has. The list therefore covers every slot key a side could ever report, and its length
     * equals the number of slot entries.
     */
    fun getAllSoundProcessorProgramSlotProperties(locus: Locus): List<String> {
        return SlotNumberProperty.entries.map {
            SoundProcessorProgramSlotProperty.key(
                singleSideProperty = locus.analyticsSingleSideProperty,
                slotNumberProperty = it
            )
        }
    }

    fun getLeftSoundProcessorInformationSuperPropertyKeys(): List<String> {
        return soundProcessorInformationSuperPropertyKeysBySide(SingleSideProperty.LEFT)
    }

    fun getRightSoundProcessorInformationSuperPropertyKeys(): List<String> {
        return soundProcessorInformationSuperPropertyKeysBySide(SingleSideProperty.RIGHT)
    }

    /**
     * Collects every super property key that describes one side's sound processor: the
     * single-value keys first, then one key per audio source type and one per slot. The
     * Locus-based helpers need side.locus to turn the side back into a Locus.
     */
    private fun soundProcessorInformationSuperPropertyKeysBySide(side: SingleSideProperty): List<String> {
        val keys = mutableListOf<String>()
        keys.add(SoundProcessorFirmwareVersionProperty.key(side))
        keys.add(ImplantModelProperty.key(side))
        keys.add(SoundProcessorModelProperty.key(side))
        keys.add(SoundProcessorProgramSlotProperty.key(side, SlotNumberProperty.ONE))
        keys.add(SoundProcessorActiveProgramProperty.key(side))
        keys.add(SoundProcessorActiveProgramSlotProperty.key(side))
        keys.add(SoundProcessorManufacturerProperty.key(side))
        // Covers every PrivarioAudioSourceTypeProperty entry, including sources the device does
        // not currently have.
        keys.addAll(getAllSoundProcessorAudioSourceProperties(locus = side.locus))
        keys.addAll(getAllSoundProcessorProgramSlotProperties(locus = side.locus))
        return keys
    }

    fun getLeftHearingAidInformationSuperPropertyKeys(): List<String> {
        return hearingAidInformationSuperPropertyKeysBySide(SingleSideProperty.LEFT)
    }

    fun getRightHearingAidInformationSuperPropertyKeys(): List<String> {
        return hearingAidInformationSuperPropertyKeysBySide(SingleSideProperty.RIGHT)
    }

    /**
     * Hearing aid version of the sound processor key list. It holds five single-value keys
     * followed by one key per GN audio source type and one key per program slot for the side.
     */
    private fun hearingAidInformationSuperPropertyKeysBySide(side: SingleSideProperty): List<String> {
        val keys = mutableListOf<String>()
        keys.add(HearingAidActiveProgramProperty.key(side))
        keys.add(HearingAidActiveProgramSlotProperty.key(side))
        keys.add(HearingAidManufacturerProperty.key(side))
        keys.add(HearingAidModelProperty.key(side))
        keys.add(HearingAidFirmwareVersionProperty.key(side))
        keys.addAll(getAllHearingAidAudioSourceTypeProperties(locus = side.locus))
        keys.addAll(getAllHearingAidProgramSlotProperties(locus = side.locus))
        return keys
    }

    /**
     * The when has no else branch, so adding an entry to Icon2Val.Enum stops compilation here
     * until that entry is mapped. ICON_1 to ICON_4 map to the generic PROGRAM_1 to PROGRAM_4.
     * UNSUPPORTED_VALUE maps to UNSUPPORTED.
     */
    fun mapToSoundProcessorProgramProperty(
        icon: Icon2Val.Enum
    ): SoundProcessorProgramProperty {
        return when (icon) {
            Icon2Val.Enum.UNSUPPORTED_VALUE -> SoundProcessorProgramProperty.UNSUPPORTED
            Icon2Val.Enum.MUSIC -> SoundProcessorProgramProperty.MUSIC
            Icon2Val.Enum.TV -> SoundProcessorProgramProperty.TV
            Icon2Val.Enum.CAR -> SoundProcessorProgramProperty.CAR
            Icon2Val.Enum.AUTO -> SoundProcessorProgramProperty.AUTO
            Icon2Val.Enum.CAFE -> SoundProcessorProgramProperty.CAFE
            Icon2Val.Enum.DISTANCE -> SoundProcessorProgramProperty.DISTANCE
            Icon2Val.Enum.FF_IN_SCAN -> SoundProcessorProgramProperty.FF_IN_SCAN
            Icon2Val.Enum.GROUP -> SoundProcessorProgramProperty.GROUP
            Icon2Val.Enum.HOME -> SoundProcessorProgramProperty.HOME
            Icon2Val.Enum.OUTDOOR -> SoundProcessorProgramProperty.OUTDOOR
            Icon2Val.Enum.ICON_1 -> SoundProcessorProgramProperty.PROGRAM_1
            Icon2Val.Enum.ICON_2 -> SoundProcessorProgramProperty.PROGRAM_2
            Icon2Val.Enum.ICON_3 -> SoundProcessorProgramProperty.PROGRAM_3
            Icon2Val.Enum.ICON_4 -> SoundProcessorProgramProperty.PROGRAM_4
            Icon2Val.Enum.ONE_ON_ONE -> SoundProcessorProgramProperty.ONE_ON_ONE
            Icon2Val.Enum.SCHOOL -> SoundProcessorProgramProperty.SCHOOL
            Icon2Val.Enum.SHOPPING -> SoundProcessorProgramProperty.SHOPPING
            Icon2Val.Enum.WORK -> SoundProcessorProgramProperty.WORK
        }
    }

    /**
     * Counts how often each source type occurs and emits one property per distinct type, with the
     * count as its value. For example, [A, A, B] gives A with value 2 and B with value 1. Types
     * that do not occur produce no property, so an empty list gives an empty result.
     */
    fun mapToAllSoundProcessorAudioSourceProperties(
        locus: Locus,
        audioSources: List<PrivarioAudioSourceTypeProperty>
    ): List<SoundProcessorAudioSourceProperty> {
        // groupingBy followed by eachCount collapses duplicates into a single entry per source,
        // with its occurrence count.
        return audioSources
            .groupingBy { it }
            .eachCount()
            .map { (source, count) ->
                SoundProcessorAudioSourceProperty(
                    singleSideProperty = locus.analyticsSingleSideProperty,
                    privarioAudioSourceTypeProperty = source,
                    value = count
                )
            }
    }

    /**
     * Passes each enum entry exactly once, so each count is 1. Only the resulting keys are used,
     * which gives the full set of possible audio source keys for the side.
     */
    fun getAllSoundProcessorAudioSourceProperties(
        locus: Locus
    ): List<String> {
        return mapToAllSoundProcessorAudioSourceProperties(
            locus = locus,
            audioSources = PrivarioAudioSourceTypeProperty.entries
        ).keys
    }

    /**
     * Inputs that CommonAnalyticsMapper cannot classify come back as null and are dropped by
     * mapNotNull. The result can therefore be shorter than the input, and duplicates are kept so
     * they can be counted later.
     */
    fun mapToAllSoundProcessorAudioSourceTypeProperties(
        audioSources: List<AudioInputVal>
    ): List<PrivarioAudioSourceTypeProperty> {
        return audioSources.mapNotNull {
            CommonAnalyticsMapper.mapToSoundProcessorAudioSourceTypeProperty(
                audioInputType = it.audioInputType,
                deviceModel = it.deviceModel
            )
        }
    }

    /**
     * Each program's accessory type depends on isCharging, and types the common mapper returns as
     * null are dropped. When hasPhoneClip is true, one PHONE_CLIP entry is appended after the
     * mapped entries. It is added once however many programs there are.
     */
    fun mapToAllHearingAidAudioSourceTypeProperties(
        audioSources: List<HaProgram>,
        hasPhoneClip: Boolean,
        isCharging: Boolean
    ): List<GNAudioSourceTypeProperty> {
        // toMutableList is needed because mapNotNull returns a read-only List, and the also block
        // has to append to it.
        return audioSources.mapNotNull { audioInput ->
            CommonAnalyticsMapper.mapToHearingAidAudioSourceTypeProperty(
                accessoryType = audioInput.getAbstractAccessoryType(isCharging)
            )
        }.toMutableList().also {
            if (hasPhoneClip) {
                it.add(GNAudioSourceTypeProperty.PHONE_CLIP)
            }
        }
    }

    /**
     * Same counting as the sound processor version. For example, [PHONE_CLIP, X, X] gives
     * PHONE_CLIP with value 1 and X with value 2. Types that do not occur produce nothing.
     */
    fun mapToAllHearingAidAudioSourceProperties(
        locus: Locus,
        audioSources: List<GNAudioSourceTypeProperty>
    ): List<HearingAidAudioSourceProperty> {
        return audioSources
            .groupingBy { it }
            .eachCount()
            .map { (source, count) ->
                HearingAidAudioSourceProperty(
                    singleSideProperty = locus.analyticsSingleSideProperty,
                    gNAudioSourceTypeProperty = source,
                    value = count
                )
            }
    }

    /**
     * Runs the counter over every GNAudioSourceTypeProperty entry, one occurrence each, and keeps
     * only the keys. This lists every hearing aid audio source key for the side.
     */
    fun getAllHearingAidAudioSourceTypeProperties(
        locus: Locus
    ): List<String> {
        return mapToAllHearingAidAudioSourceProperties(
            locus = locus,
            audioSources = GNAudioSourceTypeProperty.entries
        ).keys
    }

    /**
     * One property per program. The program kind comes from its HaEnvironment and the slot from
     * programIndex, so indices outside 0 to 3 report as NA.
     */
    fun mapToAllHearingAidProgramSlotProperties(
        locus: Locus,
        programs: List<HaProgram>
    ): List<HearingAidProgramSlotProperty> {
        return programs.map { program ->
            HearingAidProgramSlotProperty(
                singleSideProperty = locus.analyticsSingleSideProperty,
                hearingAidProgramProperty = mapToHearingAidProgramProperty(program.environment),
                slotNumberProperty = mapToSlotNumberProperty(program.programIndex)
            )
        }
    }

    /**
     * Like the sound processor slot keys, this covers every SlotNumberProperty entry, NA included,
     * for the given side.
     */
    fun getAllHearingAidProgramSlotProperties(locus: Locus): List<String> {
        return SlotNumberProperty.entries.map {
            HearingAidProgramSlotProperty.key(
                singleSideProperty = locus.analyticsSingleSideProperty,
                slotNumberProperty = it
            )
        }
    }

    /**
     * Reports the five Bluetooth features in a fixed order. A feature whose state is neither
     * Supported nor NotSupported maps to null and is left out by listOfNotNull. When all five are
     * left out, the result is null rather than an empty list.
     */
    fun mapBluetoothFeatureSupportProperties(
        bluetoothFeaturesSupported: CompatBluetoothFeatures
    ): List<AnalyticsProperty<String>>? {
        return listOfNotNull(
            bluetoothFeaturesSupported.isAshaSupported.mapToASHASupportedProperty(),
            bluetoothFeaturesSupported.isLeAudioSupported.mapToLEAudioSupportedProperty(),
            bluetoothFeaturesSupported.isLeAudioBroadcastSourceSupported.mapToLEAudioBroadcastSourceSupportedProperty(),
            bluetoothFeaturesSupported.isLeAudioBroadcastRemoteSupported.mapToLEAudioBroadcastAssistantSupportedProperty(),
            bluetoothFeaturesSupported.isL2CapStreamsSupported.mapToL2CAPStreamsSupportedProperty(),
        ).ifEmpty { null }
    }

    /**
     * This helper and the four after it share one rule: Supported and NotSupported map one to one,
     * and every other FeatureSupport state gives null so the feature is not reported.
     */
    private fun CompatBluetoothFeatures.FeatureSupport.mapToASHASupportedProperty(): ASHASupportedProperty? {
        return when (this) {
            CompatBluetoothFeatures.FeatureSupport.Supported -> ASHASupportedProperty.SUPPORTED
            CompatBluetoothFeatures.FeatureSupport.NotSupported -> ASHASupportedProperty.NOT_SUPPORTED
            else -> null // Any other support state is not reported
        }
    }

    private fun CompatBluetoothFeatures.FeatureSupport.mapToL2CAPStreamsSupportedProperty(): L2CAPStreamsSupportedProperty? {
        return when (this) {
            CompatBluetoothFeatures.FeatureSupport.Supported -> L2CAPStreamsSupportedProperty.SUPPORTED
            CompatBluetoothFeatures.FeatureSupport.NotSupported -> L2CAPStreamsSupportedProperty.NOT_SUPPORTED
            else -> null // Any other support state is not reported
        }
    }

    private fun CompatBluetoothFeatures.FeatureSupport.mapToLEAudioBroadcastAssistantSupportedProperty(): LEAudioBroadcastAssistantSupportedProperty? {
        return when (this) {
            CompatBluetoothFeatures.FeatureSupport.Supported -> LEAudioBroadcastAssistantSupportedProperty.SUPPORTED
            CompatBluetoothFeatures.FeatureSupport.NotSupported -> LEAudioBroadcastAssistantSupportedProperty.NOT_SUPPORTED
            else -> null // Any other support state is not reported
        }
    }

    private fun CompatBluetoothFeatures.FeatureSupport.mapToLEAudioBroadcastSourceSupportedProperty(): LEAudioBroadcastSourceSupportedProperty? {
        return when (this) {
            CompatBluetoothFeatures.FeatureSupport.Supported -> LEAudioBroadcastSourceSupportedProperty.SUPPORTED
            CompatBluetoothFeatures.FeatureSupport.NotSupported -> LEAudioBroadcastSourceSupportedProperty.NOT_SUPPORTED
            else -> null // Any other support state is not reported
        }
    }

    private fun CompatBluetoothFeatures.FeatureSupport.mapToLEAudioSupportedProperty(): LEAudioSupportedProperty? {
        return when (this) {
            CompatBluetoothFeatures.FeatureSupport.Supported -> LEAudioSupportedProperty.SUPPORTED
            CompatBluetoothFeatures.FeatureSupport.NotSupported -> LEAudioSupportedProperty.NOT_SUPPORTED
            else -> null // Any other support state is not reported
        }
    }

    /**
     * The when over the Laterality subtypes has no else branch, so a new subtype must be mapped
     * here before the code compiles.
     */
    fun mapToLateralityConfiguration(
        laterality: Laterality
    ): LateralityConfigurationProperty {
        return when (laterality) {
            is Laterality.Unilateral -> LateralityConfigurationProperty.UNILATERAL
            is Laterality.Bilateral -> LateralityConfigurationProperty.BILATERAL
            is Laterality.Bimodal -> LateralityConfigurationProperty.BIMODAL
        }
    }

    /**
     * Overload for the SpapiClient enum. It gives the same three configuration values as the
     * Laterality version, so both sources report identically.
     */
    fun mapToLateralityConfiguration(
        hearingSystemType: SpapiClient.HearingSystemType
    ): LateralityConfigurationProperty {
        return when (hearingSystemType) {
            SpapiClient.HearingSystemType.UNILATERAL -> LateralityConfigurationProperty.UNILATERAL
            SpapiClient.HearingSystemType.BILATERAL -> LateralityConfigurationProperty.BILATERAL
            SpapiClient.HearingSystemType.BIMODAL -> LateralityConfigurationProperty.BIMODAL
        }
    }

    /**
     * The parameter is nullable, and the when handles null as its own branch, so both null and
     * UNSUPPORTED_VALUE report UNKNOWN. Every other implant enum entry has its own branch with no
     * else fallback, so a new entry must be mapped here before the code compiles.
     */
    fun mapToImplantModelTypeProperty(
        modelType: ImplantModelVal.Enum?
    ): ImplantModelTypeProperty {
        return when (modelType) {
            ImplantModelVal.Enum.UNSUPPORTED_VALUE -> ImplantModelTypeProperty.UNKNOWN
            ImplantModelVal.Enum.NUCLEUS_22_M -> ImplantModelTypeProperty.CI22M
            ImplantModelVal.Enum.NUCLEUS_24 -> ImplantModelTypeProperty.CI24M
            ImplantModelVal.Enum.NUCLEUS_24K -> ImplantModelTypeProperty.CI24R_ST
            ImplantModelVal.Enum.NUCLEUS_24_CONTOUR -> ImplantModelTypeProperty.CI24R_CS
            ImplantModelVal.Enum.NUCLEUS_24_CONTOUR_ADVANCE -> ImplantModelTypeProperty.CI24R_CA
            ImplantModelVal.Enum.NUCLEUS_24_M_HYBRID -> ImplantModelTypeProperty.CI24MH_HYBRID_L24
            ImplantModelVal.Enum.NUCLEUS_24_ABI -> ImplantModelTypeProperty.ABI24M
            ImplantModelVal.Enum.NUCLEUS_24_DOUBLE_ARRAY -> ImplantModelTypeProperty.CI11_PLUS_11_PLUS_2M
            ImplantModelVal.Enum.FREEDOM_STRAIGHT -> ImplantModelTypeProperty.CI24RE_ST
            ImplantModelVal.Enum.FREEDOM_CONTOUR -> ImplantModelTypeProperty.CI24RE_CS
            ImplantModelVal.Enum.FREEDOM_CONTOUR_ADVANCE -> ImplantModelTypeProperty.CI24RE_CA
            ImplantModelVal.Enum.FREEDOM_HYBRID_S8 -> ImplantModelTypeProperty.CI8REH_HYBRID_S8
            ImplantModelVal.Enum.FREEDOM_HYBRID_S12 -> ImplantModelTypeProperty.CI12REH_HYBRID_S12
            ImplantModelVal.Enum.FREEDOM_HYBRID_L24 -> ImplantModelTypeProperty.CI24REH_HYBRID_L24
            ImplantModelVal.Enum.CI422 -> ImplantModelTypeProperty.CI422
            ImplantModelVal.Enum.CI512 -> ImplantModelTypeProperty.CI512
            ImplantModelVal.Enum.CI513 -> ImplantModelTypeProperty.CI513
            ImplantModelVal.Enum.CI522 -> ImplantModelTypeProperty.CI522
            ImplantModelVal.Enum.CI532 -> ImplantModelTypeProperty.CI532
            ImplantModelVal.Enum.ABI541 -> ImplantModelTypeProperty.ABI541
            ImplantModelVal.Enum.CI551 -> ImplantModelTypeProperty.CI551
            ImplantModelVal.Enum.CI612 -> ImplantModelTypeProperty.CI612
            ImplantModelVal.Enum.CI622 -> ImplantModelTypeProperty.CI622
            ImplantModelVal.Enum.CI622D -> ImplantModelTypeProperty.CI622_D
            ImplantModelVal.Enum.CI624 -> ImplantModelTypeProperty.CI624
            ImplantModelVal.Enum.CI624D -> ImplantModelTypeProperty.CI624_D
            ImplantModelVal.Enum.CI632 -> ImplantModelTypeProperty.CI632
            ImplantModelVal.Enum.CI632D -> ImplantModelTypeProperty.CI632_D
            ImplantModelVal.Enum.ABI641 -> ImplantModelTypeProperty.ABI641
            ImplantModelVal.Enum.CI1012 -> ImplantModelTypeProperty.CI1012
            ImplantModelVal.Enum.CI1022 -> ImplantModelTypeProperty.CI1022
            ImplantModelVal.Enum.CI1022D -> ImplantModelTypeProperty.CI1022_D
            ImplantModelVal.Enum.CI1024 -> ImplantModelTypeProperty.CI1024
            ImplantModelVal.Enum.CI1024D -> ImplantModelTypeProperty.CI1024_D
            ImplantModelVal.Enum.CI1032 -> ImplantModelTypeProperty.CI1032
            ImplantModelVal.Enum.CI1032D -> ImplantModelTypeProperty.CI1032_D
            ImplantModelVal.Enum.CI1032P -> ImplantModelTypeProperty.CI1032_P
            ImplantModelVal.Enum.ABI1041 -> ImplantModelTypeProperty.ABI1041
            ImplantModelVal.Enum.TI1112 -> ImplantModelTypeProperty.TI1112
            ImplantModelVal.Enum.TI1122 -> ImplantModelTypeProperty.TI1122
            ImplantModelVal.Enum.TI1132 -> ImplantModelTypeProperty.TI1132
            ImplantModelVal.Enum.TI1124 -> ImplantModelTypeProperty.TI1124
            ImplantModelVal.Enum.TI1124D -> ImplantModelTypeProperty.TI1124_D
            ImplantModelVal.Enum.TI1122D -> ImplantModelTypeProperty.TI1122_D
            ImplantModelVal.Enum.TI1132D -> ImplantModelTypeProperty.TI1132_D
            null -> ImplantModelTypeProperty.UNKNOWN
        }
    }

    /**
     * A null model reports UNKNOWN. The listed models map one to one, with no else branch, so a
     * new SoundProcessor.Model entry stops compilation until it is mapped.
     */
    fun mapToSoundProcessorModel(
        model: SoundProcessor.Model?
    ): SoundProcessorModelTypeProperty {
        return when (model) {
            SoundProcessor.Model.CP1000 -> SoundProcessorModelTypeProperty.CP1000
            SoundProcessor.Model.CP1001 -> SoundProcessorModelTypeProperty.CP1001
            SoundProcessor.Model.CP1002 -> SoundProcessorModelTypeProperty.CP1002
            SoundProcessor.Model.CP1150 -> SoundProcessorModelTypeProperty.CP1150
            SoundProcessor.Model.CP1110 -> SoundProcessorModelTypeProperty.CP1110
            SoundProcessor.Model.CP1170 -> SoundProcessorModelTypeProperty.CP1170
            SoundProcessor.Model.CP1175 -> SoundProcessorModelTypeProperty.CP1175
            null -> SoundProcessorModelTypeProperty.UNKNOWN
        }
    }

    fun mapToBluetoothStateProperty(
        isOn: Boolean
    ): BluetoothStateProperty {
        return if (isOn) BluetoothStateProperty.ON else BluetoothStateProperty.OFF
    }

    /**
     * Wraps the mode in the ApplicationModeProperty super property: true gives DEMO and false
     * gives REAL.
     */
    fun mapIsDemoToApplicationModeProperty(
        isDemoMode: Boolean
    ): ApplicationModeProperty {
        return ApplicationModeProperty(applicationNewModeProperty = if (isDemoMode) ApplicationNewModeProperty.DEMO else ApplicationNewModeProperty.REAL)
    }

    /**
     * Yields the mode being entered: true gives REAL and false gives DEMO. This is the reverse of
     * mapIsDemoToApplicationModeProperty for the same Boolean, so the two must not be swapped.
     */
    fun mapDidComeFromDemoToApplicationNewModeProperty(
        didComeFromDemo: Boolean
    ): ApplicationNewModeProperty {
        return if (didComeFromDemo) ApplicationNewModeProperty.REAL else ApplicationNewModeProperty.DEMO
    }

    /**
     * Always returns the same eight properties: five role flags, two language values and the
     * platform. isRecipient is read as a property, while the other roles come from method calls.
     * For example, an en-AU locale gives language "en" and language code "en-AU".
     */
    fun mapToAccountProperties(
        accountInfo: UserAccountInformation,
        locale: Locale
    ): List<AnalyticsProperty<Any>> {
        return listOf(
            RoleRecipientProperty(accountInfo.isRecipient),
            RoleClinicianProperty(accountInfo.isClinician()),
            RoleCarerProperty(accountInfo.isCarer()),
            RoleUnknownProperty(accountInfo.isUnknown()),
            RoleOtherProperty(accountInfo.isOther()),
            LanguageProperty(locale.language),
            LanguageCodeProperty(locale.toLanguageTag()),
            PlatformProperty.ANDROID
        )
    }

    /**
     * Emits one property per map entry. Map keys are unique, so each permission is reported at
     * most once and the result has the same size as the map. The when has no else branch, so a new
     * Permission case needs a branch here.
     */
    fun mapToPermissionProperties(permissions: Map<Permission, Permission.Status>): List<AnalyticsProperty<String>> {
        return permissions.map { (permission, status) ->
            when (permission) {
                Permission.Location -> status.mapToLocationAuthorizationProperty()
                Permission.Bluetooth -> status.mapToBluetoothAuthorizationStatusProperty()
                Permission.Microphone -> status.mapToMicrophoneAuthorizationProperty()
                Permission.BackgroundLocation -> status.mapToBackgroundLocationAuthorizationProperty()
                Permission.PostNotifications -> status.mapToNotificationAuthorizationStatusProperty()
                Permission.Camera -> status.mapToCameraAuthorizationStatusProperty()
            }
        }
    }

    /**
     * This helper and the five after it map Authorized, Denied and Unknown one to one onto the
     * matching status property. The when has no else branch, so a new status value must be added
     * to each helper.
     */
    private fun Permission.Status.mapToBackgroundLocationAuthorizationProperty(): BackgroundLocationAuthorizationStatusProperty {
        return when (this) {
            Permission.Status.Authorized -> BackgroundLocationAuthorizationStatusProperty.AUTHORIZED
            Permission.Status.Denied -> BackgroundLocationAuthorizationStatusProperty.DENIED
            Permission.Status.Unknown -> BackgroundLocationAuthorizationStatusProperty.UNKNOWN
        }
    }

    private fun Permission.Status.mapToBluetoothAuthorizationStatusProperty(): BluetoothAuthorizationStatusProperty {
        return when (this) {
            Permission.Status.Authorized -> BluetoothAuthorizationStatusProperty.AUTHORIZED
            Permission.Status.Denied -> BluetoothAuthorizationStatusProperty.DENIED
            Permission.Status.Unknown -> BluetoothAuthorizationStatusProperty.UNKNOWN
        }
    }

    private fun Permission.Status.mapToCameraAuthorizationStatusProperty(): CameraAuthorizationStatusProperty {
        return when (this) {
            Permission.Status.Authorized -> CameraAuthorizationStatusProperty.AUTHORIZED
            Permission.Status.Denied -> CameraAuthorizationStatusProperty.DENIED
            Permission.Status.Unknown -> CameraAuthorizationStatusProperty.UNKNOWN
        }
    }

    private fun Permission.Status.mapToLocationAuthorizationProperty(): LocationAuthorizationStatusProperty {
        return when (this) {
            Permission.Status.Authorized -> LocationAuthorizationStatusProperty.AUTHORIZED
            Permission.Status.Denied -> LocationAuthorizationStatusProperty.DENIED
            Permission.Status.Unknown -> LocationAuthorizationStatusProperty.UNKNOWN
        }
    }

    private fun Permission.Status.mapToMicrophoneAuthorizationProperty(): MicrophoneAuthorizationStatusProperty {
        return when (this) {
            Permission.Status.Authorized -> MicrophoneAuthorizationStatusProperty.AUTHORIZED
            Permission.Status.Denied -> MicrophoneAuthorizationStatusProperty.DENIED
            Permission.Status.Unknown -> MicrophoneAuthorizationStatusProperty.UNKNOWN
        }
    }

    private fun Permission.Status.mapToNotificationAuthorizationStatusProperty(): NotificationAuthorizationStatusProperty {
        return when (this) {
            Permission.Status.Authorized -> NotificationAuthorizationStatusProperty.AUTHORIZED
            Permission.Status.Denied -> NotificationAuthorizationStatusProperty.DENIED
            Permission.Status.Unknown -> NotificationAuthorizationStatusProperty.UNKNOWN
        }
    }

    /**
     * UltraFocus and HearInNoise both report HEAR_IN_NOISE, so analytics cannot tell them apart.
     * Unknown maps to UNKNOWN, and every other environment has its own value.
     */
    fun mapToHearingAidProgramProperty(
        environment: HaEnvironment
    ): HearingAidProgramProperty {
        return when (environment) {
            HaEnvironment.AllAround -> HearingAidProgramProperty.ALL_AROUND
            HaEnvironment.Music -> HearingAidProgramProperty.MUSIC
            HaEnvironment.Outdoor -> HearingAidProgramProperty.OUTDOOR
            HaEnvironment.AcousticPhone -> HearingAidProgramProperty.ACOUSTIC_PHONE
            HaEnvironment.TelecoilPhone -> HearingAidProgramProperty.TELECOIL_PHONE
            HaEnvironment.TelecoilLoop -> HearingAidProgramProperty.TELECOIL_LOOP
            HaEnvironment.RemTest -> HearingAidProgramProperty.REM_TEST
            HaEnvironment.DAI -> HearingAidProgramProperty.DAI
            HaEnvironment.Lecture -> HearingAidProgramProperty.LECTURE
            HaEnvironment.Party -> HearingAidProgramProperty.PARTY
            HaEnvironment.Traffic -> HearingAidProgramProperty.TRAFFIC
            HaEnvironment.Church -> HearingAidProgramProperty.CHURCH
            HaEnvironment.AutoPhone -> HearingAidProgramProperty.AUTO_PHONE
            HaEnvironment.SpouseMic -> HearingAidProgramProperty.SPOUSE_MIC
            HaEnvironment.SASStreamer -> HearingAidProgramProperty.SAS_STREAMER
            HaEnvironment.IPhone -> HearingAidProgramProperty.IPHONE
            HaEnvironment.BTB -> HearingAidProgramProperty.BTB
            HaEnvironment.Unknown -> HearingAidProgramProperty.UNKNOWN
            HaEnvironment.UltraFocus -> HearingAidProgramProperty.HEAR_IN_NOISE
            HaEnvironment.HearInNoise -> HearingAidProgramProperty.HEAR_IN_NOISE
        }
    }

    /**
     * Buckets the age from dob.calculateAge. A negative age means a birth date in the future. The
     * ranges from 0 to 130 are contiguous, so the else branch only catches ages above 130, which
     * are reported as a date set too far in the past. For example, 17 gives TEENAGERS_1618, 85
     * gives ELDERLY_85PLUS and 131 gives MISCONFIGURED_DATE_IN_THE_PAST.
     */
    fun mapToAgeBucketProperty(dob: DateOfBirth): AgeBucketProperty {
        val age = dob.calculateAge()
        return when {
            age < 0 -> AgeBucketProperty.MISCONFIGURED_DATE_IN_THE_FUTURE
            age in 0..2 -> AgeBucketProperty.INFANT_02
            age in 3..4 -> AgeBucketProperty.PAEDIATRICS_34
            age in 5..10 -> AgeBucketProperty.PRIMARY_SCHOOL_510
            age in 11..15 -> AgeBucketProperty.HIGH_SCHOOL_1115
            age in 16..18 -> AgeBucketProperty.TEENAGERS_1618
            age in 19..24 -> AgeBucketProperty.YOUNG_ADULT_1924
            age in 25..49 -> AgeBucketProperty.WORKING_ADULTS_2549
            age in 50..64 -> AgeBucketProperty.OLDER_ADULTS_5064
            age in 65..84 -> AgeBucketProperty.SENIORS_6584
            age in 85..130 -> AgeBucketProperty.ELDERLY_85PLUS
            else -> AgeBucketProperty.MISCONFIGURED_DATE_IN_THE_PAST
        }
    }

    fun mapToCrashTimeProperty(crashTime: Date): CrashTimeProperty {
        // A new formatter is built on every call, because SimpleDateFormat is not thread-safe and
        // so should not be shared. Setting the zone to UTC makes the text the same on any device.
        // Seconds are the finest unit, and no zone suffix is written, so the time part reads like
        // T09:30:15.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return CrashTimeProperty(formatter.format(crashTime))
    }

    fun mapToCrashExceptionProperty(stackTrace: String?): CrashExceptionNameProperty {
        // Keeps the text before the first platform line separator, which is usually the exception
        // class and its message, for example "java.lang.IllegalStateException: boom". A trace with
        // no separator is kept whole, and a null trace gives an empty string.
        val exceptionName = stackTrace?.substringBefore(System.lineSeparator()) ?: ""
        return CrashExceptionNameProperty(exceptionName)
    }

    /**
     * Granted reports ALLOWED, and anything else reports DENIED.
     */
    fun mapToPermissionSectionProgressionProperty(isGranted: Boolean): PermissionSectionProgressionProperty {
        return if (isGranted) {
            PermissionSectionProgressionProperty.ALLOWED
        } else {
            PermissionSectionProgressionProperty.DENIED
        }
    }

    /**
     * A direct Boolean mapping: true gives YES and false gives NO.
     */
    fun mapToConsentProperty(consented: Boolean): ConsentProperty {
        return if (consented) {
            ConsentProperty.YES
        } else {
            ConsentProperty.NO
        }
    }

    /**
     * A forced logout reports FORCED, and every other logout counts as USER_INITIATED.
     */
    fun mapToLogOutReason(isForcedLogOut: Boolean): LogOutReasonProperty {
        return if (isForcedLogOut) {
            LogOutReasonProperty.FORCED
        } else {
            LogOutReasonProperty.USER_INITIATED
        }
    }
}
