/*
 * Declares the contract for a scan screen's view model. It exposes the scanned hearing devices,
 * whether any of them can be selected, and which dialog is open, all as StateFlows, and it takes
 * actions such as select, retry and skip.
 */
package com.privario.nucleussmart.hearingaid.viewmodel

import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

abstract class ScanViewModel : BaseViewModel() {
    abstract val scannedHearingDevices: StateFlow<List<DeviceItem.HearingAidDeviceItem>>
    abstract val hasSelectableDevices: StateFlow<Boolean>

    abstract fun onSkip()

    enum class CurrentDialog {
        NONE,
        NOT_COMPATIBLE_DEVICE,
    }

    abstract val dialogState: StateFlow<CurrentDialog>

    abstract fun dismissDialog()

    abstract fun viewCompatibility()

    /**
     * Only unilateral hearing-aid items can be passed to this method.
     */
    abstract fun onSelect(hearingAid: DeviceItem.HearingAidDeviceItem.Unilateral)

    abstract fun onRetry()
}
