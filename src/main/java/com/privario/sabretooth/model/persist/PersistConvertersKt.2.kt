/*
 * Rebuilds a processor document and several typed values from persisted property maps.
 * toProcessorDocument reads each key, checks that the entry is a map or list, and wraps nested
 * maps in a fresh PersistProperties before handing them to the matching converter. A missing or
 * wrongly typed entry becomes null, except for the locus and the verified flag. The smaller
 * converters pass a constructor reference to toSpapiValue, then either unwrap the enum with get()
 * or force a non-null result with !!.
 */
package com.privario.sabretooth.model.persist

import com.privario.sabretooth.model.toSide
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.sabretooth.util.persist.getLocus
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.ProcessorTapControlVal
import com.privario.spapi.`val`.RecipientVersion1ClazzVal
import com.privario.spapi.`val`.SensitivityVal
import com.privario.spapi.`val`.combined.CombinedProcessorSettingsVal
import com.privario.spapi.`val`.combined.CombinedProgramVal

/**
 * Arguments are positional, so their order must match the ProcessorDocument constructor.
 * getLocus()!! throws if the locus is absent. Erasure means the Map<String, Any?> casts only check
 * that the entry is a Map, which is why the unchecked warning is suppressed. The secondStreamGain
 * entry is parsed with toSensitivity, so it arrives as a SensitivityVal.
 */
@Suppress("UNCHECKED_CAST")
fun PersistProperties.toProcessorDocument(): ProcessorDocument = ProcessorDocument(
    getLocus()!!.toSide(),
    (get("firmwareBuild") as? Map<String, Any?>)?.let { PersistProperties(it).toFirmwareBuild() },
    (get("deviceNumber") as? Map<String, Any?>)?.let { PersistProperties(it).toDeviceNumber() },
    (get("firmwareVersion") as? Map<String, Any?>)?.let { PersistProperties(it).toFirmwareVersion() },
    (get("deviceConfiguration") as? Map<String, Any?>)?.let { PersistProperties(it).toDeviceConfigurationContainer() },
    (get("classifier") as? Map<String, Any?>)?.let { PersistProperties(it).toClassifier() },
    (get("activeProgram") as? Map<String, Any?>)?.let { PersistProperties(it).toActiveProgram() },
    (get("volume") as? Map<String, Any?>)?.let { PersistProperties(it).toVolume() },
    (get("sensitivity") as? Map<String, Any?>)?.let { PersistProperties(it).toSensitivity() },
    (get("bass") as? Map<String, Any?>)?.let { PersistProperties(it).toBass() },
    (get("treble") as? Map<String, Any?>)?.let { PersistProperties(it).toTreble() },
    (get("masterVolume") as? Map<String, Any?>)?.let { PersistProperties(it).toMasterVolume() },
    (get("statusAlarms") as? Map<String, Any?>)?.let { PersistProperties(it).toStatusAlarms() },
    (get("acknowledgeableAlarms") as? Map<String, Any?>)?.let { PersistProperties(it).toAcknowledgeableAlarms() },
    (get("audioInputType") as? Map<String, Any?>)?.let { PersistProperties(it).toAudioInputType() },
    (get("audioInputs") as? List<*>)?.toAudioInputs(),
    (get("currentAudioInputState") as? Map<String, Any?>)?.let { PersistProperties(it).toAudioInputState() },
    (get("secondStreamGain") as? Map<String, Any?>)?.let { PersistProperties(it).toSensitivity() },
    (get("lastKnownLocation") as? Map<String, Any?>)?.let { PersistProperties(it).toLocation() },
    // The verified flag is required; anything that is not a Boolean is rejected
    get("hasBeenVerified") as? Boolean
        ?: throw IllegalArgumentException("Cannot parse type for key 'hasBeenVerified'"),
    (get("processorCapabilities") as? Map<String, Any?>)?.let { PersistProperties(it).toControlCapabilities() },
    (get("processorButton") as? Map<String, Any?>)?.let { PersistProperties(it).toProcessorButton() },
    (get("processorBeep") as? Map<String, Any?>)?.let { PersistProperties(it).toProcessorBeep() },
    (get("processorLight") as? Map<String, Any?>)?.let { PersistProperties(it).toProcessorLight() },
    (get("spatialNrEnabled") as? Map<String, Any?>)?.let { PersistProperties(it).toSpatialNrEnabled() },
    (get("batteryHealthStatus") as? Map<String, Any?>)?.let { PersistProperties(it).toBatteryHealthStatus() },
    (get("processorTapControl") as? Map<String, Any?>)?.let { PersistProperties(it).toProcessorTapControl() },
    (get("firmwareErrorCounters") as? List<*>)?.toFirmwareErrorCounters()
)

/**
 * Yields null when toSpapiValue yields null or when get() returns null. A non-enum value from
 * get() fails the cast with ClassCastException.
 */
fun PersistProperties.toProcessorLight(): ProcessorLightsVal.Enum? =
    toSpapiValue<ProcessorLightsVal>(::ProcessorLightsVal)?.get() as ProcessorLightsVal.Enum?

fun PersistProperties.toProcessorSettings(): CombinedProcessorSettingsVal =
    toSpapiValue<CombinedProcessorSettingsVal>(::CombinedProcessorSettingsVal)!!

/**
 * Follows the same null handling and cast as toProcessorLight.
 */
fun PersistProperties.toProcessorTapControl(): ProcessorTapControlVal.Enum? =
    toSpapiValue<ProcessorTapControlVal>(::ProcessorTapControlVal)?.get() as ProcessorTapControlVal.Enum?

fun PersistProperties.toProgram(): CombinedProgramVal =
    toSpapiValue<CombinedProgramVal>(::CombinedProgramVal)!!

/**
 * Unlike the light and tap-control converters, the result is non-nullable. A null from
 * toSpapiValue throws at !!, and a null from get() fails the non-null cast.
 */
fun PersistProperties.toProgramIcon(): Icon2Val.Enum =
    toSpapiValue<Icon2Val>(::Icon2Val)!!.get() as Icon2Val.Enum

/**
 * As with toProcessorSettings and toProgram, a failed conversion throws here instead of returning
 * null.
 */
fun PersistProperties.toRecipient(): RecipientVersion1ClazzVal =
    toSpapiValue<RecipientVersion1ClazzVal>(::RecipientVersion1ClazzVal)!!

/**
 * Stays nullable, so both the sensitivity and secondStreamGain fields of the document can be null.
 */
fun PersistProperties.toSensitivity(): SensitivityVal? =
    toSpapiValue<SensitivityVal>(::SensitivityVal)
