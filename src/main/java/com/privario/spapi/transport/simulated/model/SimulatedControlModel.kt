/*
 * Simulates the device's control attributes: volume, master volume, bass, treble, sensitivity,
 * spatial noise reduction, second stream gain and a few processor settings. Most values live in
 * the active program's control state of the programs-and-maps model. Reads, writes and operations
 * arrive as numeric ids, which the three find methods map to lambdas; ids they don't handle go to
 * BaseSimulatedModel. Most writable properties use CheckedValue delegates paired with a check
 * function, and each setter stores the value and calls notify with the same id the find methods
 * use. tick periodically toggles spatialNrActive through updateSpatialNrActive, which gates the
 * result on the enabled flag, the classifier and the audio input.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.SpapiException
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AutomaticClassifierConfigurationVal
import com.privario.spapi.`val`.BassVal
import com.privario.spapi.`val`.CoilCoupling2Val
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.MasterVolumeVal
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.SensitivityVal
import com.privario.spapi.`val`.SpatialNrActiveVal
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.privario.spapi.`val`.SpatialNrStrengthVal
import com.privario.spapi.`val`.TrebleVal
import com.privario.spapi.`val`.VolumeVal
import com.privario.spapi.`val`.combined.CombinedProcessorSettingsVal
import java.io.ByteArrayInputStream

class SimulatedControlModel(
    spapiCore: SimulatedSpapiCore
) : BaseSimulatedModel(spapiCore) {

    /**
     * Reads and writes volume directly on the active program's control state, so changing the
     * active program changes what this property returns.
     */
    private val volumeDelegate =
        CheckedValue<SimulatedControlModel, _>(
            ::volumeCheck,
            getter = { programsAndMapsModel.activeProgramControlState.volume },
            setter = {
                programsAndMapsModel.activeProgramControlState.volume = it
                notify(NotifiedValue(43824, it))
            }
        )
    var volume by volumeDelegate

    /**
     * Returns false without consulting settings when checksEnabled is off; otherwise returns
     * whatever throwIfFalse gives for the clinician's volume permission, and a null
     * clinicallyAllowedFeatures throws NullPointerException through !!.
     */
    private fun volumeCheck(): Boolean {
        return if (!checksEnabled) {
            false
        } else {
            settings.clinicallyAllowedFeatures!!.let {
                // validation - throw if disallowed
                throwIfFalse(it.isVolume, SpapiException(SpapiErr.CLINICIAN_DISALLOWED))
            }
        }
    }

    private val trebleDelegate =
        CheckedValue<SimulatedControlModel, _>(
            ::trebleCheck,
            getter = { programsAndMapsModel.activeProgramControlState.treble },
            setter = {
                programsAndMapsModel.activeProgramControlState.treble = it
                notify(NotifiedValue(41603, it))
            }
        )
    var treble by trebleDelegate

    /**
     * The && chain short-circuits, so its order decides which error is reported first. A map that
     * forbids bass/treble gives CLINICIAN_DISALLOWED before the audio input or coil is examined,
     * and the coil coupling is read only once the input is mics-only.
     */
    private fun trebleCheck(): Boolean {
        if (!checksEnabled) {
            return false
        }

        // Permission here comes from the active map's allowedAdjustments, unlike volume and
        // sensitivity, which use the processor-wide clinically allowed features; a null value
        // throws through !!.
        val mapAllowedAdjustments = programsAndMapsModel.activeMap.allowedAdjustments!!

        // validation - throw if disallowed
        val bassTrebleAdjustmentsAllowed = spapiErrIfFalse(
            mapAllowedAdjustments.isBassTreble,
            SpapiErr.CLINICIAN_DISALLOWED
        )

        // MVBT increase pre-checks
        return bassTrebleAdjustmentsAllowed &&
            spapiErrIfFalse(
                spapiCore.audioInputsModel.currentAudioInputType == AudioInputTypeVal.Enum.MICS_ONLY.value(),
                SpapiErr.MVBT_INCORRECT_AUDIO_INPUT
            ) &&
            spapiErrIfFalse(
                spapiCore.coilModel.coilStatus.coilCoupling!!.`is`(CoilCoupling2Val.Enum.CONNECTED_AND_COUPLED),
                SpapiErr.MVBT_INCREASE_COIL_OFF_ERROR
            )
    }

    private val bassDelegate =
        CheckedValue<SimulatedControlModel, _>(
            ::bassCheck,
            getter = { programsAndMapsModel.activeProgramControlState.bass },
            setter = {
                programsAndMapsModel.activeProgramControlState.bass = it
                notify(NotifiedValue(42078, it))
            }
        )
    var bass by bassDelegate

    /**
     * Same chain and order as trebleCheck, since bass and treble share the isBassTreble
     * permission.
     */
    private fun bassCheck(): Boolean {
        if (!checksEnabled) {
            return false
        }

        val mapAllowedAdjustments = programsAndMapsModel.activeMap.allowedAdjustments!!

        // validation - throw if disallowed
        val bassTrebleAdjustmentsAllowed = spapiErrIfFalse(
            mapAllowedAdjustments.isBassTreble,
            SpapiErr.CLINICIAN_DISALLOWED
        )

        // MVBT increase pre-checks
        return bassTrebleAdjustmentsAllowed &&
            spapiErrIfFalse(
                spapiCore.audioInputsModel.currentAudioInputType == AudioInputTypeVal.Enum.MICS_ONLY.value(),
                SpapiErr.MVBT_INCORRECT_AUDIO_INPUT
            ) &&
            spapiErrIfFalse(
                spapiCore.coilModel.coilStatus.coilCoupling!!.`is`(CoilCoupling2Val.Enum.CONNECTED_AND_COUPLED),
                SpapiErr.MVBT_INCREASE_COIL_OFF_ERROR
            )
    }

    /**
     * Kept in this model rather than in the program control state, so it does not change when the
     * active program changes; it starts as DISABLED.
     */
    private var _spatialNrEnabled: SpatialNrEnabledVal = SpatialNrEnabledVal.Enum.DISABLED.value()
    private val spatialNrEnabledDelegate =
        CheckedValue<SimulatedControlModel, _>(
            ::spatialNrEnabledCheck,
            getter = { _spatialNrEnabled },
            setter = {
                _spatialNrEnabled = it
                notify(NotifiedValue(65172, it))
                if (it == SpatialNrEnabledVal.Enum.ENABLED.value()) {
                    // Assigning the property directly makes it ACTIVE on enable without the
                    // classifier and audio input conditions that updateSpatialNrActive applies;
                    // later tick toggles go through those conditions.
                    spatialNrActive = SpatialNrActiveVal.Enum.ACTIVE.value()
                } else {
                    spatialNrActive = SpatialNrActiveVal.Enum.INACTIVE.value()
                }
            }
        )
    var spatialNrEnabled by spatialNrEnabledDelegate

    private fun spatialNrEnabledCheck(): Boolean {
        if (!checksEnabled) {
            return false
        }

        // Only the processor-wide clinician permission is checked; unlike treble, no audio input
        // or coil pre-check applies here.
        val clinicallyAllowedFeaturesVal = settings.clinicallyAllowedFeatures!!
        return spapiErrIfFalse(
            clinicallyAllowedFeaturesVal.isSpatialNr,
            SpapiErr.CLINICIAN_DISALLOWED
        )
    }

    /**
     * Plain property with no delegate, so assignments neither run a check nor notify; it can be
     * read by id, but findAttributeWrite has no entry for it.
     */
    var spatialNrStrength: SpatialNrStrengthVal = SpatialNrStrengthVal(1L)

    /**
     * Given the id that findAttributeRead maps to spatialNrActive; it is assigned both by the
     * enabled setter and by updateSpatialNrActive.
     */
    private val spatialNrActiveDelegate =
        NotifiableSpapiValue<SimulatedControlModel, _>(
            value = SpatialNrActiveVal(SpatialNrActiveVal.Enum.INACTIVE),
            spapiId = 54572
        )
    var spatialNrActive by spatialNrActiveDelegate

    private val sensitivityDelegate =
        CheckedValue<SimulatedControlModel, _>(
            ::sensitivityCheck,
            getter = { programsAndMapsModel.activeProgramControlState.sensitivity },
            setter = {
                programsAndMapsModel.activeProgramControlState.sensitivity = it
                notify(NotifiedValue(38307, it))
            }
        )
    var sensitivity by sensitivityDelegate

    /**
     * Only the clinician's sensitivity permission is checked; the value itself is kept per
     * program, like volume.
     */
    private fun sensitivityCheck(): Boolean {
        if (!checksEnabled) {
            return false
        }

        // validation - throw if disallowed
        return settings.clinicallyAllowedFeatures!!
            .let {
                spapiErrIfFalse(it.isSensitivity, SpapiErr.CLINICIAN_DISALLOWED)
            }
    }

    private val masterVolumeDelegate =
        CheckedValue<SimulatedControlModel, _>(
            ::masterVolumeCheck,
            getter = { programsAndMapsModel.activeProgramControlState.masterVolume },
            setter = {
                programsAndMapsModel.activeProgramControlState.masterVolume = it
                notify(NotifiedValue(54078, it))
            }
        )
    var masterVolume by masterVolumeDelegate

    /**
     * Same ordering as trebleCheck, but gated on the map's isMasterVolume permission instead of
     * isBassTreble.
     */
    private fun masterVolumeCheck(): Boolean {
        if (!checksEnabled) {
            return false
        }

        val mapAllowedAdjustments = programsAndMapsModel.activeMap.allowedAdjustments!!

        // validation - throw if disallowed
        val masterVolumeAdjustmentsAllowed = spapiErrIfFalse(
            mapAllowedAdjustments.isMasterVolume,
            SpapiErr.CLINICIAN_DISALLOWED
        )

        // MVBT increase pre-checks
        return masterVolumeAdjustmentsAllowed &&
            spapiErrIfFalse(
                spapiCore.audioInputsModel.currentAudioInputType == AudioInputTypeVal.Enum.MICS_ONLY.value(),
                SpapiErr.MVBT_INCORRECT_AUDIO_INPUT
            ) &&
            spapiErrIfFalse(
                spapiCore.coilModel.coilStatus.coilCoupling!!.`is`(CoilCoupling2Val.Enum.CONNECTED_AND_COUPLED),
                SpapiErr.MVBT_INCREASE_COIL_OFF_ERROR
            )
    }

    /**
     * Second stream gain uses SensitivityVal as its value type, starts at 0, and its write path
     * has no check function.
     */
    private val secondStreamGainDelegate =
        NotifiableSpapiValue<SimulatedControlModel, _>(
            value = SensitivityVal(0L),
            spapiId = 31803
        )
    var secondStreamGain by secondStreamGainDelegate

    /**
     * Resolved through spapiCore on every access, so this model keeps no reference of its own and
     * always sees the core's current programs-and-maps model.
     */
    private val programsAndMapsModel: SimulatedProgramsAndMapsModel
        get() = spapiCore.configModel.programsAndMapsModel

    private val settings: CombinedProcessorSettingsVal
        get() = spapiCore.configModel.processorSettingsModel.processorSettings

    var simulateForwardFocusActiveInactiveCycling: Boolean = true
    /**
     * Interval in ticks between toggles. It must be nonzero, because the remainder in tick throws
     * ArithmeticException for a zero Long divisor.
     */
    var simulateForwardFocusActiveInactiveTicks: Long = 50

    override fun tick(tickCount: Long) {
        if (simulateForwardFocusActiveInactiveCycling) {
            // With the default of 50, ticks 0, 50, 100 and so on each flip the requested state;
            // all other ticks do nothing.
            if (tickCount % simulateForwardFocusActiveInactiveTicks == 0L) {
                if (spatialNrActive == SpatialNrActiveVal.Enum.ACTIVE.value()) {
                    val spatialNrActiveVal = SpatialNrActiveVal.Enum.INACTIVE.value()
                    // The flip is only a request, because updateSpatialNrActive may force INACTIVE
                    // instead. When spatial NR is disabled and the classifier is not SCANX, the
                    // state stays INACTIVE across every flip.
                    updateSpatialNrActive(spatialNrActiveVal)
                } else {
                    val spatialNrActiveVal = SpatialNrActiveVal.Enum.ACTIVE.value()
                    updateSpatialNrActive(spatialNrActiveVal)
                }
            }
        }
    }

    fun updateSpatialNrActive(spatialNrActive: SpatialNrActiveVal? = null) {
        // ACTIVE requires mics-only input together with either spatial NR enabled or the active
        // program's classifier set to SCANX. Any failing condition, or a null argument such as the
        // default, yields INACTIVE. Example: enabled, mics-only and argument ACTIVE gives ACTIVE;
        // the same call with another input type gives INACTIVE.
        if ((spatialNrEnabled == SpatialNrEnabledVal.Enum.ENABLED.value() ||
                spapiCore.configModel.programsAndMapsModel.activeProgram
                    .automaticClassifier == AutomaticClassifierConfigurationVal.Enum.SCANX.value()) &&
            spapiCore.audioInputsModel.currentAudioInputType == AudioInputTypeVal.Enum.MICS_ONLY.value() &&
            spatialNrActive != null) {
            this.spatialNrActive = spatialNrActive
        } else {
            this.spatialNrActive = SpatialNrActiveVal.Enum.INACTIVE.value()
        }
    }

    override fun findAttributeRead(spapiId: Int): (() -> Any)? {
        // Each branch returns a lambda rather than a value, so the property is read only when the
        // caller invokes it.
        return when (spapiId) {
            43824 ->
                ({ volume })
            54078 ->
                ({ masterVolume })
            42078 ->
                ({ bass })
            41603 ->
                ({ treble })
            65172 ->
                ({ spatialNrEnabled })
            54572 ->
                ({ spatialNrActive })
            38307 ->
                ({ sensitivity })
            31803 ->
                ({ secondStreamGain })
            // A null processor setting makes the returned lambda throw NullPointerException when
            // it is invoked, not when it is looked up.
            37437 ->
                ({ settings.processorBeeps!! })
            28822 ->
                ({ settings.processorLights!! })
            60932 ->
                ({ settings.processorButtons!! })
            18970 ->
                ({ spapiCore.audioInputsModel.currentAudioInputType })
            52199 ->
                ({ spapiCore.configModel.deviceConfigurationUuid })
            60632 ->
                ({ spatialNrStrength })
            34480 ->
                ({ spapiCore.configModel.programsAndMapsModel.activeSlot })
            else ->
                // try other models
                super.findAttributeRead(spapiId)
        }
    }

    override fun findAttributeWrite(spapiId: Int): ((ByteArrayInputStream) -> Unit)? {
        // Each lambda decodes the stream into the property's value type and assigns it. Properties
        // backed by CheckedValue go through their delegate, which holds the check function and
        // whose setter calls notify. spatialNrActive, deviceConfigurationUuid and
        // spatialNrStrength have no entry here, so writes to those ids fall through to the
        // superclass.
        return when (spapiId) {
            43824 ->
                ({ it -> volume = VolumeVal.fromByteArray(it) })
            54078 ->
                ({ it -> masterVolume = MasterVolumeVal.fromByteArray(it) })
            42078 ->
                ({ it -> bass = BassVal.fromByteArray(it) })
            41603 ->
                ({ it -> treble = TrebleVal.fromByteArray(it) })
            65172 ->
                ({ it -> spatialNrEnabled = SpatialNrEnabledVal.fromByteArray(it) })
            38307 ->
                ({ it -> sensitivity = SensitivityVal.fromByteArray(it) })
            31803 ->
                ({ it -> secondStreamGain = SensitivityVal.fromByteArray(it) })
            // Beeps, lights and buttons are assigned straight onto the processor settings object,
            // with no check or notify in this model.
            37437 ->
                ({ it -> settings.processorBeeps = ProcessorBeepsVal.fromByteArray(it) })
            28822 ->
                ({ it -> settings.processorLights = ProcessorLightsVal.fromByteArray(it) })
            60932 ->
                ({ it -> settings.processorButtons = ProcessorButtonsVal.fromByteArray(it) })
            18970 ->
                ({ it -> spapiCore.audioInputsModel.currentAudioInputType = AudioInputTypeVal.fromByteArray(it) })
            // The active slot is changed through setActiveSlot rather than by plain assignment.
            34480 ->
                ({ it -> programsAndMapsModel.setActiveSlot(ControlActiveProgramVal.fromByteArray(it)) })
            else ->
                super.findAttributeWrite(spapiId)
        }
    }

    override fun findOperationWithoutReturnValue(spapiId: Int): ((ByteArrayInputStream) -> Unit)? {
        // Both operations ignore the input stream; any other id falls back to the superclass
        // lookup.
        return when (spapiId) {
            50439 ->
                ({ spapiCore.reboot() })
            12332 ->
                ({ spapiCore.configModel.resetToFitted() })
            else ->
                // try other models
                return super.findOperationWithoutReturnValue(spapiId)
        }
    }
}
