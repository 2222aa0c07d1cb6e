/*
 * Reports on Android 12 and later whether the device is ready for pairing. Inside a deferred
 * Single it checks, in order, for a Bluetooth adapter, the two nearby-device permissions and
 * whether Bluetooth is on. Builds that don't require BLE skip every check and report
 * ReadyForPairing. The other methods answer single permission queries synchronously, except the
 * rationale query, which goes to an extension on the injected application-state stream.
 */
package com.privario.sabretooth.connection

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.service.base.location.isBackgroundLocationPermissionGranted
import com.privario.sabretooth.service.base.location.isBluetoothConnectPermissionGranted
import com.privario.sabretooth.service.base.location.isBluetoothScanPermissionGranted
import com.privario.sabretooth.service.base.location.isRequiredLocationPermissionsGranted
import com.privario.sabretooth.util.Permission
import com.privario.sabretooth.util.checkStatus
import com.privario.sabretooth.util.bluetoothAdapter
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * A [PermissionsStateManager] that works for Android 12 (API 31) and above.
 */
@RequiresApi(Build.VERSION_CODES.S)
internal class AndroidSPermissionsStateManager @Inject constructor(
    private val context: Context,
    private val appConfiguration: ApplicationConfiguration,
    private val applicationState: Observable<ApplicationState>
) : PermissionsStateManager {

    override fun checkState(): Single<PreparationState> {
        // fromCallable defers the checks until subscription, so each subscriber sees the adapter
        // and permission state at that moment rather than at construction.
        return Single.fromCallable {
            if (appConfiguration.appBuildType.isBleRequired()) {

                // Ensure that bluetooth service is available in this device.
                // If not, report BluetoothNotAvailable.
                val bluetoothAdapter: BluetoothAdapter? = context.bluetoothAdapter
                // Branch order sets priority: no adapter beats missing permissions, which beat
                // Bluetooth being off. For example, a device with Bluetooth off and BLUETOOTH_SCAN
                // not granted reports MissingNearbyPermission.
                when {
                    bluetoothAdapter == null -> BluetoothNotAvailable

                    // Android 12+ requires both BLUETOOTH_CONNECT and BLUETOOTH_SCAN
                    // Or else we get MissingNearbyPermission
                    !context.isBluetoothConnectPermissionGranted ||
                        !context.isBluetoothScanPermissionGranted -> MissingNearbyPermission

                    // The null branch above lets the compiler smart-cast bluetoothAdapter to
                    // non-null here.
                    !bluetoothAdapter.isEnabled -> BluetoothDisabled

                    else -> ReadyForPairing
                }
            } else {
                ReadyForPairing
            }
        }
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Single<Boolean> {
        return applicationState.shouldShowRequestPermissionRationale(permission)
    }

    override fun isGranted(permission: Permission): Boolean {
        // Any status other than Authorized counts as not granted.
        return permission.checkStatus(context) == Permission.Status.Authorized
    }

    /**
     * Both conditions must hold: foreground location permissions without background location gives
     * false.
     */
    override fun checkAllLocationPermissionsGranted(): Boolean {
        return context.isRequiredLocationPermissionsGranted
                && context.isBackgroundLocationPermissionGranted
    }
}
