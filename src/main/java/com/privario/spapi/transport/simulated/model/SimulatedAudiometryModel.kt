/*
 * Simulates a device's audiometry, diagnostics and map attributes and two impedance-measurement
 * operations, handing out reader, writer and operation functions looked up by numeric id, with
 * unknown ids passed to the base model. When checks are enabled, looking up a reader for any of
 * the eight attributes fails unless the core's mode model is in MeasurementMode. Writers cover
 * only the four audiometry fields and do no mode check. Both operations return a serialized array
 * of 22 zero impedances. setMeasurementModeParameters puts the audiometry fields back to their
 * starting values.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.SpapiException
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.`val`.AudiometryAdroVal
import com.privario.spapi.`val`.AudiometryAgcModeVal
import com.privario.spapi.`val`.AudiometryNoiseReductionVal
import com.privario.spapi.`val`.AudiometrySignalGainVal
import com.privario.spapi.`val`.DiagnosticsCoilCurrentVal
import com.privario.spapi.`val`.ImpedancesElementVal
import com.privario.spapi.`val`.ImpedancesElementValArray
import com.privario.spapi.`val`.MapActualCLevelsElementVal
import com.privario.spapi.`val`.MapActualCLevelsElementValArray
import com.privario.spapi.`val`.MapAplModeVal
import com.privario.spapi.`val`.MapRfPowerLevelVal
import com.privario.spapi.`val`.MeasurementMeasureImpedanceParamVal

import java.io.ByteArrayInputStream

class SimulatedAudiometryModel(spapiCore: SimulatedSpapiCore) : BaseSimulatedModel(spapiCore) {

    /**
     * These four starting values are the same ones setMeasurementModeParameters assigns, so a
     * change here should be made there too.
     */
    var audiometrySignalGain: AudiometrySignalGainVal = AudiometrySignalGainVal(-48L)
    var audiometryAdro: AudiometryAdroVal = AudiometryAdroVal(AudiometryAdroVal.Enum.ENABLED)
    var audiometryNoiseReduction: AudiometryNoiseReductionVal = AudiometryNoiseReductionVal(AudiometryNoiseReductionVal.Enum.ENABLED)
    var audiometryAgcMode: AudiometryAgcModeVal = AudiometryAgcModeVal(AudiometryAgcModeVal.Enum.AUTO_SENSITIVITY)

    var diagnosticsCoilCurrent: DiagnosticsCoilCurrentVal = DiagnosticsCoilCurrentVal(0)

    /**
     * The range only fixes the count: 22 entries, each level 0.
     */
    var mapActualCLevels: MapActualCLevelsElementValArray = MapActualCLevelsElementValArray(
        (1..22).map {
            MapActualCLevelsElementVal(0L)
        }
    )

    var mapAplMode: MapAplModeVal = MapAplModeVal(MapAplModeVal.Enum.AUTO_COMPLIANCE)
    var mapRfPowerLevel: MapRfPowerLevelVal = MapRfPowerLevelVal(0L)

    /**
     * The result is 22 elements, each 0, whatever parameter is passed.
     */
    private fun measureImpedanceOperation(measureImpedanceParam: MeasurementMeasureImpedanceParamVal): ImpedancesElementValArray = ImpedancesElementValArray(
        (1..22).map {
            ImpedancesElementVal(0)
        }
    )

    private fun measureImpedanceUsingMapsModeOperation(): ImpedancesElementValArray =
            ImpedancesElementValArray(
                    (1..22).map {
                        ImpedancesElementVal(0)
                    }
            )

    /**
     * Throws NOT_AVAILABLE_IN_CURRENT_MODE before running operation when checks are enabled and
     * the current mode is not a MeasurementMode; with checks off, operation always runs.
     */
    private fun <T> requireMeasurementMode(operation: () -> T): T {
        if (checksEnabled && spapiCore.modeModel.currentMode !is MeasurementMode) {
            throw SpapiException(SpapiErr.NOT_AVAILABLE_IN_CURRENT_MODE)
        }
        return operation()
    }

    // The mode check runs when the reader is looked up, not when it is invoked.
    override fun findAttributeRead(spapiId: Int): (() -> Any)? = when (spapiId) {
        // The block returns the bound property reference, which is itself the () -> Any reader, so
        // the field is read only when the reader is called and later writes are seen.
        62461 -> requireMeasurementMode { this::audiometrySignalGain }
        50746 -> requireMeasurementMode { this::audiometryAdro }
        27142 -> requireMeasurementMode { this::audiometryNoiseReduction }
        2798 -> requireMeasurementMode { this::audiometryAgcMode }
        45563 -> requireMeasurementMode { this::diagnosticsCoilCurrent }
        5961 -> requireMeasurementMode { this::mapActualCLevels }
        60504 -> requireMeasurementMode { this::mapAplMode }
        5485 -> requireMeasurementMode { this::mapRfPowerLevel }
        else -> super.findAttributeRead(spapiId)
    }

    /**
     * Each writer decodes a value from the stream and replaces the whole field; ids 45563, 5961,
     * 60504 and 5485 are readable here but fall through to the base class for writes.
     */
    override fun findAttributeWrite(spapiId: Int): ((value: ByteArrayInputStream) -> Unit)? = when (spapiId) {
        62461 -> { valueStream -> audiometrySignalGain = AudiometrySignalGainVal.fromByteArray(valueStream) }
        50746 -> { valueStream -> audiometryAdro = AudiometryAdroVal.fromByteArray(valueStream) }
        27142 -> { valueStream -> audiometryNoiseReduction = AudiometryNoiseReductionVal.fromByteArray(valueStream) }
        2798 -> { valueStream -> audiometryAgcMode = AudiometryAgcModeVal.fromByteArray(valueStream) }
        else -> super.findAttributeWrite(spapiId)
    }

    override fun findOperation(spapiId: Int): ((value: ByteArrayInputStream) -> ByteArray)? = when (spapiId) {
        // The parameter is decoded from the stream before the measurement runs; a null from
        // asByteArray is reported as NOT_AVAILABLE_IN_CURRENT_MODE.
        17141 -> { valueStream ->
            val arg1 = MeasurementMeasureImpedanceParamVal.fromByteArray(valueStream)
            this.measureImpedanceOperation(arg1).asByteArray()
                    ?: throw SpapiException(SpapiErr.NOT_AVAILABLE_IN_CURRENT_MODE)
        }
        // Reads nothing from the input stream.
        21414 -> { _ ->
            this.measureImpedanceUsingMapsModeOperation().asByteArray()
                    ?: throw SpapiException(SpapiErr.NOT_AVAILABLE_IN_CURRENT_MODE)
        }
        else -> super.findOperation(spapiId)
    }

    /**
     * Only the four audiometry fields are reset; coil current, C-levels, APL mode and RF power
     * level keep their current values.
     */
    fun setMeasurementModeParameters() {
        audiometrySignalGain = AudiometrySignalGainVal(-48L)
        audiometryAdro = AudiometryAdroVal(AudiometryAdroVal.Enum.ENABLED)
        audiometryNoiseReduction = AudiometryNoiseReductionVal(AudiometryNoiseReductionVal.Enum.ENABLED)
        audiometryAgcMode = AudiometryAgcModeVal(AudiometryAgcModeVal.Enum.AUTO_SENSITIVITY)
    }
}
