/*
 * Converts the protocol's impedance-support value into the local MeasureImpedanceSupported enum
 * for callers that only need a yes or no answer.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.MeasurementMeasureImpedanceSupportedVal

private object MeasureImpedanceSupportedMapper : (MeasurementMeasureImpedanceSupportedVal) -> MeasureImpedanceSupported {
    override fun invoke(
        value: MeasurementMeasureImpedanceSupportedVal
    ): MeasureImpedanceSupported =
        if (value.get() == MeasurementMeasureImpedanceSupportedVal.Enum.SUPPORTED) {
            MeasureImpedanceSupported.SUPPORTED
        } else {
            MeasureImpedanceSupported.UNSUPPORTED
        }
}
