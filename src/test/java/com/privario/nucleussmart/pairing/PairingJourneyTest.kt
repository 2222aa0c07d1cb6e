/*
 * Drives the pairing screens under Robolectric through Host. In demo mode, PairingActivity moves
 * from preparation through selection to the guide fragment. Outside demo mode, with the Bluetooth
 * adapter shadow enabled and permissions granted, the guide's last step opens the list fragment,
 * and its presenter is handed a device record as a row tap would. The tests then read the started
 * intents, the connector from the non-demo graph, the shadowed devices' GATT connections and the
 * fragment managers. They idle the main looper between steps so that posted work and fragment
 * transactions run.
 */
package com.privario.nucleussmart.pairing

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.privario.clientremote.App
import com.privario.clientremote.Host
import com.privario.clientremote.texts
import com.privario.nucleussmart.bondingconsent.ui.BondingConsentFragment
import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.nucleussmart.onboarding.util.setOnboarding
import com.privario.nucleussmart.pairing.ui.activity.PairingActivity
import com.privario.nucleussmart.pairing.ui.activity.PhysicalPresenceTestActivity
import com.privario.nucleussmart.pairing.ui.fragment.PairingConnectionFragment
import com.privario.nucleussmart.pairing.ui.fragment.PairingGuideFragment
import com.privario.nucleussmart.pairing.ui.fragment.PairingListFragment
import com.privario.nucleussmart.pairing.ui.fragment.PairingPreparationFragment
import com.privario.nucleussmart.pairing.ui.fragment.PairingSelectionFragment
import com.privario.nucleussmart.welcome.ui.activity.AtlasLoginActivity
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.model.SoundProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Pairing a processor, as the resolver's PAIRING step starts it: in demo mode the preparation, selection
 * and guide; outside demo (Bluetooth on) the list, picking a processor and what the app opens next.
 */
