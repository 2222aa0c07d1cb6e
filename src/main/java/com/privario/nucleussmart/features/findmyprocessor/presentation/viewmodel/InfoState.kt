package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.privario.sabretooth.model.Locus

/**
 * An [InfoState] has to be viewed as entity,
 * means no functional equality is implemented.
 */
sealed class InfoState(val disableScreen: Boolean) {
    /**
     * A non-null resolution is handed a launcher for an IntentSender request; null offers no
     * resolution.
     */
    class LocationServices(
        disableScreen: Boolean,
        val resolution: ((ActivityResultLauncher<IntentSenderRequest>) -> Unit)? = null
    ) : InfoState(disableScreen) {

        /**
         * The same location services state, offering the given resolution.
         */
        fun locationServicesInfo(resolution: (ActivityResultLauncher<IntentSenderRequest>) -> Unit) =
            LocationServices(disableScreen, resolution)
    }

    class LocationPermission(disableScreen: Boolean, val optional: Boolean) : InfoState(disableScreen)

    class BluetoothPermission(disableScreen: Boolean) : InfoState(disableScreen)

    class LocationMissing(disableScreen: Boolean, val locus: Locus? = null) : InfoState(disableScreen)

    /**
     * Fine always has disableScreen set to false.
     */
    object Fine : InfoState(false)
}
