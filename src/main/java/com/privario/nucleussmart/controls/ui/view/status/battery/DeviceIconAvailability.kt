/*
 * Three icon availability states, each carrying an Int index through IndexedBy.
 */
package com.privario.nucleussmart.controls.ui.view.status.battery

import com.privario.common.util.IndexedBy
import kotlin.enums.EnumEntries

/**
 * Availability of the device icon
 */
enum class DeviceIconAvailability(override val index: Int) : IndexedBy<Int> {
    ENABLED(1),
    DISABLED(-1),
    UNKNOWN(0);

    /**
     * The companion gives IndexedBy.Finder every entry as its values.
     */
    companion object : IndexedBy.Finder<Int, DeviceIconAvailability> {
        override val values: EnumEntries<DeviceIconAvailability>
            get() = entries
    }
}