@RunWith(RobolectricTestRunner::class)
class PairingJourneyTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh Host and its own record
     * of started intents.
     */
    private val host = Host()

    @Test
    fun preparationLeadsThroughSelectionToTheGuide() {
        host.app.getTermsOfAcceptance().accept().blockingAwait()
        host.idle()
        // The cast fails the test if Host started some other activity type.
        val activity = host.start(PairingActivity.createIntent(host.app).setOnboarding(true).setDemoMode(true)) as PairingActivity

        assertTrue(activity.currentFragment is PairingPreparationFragment)
        assertTrue(texts(activity.window.decorView).contains(host.app.getString(R.string.pairing_preparation_do_you_have_devices_ready)))

        // Each step runs in order and is followed by an idle, so the fragment transaction commits
        // before the current fragment's class is read.
        val shown = listOf(
            { activity.onPermissionsGranted() },
            { activity.onProcessorTypeSelected(SoundProcessor.FormFactor.BTE) },
        ).map { step ->
            step()
            host.idle()
            // The !! fails if no fragment is current after a step.
            activity.currentFragment!!.javaClass
        }

        assertEquals(listOf(PairingSelectionFragment::class.java, PairingGuideFragment::class.java), shown)
    }

    @Test
    fun theListShowsItsSearchingRowAndOnlyTheButtonTheCodeShows() {
        // requireView throws if the list fragment has no view yet.
        val list = openTheList().requireView()

        assertTrue(texts(list).contains(host.app.getString(R.string.common_try_again)))
        assertEquals(View.GONE, list.findViewById<View>(R.id.btn_skip).visibility)
        // The scanning row must take under a quarter of the list's height; for an 800 pixel list
        // it must be below 200 pixels.
        assertTrue(list.findViewById<View>(R.id.txt_scanning).height < list.height / 4)
    }

    @Test
    fun pickingAProcessorPairsItsSideAndHandsOutTheService() {
        pick(openTheList())

        // The pick leads to the sign-in activity being started next.
        assertEquals(AtlasLoginActivity::class.java.name, host.nextStarted()?.component?.className)
        // The false flag selects the non-demo graph. connect() is called on it, and idle lets the
        // connection work run before the service is awaited.
        val processors = App.component(host.app, false).provideBasicSpapiConnector().apply { connect() }
        host.idle()
        // The timeout turns a service that never arrives into a failure after five seconds instead
        // of a hang.
        val service = processors.service.timeout(5, TimeUnit.SECONDS).blockingGet()
        // Connectors are indexed by side, and the left side is the one that was picked.
        assertTrue(service.connectors[Locus.LEFT].isPaired)
    }

    @Test
    fun pickingAProcessorOpensABluetoothConnectionToIt() {
        val list = openTheList()
        // Two addresses are picked in turn on the same list, so a second pick is also checked for
        // opening its own connection.
        listOf(ADDRESS, OTHER_ADDRESS).forEach { address ->
            pick(list, address)
            val device = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
            // The loop always runs 250 turns but idles only while the device has no GATT
            // connection, so it stops doing work once one appears.
            repeat(250) { if (device.bluetoothGatts.isEmpty()) host.idle() }
            // The address is the failure message, naming which pick failed.
            assertTrue(address, device.bluetoothGatts.isNotEmpty())
        }
    }

    @Test
    fun aProcessorAskingToBondOpensTheBondingConsent() {
        val list = openTheList()
        // The bond state is set before the pick, so the device reads as bonding when it is
        // selected.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).setBondState(BluetoothDevice.BOND_BONDING)
        pick(list)
        // Takes and discards the intent the pick started.
        host.nextStarted()

        val presenceTest = host.start(Intent(host.app, PhysicalPresenceTestActivity::class.java)) as PhysicalPresenceTestActivity
        // Ten idle rounds let the presence test's posted work reach the bonding consent.
        repeat(10) { host.idle() }

        // The consent must be present as a fragment, and both its description and the cancel label
        // must be on screen.
        assertTrue(presenceTest.supportFragmentManager.fragments.any { it is BondingConsentFragment })
        assertTrue(texts(presenceTest.window.decorView).containsAll(listOf(R.string.bonding_consent_description, R.string.btn_lbl_cancel).map(host.app::getString)))
    }

    /** A presence test started with nothing left to verify passes on to the connection screen. */
    @Test
    fun aPresenceTestWithNothingToVerifyMovesOn() {
        host.app.getTermsOfAcceptance().accept().blockingAwait()
        host.idle()
        val presenceTest = host.start(Intent(host.app, PhysicalPresenceTestActivity::class.java)) as PhysicalPresenceTestActivity
        // Called directly, standing for the user starting the presence test.
        presenceTest.onStartPpt()
        // One task a turn: the presence test's animation keeps the looper busy while it is shown.
        repeat(300) {
            // The 5 ms sleep gives background work time between tasks, and running a single task
            // lets the loop return despite the animation. 300 turns take at least 1.5 seconds.
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).runOneTask()
        }

        // The connection fragment must be the only fragment left.
        assertEquals(listOf(PairingConnectionFragment::class.java), presenceTest.supportFragmentManager.fragments.map { it.javaClass })
    }

    /** A lost connection during the check opens the error screen, whose message is laid out where it is seen. */
    @Test
    fun aLostConnectionShowsItsMessage() {
        host.app.getTermsOfAcceptance().accept().blockingAwait()
        host.idle()
        // The error flag on the intent opens the activity directly on the error screen.
        val screen = host.start(PairingActivity.createIntent(host.app, showPptConnectionError = true))
        val message = screen.findViewById<TextView>(R.id.txt_error)

        assertEquals(host.app.getString(R.string.ppt_error_disconnection), message.text.toString())
        // getGlobalVisibleRect returns true only if some part of the view is visible on screen.
        assertTrue(message.getGlobalVisibleRect(Rect()))
    }

    /** Outside demo, with Bluetooth on and its permissions given: the list that the guide's last step opens. */
    private fun openTheList(): PairingListFragment {
        // The adapter is enabled and permissions are granted before the activity starts, since
        // this path runs without demo mode.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        host.app.getTermsOfAcceptance().accept().blockingAwait()
        host.idle()
        val activity = host.start(PairingActivity.createIntent(host.app).setOnboarding(true)) as PairingActivity
        // Stands for finishing the guide's last step. The cast below fails if that step did not
        // bring the list fragment to the front.
        activity.onGuideDone()
        host.idle()
        return activity.currentFragment as PairingListFragment
    }

    /** Picks a left processor as a tap on its row does. */
    private fun pick(list: PairingListFragment, address: String = ADDRESS) = list.presenter.selectDevice(DeviceItem.SpapiDeviceItem.Unilateral(
        SpapiClientRecord("BLE", address, "Left", false, Locus.LEFT.index, false, 0L, 0L, 14, 1), System.currentTimeMillis(), true
    ))

    /**
     * Two distinct device addresses, used so that a test can pick two different processors.
     */
    private companion object {
        const val ADDRESS = "00:11:22:33:44:55"
        const val OTHER_ADDRESS = "00:11:22:33:44:66"
    }
}
