package com.privario.nucleussmart.controls.model

/**
 * Marker used for the different possible state. The actual state itself is not included.
 */
enum class BatteryLevelStateType {
    /**
     * Renaming a constant changes its name() and what valueOf() accepts.
     */
    SteppedProcessorBatteryState,
    SteppedImplantBatteryState,
    PercentageProcessorBatteryState,
    HearingAidBatteryState
}
