/*
 * Checks that a platform bond-state broadcast reaches the provider's changes flow as one
 * BondStateChange carrying the device address and the previous and new states. The test starts
 * collecting the first value before it sends the broadcast. It then drains the main looper so
 * Robolectric delivers the intent to the registered receiver, and only after that awaits the
 * collected value.
 */
package com.privario.lego.compattooth.android

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privario.lego.compattooth.CompatBluetoothDevice.BondState
import com.privario.lego.compattooth.CompatBluetoothDevice.BondStateChange
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidDeviceBondChangesProviderTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun bondStateBroadcastBecomesABondStateChange() = runBlocking {
        val provider = AndroidDeviceBondChangesProvider(app)
        // The Unconfined dispatcher with an UNDISPATCHED start runs the collector at once in this
        // thread up to its first suspension, so the flow is already subscribed when the broadcast
        // goes out.
        val change = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { provider.changes.first() }
        val device = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice("00:11:22:33:44:55")

        app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
        // Robolectric holds broadcasts on the paused main looper until it is idled, so without
        // this the await would never see a value.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(BondStateChange("00:11:22:33:44:55", BondState.BONDING, BondState.BONDED), change.await())
    }
}
