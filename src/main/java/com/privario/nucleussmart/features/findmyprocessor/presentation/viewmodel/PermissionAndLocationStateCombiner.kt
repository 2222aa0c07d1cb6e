/*
 * Combines the Bluetooth permission, the location settings, the left and right processor states
 * and the laterality mode into one InfoState. It works in two passes. The first pass picks a
 * location-permission state or Fine. The second pass lets a missing Bluetooth permission, disabled
 * location services or a missing processor override that first result. Within each pass, the order
 * of the when branches sets the priority.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.nucleussmart.features.findmyprocessor.domain.models.DomainLocationSettingsState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus

internal object PermissionAndLocationStateCombiner : (
    @JvmSuppressWildcards Boolean,
    DomainLocationSettingsState,
    @JvmSuppressWildcards BiPair.Nullable<ProcessorLocationState>,
    @JvmSuppressWildcards LateralityMode
) -> InfoState {

    override fun invoke(
        permissionBluetooth: Boolean,
        permissionLocation: DomainLocationSettingsState,
        locationPair: BiPair.Nullable<ProcessorLocationState>,
        laterality: LateralityMode
    ): InfoState {
        // Applies NoLocationsCheck to the pair, so the flag is true only when neither side has a
        // usable location; it is passed into the permission, Bluetooth and location-services
        // states.
        val noLocations = locationPair.areBoth(NoLocationsCheck)
        return when {
            // A denied permission is reported as required (optional = false), while disabled
            // background location is reported as optional; any other setting starts as Fine.
            permissionLocation == DomainLocationSettingsState.LOCATION_PERMISSION_DENIED -> InfoState.LocationPermission(
                noLocations, optional = false
            )

            permissionLocation == DomainLocationSettingsState.BACKGROUND_LOCATION_DISABLED -> InfoState.LocationPermission(
                noLocations, optional = true
            )

            else -> InfoState.Fine
        }.let { previous ->
            when {
                // Bluetooth is checked first: with Bluetooth off and location permission also
                // denied, the result is BluetoothPermission, not LocationPermission.
                !permissionBluetooth -> InfoState.BluetoothPermission(noLocations)
                permissionLocation == DomainLocationSettingsState.LOCATION_SERVICES_DISABLED -> InfoState.LocationServices(
                    noLocations
                )
                // Only a known laterality can report a missing processor; any other mode keeps the
                // first-pass result.
                laterality is LateralityMode.KnownLateralityMode -> when (laterality.laterality) {
                    is Laterality.Unilateral, is Laterality.Bimodal -> {
                        // Unilateral and Bimodal check only the configured locus, and a side
                        // counts as missing here only when its whole state is null. For example,
                        // locus LEFT with no left state disables the screen and names LEFT,
                        // whatever the right side holds.
                        if (locationPair.get(laterality.locus) == null) InfoState.LocationMissing(
                            disableScreen = true, locus = laterality.locus
                        ) else previous
                    }
                    is Laterality.Bilateral -> {
                        when {
                            // Both sides missing gives disableScreen = true with no locus; a
                            // single missing side is named with disableScreen = false.
                            noLocations -> InfoState.LocationMissing(disableScreen = true)
                            // Left is tested before right, so when exactly one side is missing
                            // only that side is named.
                            locationPair.get(Locus.LEFT) == null -> InfoState.LocationMissing(
                                disableScreen = false, locus = Locus.LEFT
                            )
                            locationPair.get(Locus.RIGHT) == null -> InfoState.LocationMissing(
                                disableScreen = false, locus = Locus.RIGHT
                            )
                            else -> previous
                        }
                    }
                }
                else -> previous
            }
        }
    }
}
