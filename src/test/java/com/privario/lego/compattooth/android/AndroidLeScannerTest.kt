/*
 * Checks that the compat LE scanner made by AndroidBluetoothManager refuses to start without the
 * scan permission, and otherwise registers and unregisters one callback on the platform scanner.
 * The manager is wired with simulated state and bond providers and unconfined dispatchers, so the
 * calls run in the test thread. The shadow scanner's callback list shows what reached the
 * platform.
 */
package com.privario.lego.compattooth.android

import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Application
import android.bluetooth.BluetoothManager
import androidx.test.core.app.ApplicationProvider
import com.privario.lego.compattooth.CompatMissingPermissionException
import com.privario.lego.compattooth.CompatScanCallback
import com.privario.lego.compattooth.CompatScanFilter
import com.privario.lego.compattooth.CompatScanSettings
import com.privario.lego.compattooth.bluetooth.AndroidBluetoothDeviceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidLeScannerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val adapter = app.getSystemService(BluetoothManager::class.java).adapter.also {
        // The shadow adapter is switched on first, so the scanner's calls meet an enabled adapter.
        shadowOf(it).setEnabled(true)
    }
    private val manager = AndroidBluetoothManager(
        app,
        AndroidBluetoothDeviceManager(
            app,
            SimulatedBluetoothStateProvider(),
            SimulatedDeviceBondChangesProvider(),
            CoroutineScope(Dispatchers.Unconfined)
        ),
        Dispatchers.Unconfined
    )

    @Test
    fun scanStartsOnlyWithTheScanPermission() {
        val platformScanner = adapter.bluetoothLeScanner
        val scanner = manager.factoryScanner(platformScanner)
        val callback = CompatScanCallback()

        shadowOf(app).denyPermissions(BLUETOOTH_SCAN)
        // Without the permission, startScan throws, and the exception names the missing
        // permission.
        val error = assertThrows(CompatMissingPermissionException::class.java) {
            scanner.startScan(listOf(CompatScanFilter()), CompatScanSettings(), callback)
        }
        assertEquals(BLUETOOTH_SCAN, error.permissionName)
        // No callback on the platform scanner proves the refused call registered nothing.
        assertEquals(0, shadowOf(platformScanner).scanCallbacks.size)

        shadowOf(app).grantPermissions(BLUETOOTH_SCAN)
        // The same callback object is reused, so stopScan below can find it again; the count
        // falling back to 0 shows it was unregistered.
        scanner.startScan(listOf(CompatScanFilter()), CompatScanSettings(), callback)
        assertEquals(1, shadowOf(platformScanner).scanCallbacks.size)

        scanner.stopScan(callback)
        assertEquals(0, shadowOf(platformScanner).scanCallbacks.size)
    }
}
