/*
 * Drives SettingsActivity under Robolectric. Before each test, the terms are accepted and the demo
 * processors are built and connected. Tests then open pages with the extras
 * SettingsActivity.createExtras gives, tap preference rows, answer the dialogs they raise, and
 * read the started intents, the preference state and the values written to the demo processor.
 * Some tests leave demo mode, either making the processor service unbindable or setting up
 * Bluetooth and account state themselves. Private helpers at the end idle the main looper, poll
 * for background work, find rows by string key, and collect and tap texts in view trees and
 * Compose semantics trees.
 */
package com.privario.nucleussmart.settings

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.TwoStatePreference
import androidx.test.core.app.ApplicationProvider
import com.privario.clientremote.App
import com.privario.clientremote.Host
import com.privario.nucleussmart.core.startDemoInitialization
import com.privario.nucleussmart.core.ui.activity.DocumentViewActivity
import com.privario.nucleussmart.datasyncconsent.ui.activity.DataSyncConsentActivity
import com.privario.nucleussmart.settings.ui.activity.SettingsActivity
import com.privario.nucleussmart.settings.ui.activity.SettingsActivity.Type
import com.privario.nucleussmart.settings.ui.fragment.SettingsAudioStreamingFragment
import com.privario.nucleussmart.welcome.ui.activity.AtlasLoginActivity
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.service.VirtualSpapiConnectionHelper
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import com.privario.spapi.SpapiClient.StreamingState
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.privario.nucleussmart.settings.viewmodel.DiagnosticsState
import com.privario.nucleussmart.settings.viewmodel.SendState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * The settings jobs as the user runs them in demo mode (the simulated processors connected):
 * SettingsActivity started the way the app starts it, each page reached from the page the app
 * shows it from.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    /**
     * The application Robolectric creates for the test; every component lookup below goes through
     * this same instance.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun acceptTermsAndTryDemo() {
        // Acceptance completes before any page starts, and idle then runs the work it posted.
        app.getTermsOfAcceptance().accept().blockingAwait()
        idle()
        // As "Try demo" does: the demo processors are built and synced before the first page.
        app.startDemoInitialization()
        // The true flag selects the demo graph, the same one the demo pages use.
        val processors = App.component(app, true).provideBasicSpapiConnector()
        // connect runs on an io thread under a 30 second limit, so a demo connection that never
        // finishes fails the setup instead of hanging the test.
        Completable.fromAction { processors.connect() }.subscribeOn(Schedulers.io()).timeout(30, TimeUnit.SECONDS).blockingAwait()
    }

    @Test
    fun mainPageOpensEachDevicePageAndAbout() {
        // Each entry maps a main-page row to the page type its intent must carry and to a row key
        // expected on that page.
        mapOf(
            R.string.pref_key_processor_settings_section to (Type.DEVICE_SETTINGS to R.string.pref_key_processor_lock_buttons),
            R.string.pref_key_audio_streaming_section to (Type.AUDIO_STREAMING_SETTINGS to R.string.pref_key_audio_streaming_streaming_state_left),
            R.string.pref_key_notifications_section to (Type.NOTIFICATIONS to R.string.pref_key_notifications),
            R.string.pref_key_about_section to (Type.ABOUT to R.string.pref_key_processor_info_serial),
        ).forEach { (item, page) ->
            val next = click(open(Type.SETTING), item)!!
            // The page type travels as the enum's ordinal. The -1 default makes a missing extra
            // fail.
            assertEquals(page.first.ordinal, next.getIntExtra(SettingsActivity.EXTRA_TYPE, -1))
            // The demo flag must be carried on the intent for the next page.
            assertTrue(next.getBooleanExtra("IS_DEMO_MODE", false))

            // That intent is started, and the page's row must become shown and enabled within
            // waitFor's limit.
            val row = pref(open(next), page.second)
            assertTrue("${page.first}", waitFor { row.isShown && row.isEnabled })
        }
    }

    @Test
    fun deviceSettingsChangeTheProcessor() {
        val page = open(Type.DEVICE_SETTINGS)
        // Rows are tapped only after the lights row has become enabled.
        assertTrue(waitFor { pref(page, R.string.pref_key_processor_lights).isEnabled })
        // Lock buttons and beeps change with one tap each, while lights opens a list dialog whose
        // third item is then picked.
        click(page, R.string.pref_key_processor_lock_buttons)
        click(page, R.string.pref_key_processor_beeps)
        click(page, R.string.pref_key_processor_lights)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        idle()

        // The demo service's first usable connector; serviceReference is set by the connect in
        // setup.
        val processor = App.component(app, true).provideBasicSpapiConnector().serviceReference!!.usableConnectors.first()
        // The writes reach the processor on a background thread.
        assertTrue(waitFor { processor.processorButtons.getValue() == ProcessorButtonsVal.Enum.LOCKED })
        assertTrue(waitFor { processor.processorBeeps.getValue() == ProcessorBeepsVal.Enum.DISABLED })
        assertTrue(waitFor { processor.processorLights.getValue() == ProcessorLightsVal.Enum.CHILD })
        // The summary must show the picked item's label.
        assertEquals("Child", pref(page, R.string.pref_key_processor_lights).summary)
    }

    @Test
    fun aboutShowsTheAppAndOpensDocumentsAndAppPages() {
        val about = open(Type.ABOUT)
        assertEquals("5.0.250100.10", pref(about, R.string.pref_key_app_version).summary)
        // The privacy policy and terms rows both open DocumentViewActivity. The terms intent is
        // then started to see what its WebView loads.
        assertEquals(DocumentViewActivity::class.java.name, click(about, R.string.pref_key_app_privacy_policy)!!.component!!.className)
        val terms = click(about, R.string.pref_key_app_terms_of_use)!!
        assertEquals(DocumentViewActivity::class.java.name, terms.component!!.className)
        val document = Robolectric.buildActivity(DocumentViewActivity::class.java, terms).setup().get()
        // lastLoadedUrl reports the address the WebView was last asked to load.
        assertEquals("https://app-cn.service-domain.example/terms-of-use", shadowOf(document.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        // About is opened again, and the activity started by its regulatory row is started in
        // turn.
        val regulatory = open(click(open(Type.ABOUT), R.string.pref_key_app_regulatory)!!)
        assertTrue(texts(regulatory.window.decorView).any { it.contains("5.0.250100.10") })

        val attributions = open(click(open(Type.ABOUT), R.string.pref_key_app_attributions)!!)
        // The attributions page is Compose, so its texts are read from semantics nodes, not
        // TextViews.
        assertTrue(composeTexts(attributions.window.decorView).contains("Dagger"))
        clickText(attributions.window.decorView, "OkHttp")
        assertEquals(listOf("Copyright  Square, Inc."), composeTexts(attributions.window.decorView).filter { it.startsWith("Copyright") })
    }

    @Test
    fun contactUsCopiesTheSupportAddress() {
        // Contact us raises a dialog, and its positive button copies the address.
        click(open(Type.SETTING), R.string.pref_key_contact_us)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first clip item must hold the support address string from the shared resources.
        assertEquals(app.getString(SharedR.string.settings_contact_us_email), clipboard.primaryClip!!.getItemAt(0).text)
    }

    /** The pages the app opens by type: each shows its first row, and a switch the user turns stays turned. */
    @Test
    fun pagesOpenedByTypeShowTheirRowsAndKeepTheirSwitches() {
        // Data sync and diagnostics only need their first row to be shown.
        mapOf(
            Type.DATA_SYNC to R.string.pref_key_data_sync,
            Type.DIAGNOSTICS to R.string.pref_key_diagnostics_name,
        ).forEach { (type, key) -> assertTrue("$type", pref(open(type), key).isShown) }

        // The demo recipient has one processor, up to date.
        val firmware = open(Type.FIRMWARE_UPDATE)
        val upToDate = app.getString(SharedR.string.settings_wfu_state_up_to_date_unilateral)
        // Waits until the update state's title reads the up-to-date text for a single processor.
        assertTrue(waitFor { pref(firmware, R.string.pref_key_wfu_update_state).title?.toString() == upToDate })
        // The preparing row stays hidden while the processor is up to date.
        assertFalse(pref(firmware, R.string.pref_key_wfu_preparing_update).isShown)

        mapOf(
            Type.NOTIFICATIONS to R.string.pref_key_notifications,
            Type.BILATERAL_CONTROL to R.string.pref_key_bilateral_separate,
        ).forEach { (type, key) ->
            val before = (pref(open(type), key) as TwoStatePreference).isChecked
            click(open(type), key)
            assertEquals("$type", !before, (pref(open(type), key) as TwoStatePreference).isChecked)
        }
    }

    /** Diagnostics (opened from About outside demo mode): a report can be sent once it has a name. */
    @Test
    fun diagnosticsCanBeSentOnceNamed() {
        // No processor service here: Bluetooth LE is not run under Robolectric.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.privario.clientremote.connection.RealSpapiService"))
        // The false second argument to createExtras differs from the demo pages, which pass true
        // and also set demo mode on the intent.
        val page = open(Intent(app, SettingsActivity::class.java).putExtras(SettingsActivity.createExtras(Type.DIAGNOSTICS, false)))
        // Send starts disabled before any name is stored.
        assertFalse(pref(page, R.string.pref_key_diagnostics_send).isEnabled)

        click(page, R.string.pref_key_diagnostics_name)
        // This dialog is the framework AlertDialog, not the AndroidX one the other tests cast to.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        (dialog.findViewById<View>(android.R.id.custom) as ViewGroup).findEditText()!!.setText("Sam")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // Saving a name through the dialog enables Send.
        assertTrue(pref(page, R.string.pref_key_diagnostics_send).isEnabled)
    }

    /** Diagnostics: after a result Send is offered again for the stored name, but not while a retry is sending. */
    @Test
    fun diagnosticsSendFollowsTheStoredNameAndTheUpload() {
        // Starts from the default state, with a name and an idle send state.
        val named = DiagnosticsState().getUpdatedState(name = "Sam", sendState = SendState.Idle)

        // Sent and then Idle enables Send again for the kept name.
        assertTrue(named.getUpdatedState(sendState = SendState.Sent).getUpdatedState(sendState = SendState.Idle).isSendEnabled)
        // Failed and then Sending keeps Send disabled while the retry runs.
        assertFalse(named.getUpdatedState(sendState = SendState.Failed).getUpdatedState(sendState = SendState.Sending).isSendEnabled)
    }

    @Test
    fun accountDeletionAsksBeforeRequesting() {
        val page = open(Type.ACCOUNT_DELETION)
        val root = page.window.decorView
        // The page is Compose, so its heading is read from semantics.
        assertTrue(composeTexts(root).contains(app.getString(SharedR.string.settings_account_deletion_heading)))

        // The request button must first raise a confirmation dialog showing its message.
        clickText(root, app.getString(SharedR.string.settings_account_deletion_request_button_label))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView)
            .contains(app.getString(SharedR.string.settings_account_deletion_confirmation_dialog_message)))
    }

    /** Log out outside demo, signed in: with Bluetooth off the user is asked to turn it on; with it on, signed out to sign-in. */
    @Test
    fun logOutAsksForBluetoothThenSignsOut() {
        // Account manager from the non-demo graph.
        val accounts = App.component(app, false).provideAccountManager()
        // Processes a sign-in redirect so the account holds an access token before log out is
        // tried.
        accounts.processRedirect(Uri.parse("rapp://cim-login#access_token=A1&access_token_expiry=2099-01-01T00:00:00.000Z" +
            "&refresh_token=R1&replication_token.session_id=S1&replication_token.cookie_name=C1&replication_token.user_name=U1"))
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Registers a handler for the enable request so that starting it succeeds and is recorded.
        resolvable(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        // A Host is used instead of open() because its nextStarted returns the intent that log out
        // starts.
        val host = Host()
        val page = host.start(Intent(app, SettingsActivity::class.java).putExtras(SettingsActivity.createExtras(Type.SETTING, false))) as SettingsActivity
        fun logOut(bluetoothOn: Boolean): Intent? {
            // Sets the adapter state, then broadcasts the change so listeners see it; the eight
            // idle rounds give them time to handle it.
            shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(bluetoothOn)
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, if (bluetoothOn) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
            repeat(8) { idle() }
            // Taps log out, then confirms it in the dialog.
            click(page, R.string.pref_key_logout)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            return host.nextStarted()
        }

        // With Bluetooth off, the enable request is started and the stored token is kept.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, logOut(bluetoothOn = false)!!.action)
        assertEquals("A1", accounts.retrieveAccessToken().blockingGet()!!.accessToken)

        // With Bluetooth on, the sign-in activity opens and the token is cleared.
        assertEquals(AtlasLoginActivity::class.java.name, logOut(bluetoothOn = true)!!.component!!.className)
        assertNull(accounts.retrieveAccessToken().blockingGet())
    }

    /** Settings (outside demo) offers the data sync page once the consent step has shown its screen. */
    @Test
    fun dataSyncRowShowsOnceTheConsentScreenWasShown() {
        // Declared unbindable so that binding the real processor service fails here.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.privario.clientremote.connection.RealSpapiService"))
        val settings = Intent(app, SettingsActivity::class.java).putExtras(SettingsActivity.createExtras(Type.SETTING, true))
        // The data sync row is hidden before the consent screen has been shown.
        assertFalse(pref(open(settings), R.string.pref_key_data_sync_section).isVisible)

        // The consent step, once it finds a recipient who has not given consent, shows its screen.
        val consent = Robolectric.buildActivity(DataSyncConsentActivity::class.java).create().start()
        // Called after start and before resume, so the rest of the lifecycle shows the screen this
        // call chooses.
        consent.get().onDataSyncConsentRequired(false)
        consent.postCreate(null).resume().visible()
        idle()
        // The consent activity is fully taken down before Settings is opened again.
        consent.pause().stop().destroy()
        // A newly opened Settings page must now show the row.
        assertTrue(pref(open(settings), R.string.pref_key_data_sync_section).isVisible)
    }

    @Test
    fun regulatoryShowsItsDetailsAndOpensTheManuals() {
        val page = open(click(open(Type.ABOUT), R.string.pref_key_app_regulatory)!!)
        val shown = texts(page.window.decorView)
        // Each string is also its own failure message.
        listOf(
            R.string.settings_regulatory_address, R.string.settings_regulatory_ecrep_address, R.string.settings_regulatory_chrep_address,
            R.string.settings_regulatory_manuals, R.string.settings_regulatory_china_licence_number,
        ).forEach { assertTrue(app.getString(it), app.getString(it) in shown) }

        // Registers a handler for the manuals link so the tap's intent can be started and
        // recorded.
        val manuals = resolvable(Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.url_manuals))))
        page.findViewById<View>(R.id.txt_manuals).performClick()
        // The tap must open exactly the manuals URI.
        assertEquals(manuals.data, shadowOf(app).nextStartedActivity.data)
    }

    /** About's implant rows: every row shown has something to say. */
    @Test
    fun aboutShowsNoEmptyImplantRow() {
        val about = open(Type.ABOUT)
        // The left and right implant groups, cast so their rows can be walked.
        val groups = listOf(R.string.pref_key_implant_info_group_left, R.string.pref_key_implant_info_group_right).map { pref(about, it) as PreferenceGroup }
        // At least one of the two groups must become visible.
        assertTrue(waitFor { groups.any { it.isVisible } })
        // Only visible rows inside visible groups are checked, and each must have a non-blank
        // summary. The row title is the failure message.
        groups.filter { it.isVisible }.flatMap { group -> (0 until group.preferenceCount).map(group::getPreference) }
            .filter { it.isVisible }.forEach { assertFalse("${it.title}", it.summary.isNullOrBlank()) }
    }

    /** The firmware page stays, showing the processor disconnected, when the paired processor goes away. */
    @Test
    fun firmwarePageSurvivesTheProcessorGoingAway() {
        val firmware = open(Type.FIRMWARE_UPDATE)
        val state = { pref(firmware, R.string.pref_key_wfu_update_state).title?.toString() }
        // The page must first read up to date before the processor goes away.
        assertTrue(waitFor { state() == app.getString(SharedR.string.settings_wfu_state_up_to_date_unilateral) })

        // Resets the connectors, standing for the paired processor going away, and waits for the
        // reset to complete.
        App.component(app, true).provideBasicSpapiConnector().serviceReference!!.connectors.reset().blockingAwait()
        // The title switches to the disconnected text while the activity stays open.
        assertTrue(waitFor { state() == app.getString(SharedR.string.settings_wfu_disconnected_unilateral_title) })
        assertFalse(firmware.isFinishing)
    }

    /** Audio streaming: a tap on a side's streaming row goes where its state, as processor and phone report it, says. */
    @Test
    fun streamingRowTapGoesWhereTheStateSays() {
        // The demo graph's helper is the virtual one, whose streamingState can be set directly.
        val processor = App.component(app, true).provideSpapiConnectorHelper() as VirtualSpapiConnectionHelper
        val phone = shadowOf(app.getSystemService(AudioManager::class.java))
        // A hearing aid the phone streams to, listed as an output (AudioPort.ROLE_SINK).
        val hearingAid = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HEARING_AID).build()
            .also { ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(it, "mPort"), "mRole", 2) }
        // Both settings screens are made resolvable, so either tap can start one.
        listOf(Settings.ACTION_BLUETOOTH_SETTINGS, Settings.ACTION_ACCESSIBILITY_SETTINGS).forEach { resolvable(Intent(it)) }
        // The demo page clears the row's listener once it shows the state, so the one set in onViewCreated is kept.
        val page = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)
            .putExtras(SettingsActivity.createExtras(Type.AUDIO_STREAMING_SETTINGS, true)).setDemoMode(true)).create()
        // Holds the left row's listener captured when the fragment view is created.
        var tap: Preference.OnPreferenceClickListener? = null
        // Registered before the fragment view exists, so onFragmentViewCreated is seen.
        page.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                tap = (f as PreferenceFragmentCompat).findPreference<Preference>(app.getString(R.string.pref_key_audio_streaming_streaming_state_left))!!.onPreferenceClickListener
            }
        }, false)
        // Completes the lifecycle, which creates the fragment view and fires the callback.
        page.start().postCreate(null).resume().visible()

        // Three cases are traced. A set-up, enabled state with the phone streaming to a hearing
        // aid opens Bluetooth settings. The same state without phone streaming opens accessibility
        // settings. An unknown state starts nothing.
        listOf(
            Triple(StreamingState.STREAMING_STATE_SET_UP_AND_ENABLED, true, Settings.ACTION_BLUETOOTH_SETTINGS),
            Triple(StreamingState.STREAMING_STATE_SET_UP_AND_ENABLED, false, Settings.ACTION_ACCESSIBILITY_SETTINGS),
            Triple(StreamingState.STREAMING_STATE_UNKNOWN, false, null),
        ).forEach { (state, streamingOnPhone, started) ->
            if (streamingOnPhone) phone.addOutputDevice(hearingAid, true) else phone.removeOutputDevice(hearingAid, true)
            // Both sides get the same state.
            processor.streamingState = BiPair.Nullable(state, state)
            idle()
            // Invokes the captured listener with the current row.
            tap!!.onPreferenceClick(pref(page.get(), R.string.pref_key_audio_streaming_streaming_state_left))
            idle()
            // nextStartedActivity is null when nothing started, which matches the null expected in
            // the unknown case.
            assertEquals("$state $streamingOnPhone", started, shadowOf(app).nextStartedActivity?.action)
        }
    }

    /** Audio streaming: processors paired with the phone but not set up for streaming get a row title of their own, not the summary again. */
    @Test
    fun bondedButNotSetUpStreamingRowHasItsOwnTitle() {
        // Opens the audio streaming page in demo mode.
        val page = open(Type.AUDIO_STREAMING_SETTINGS)
        // The demo page shows only its demo text, so the state goes to the page as the presenter reports it outside demo mode.
        (page.supportFragmentManager.fragments.first() as SettingsAudioStreamingFragment).onAshaStateChangedBoth(AshaState.StreamingState.BondedAndNotSetUp)
        // The row's title must be its own not-set-up title.
        val row = pref(page, R.string.pref_key_audio_streaming_streaming_state_left)
        assertEquals(app.getString(SharedR.string.settings_audio_streaming_streaming_not_setup_title), row.title.toString())
    }

    /** An app on the phone (the system's Bluetooth dialog, a browser) handles [intent]. */
    private fun resolvable(intent: Intent) = intent.also {
        // Adds a resolve entry pointing at an activity in another package, so the intent has a
        // target.
        shadowOf(app.packageManager).addResolveInfoForIntent(it, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other"; name = "Other" } })
    }

    /**
     * Three rounds of a 100 ms sleep, each followed by idling the main looper, so work posted from
     * other threads between rounds also runs.
     */
    private fun idle() = repeat(3) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The simulated processors sync in the background: waits up to thirty seconds for [condition]. */
    private fun waitFor(condition: () -> Boolean): Boolean =
        (0 until 150).any { condition().also { done -> if (!done) { Thread.sleep(200); shadowOf(Looper.getMainLooper()).idle() } } }

    /** Starts SettingsActivity with the extras SettingsActivity.start gives it, in demo mode. */
    private fun open(type: Type) = open(
        Intent(app, SettingsActivity::class.java).putExtras(SettingsActivity.createExtras(type, true)).setDemoMode(true)
    )

    /**
     * setup takes the activity through create, start and resume and makes it visible; idle then
     * runs posted work.
     */
    private fun open(intent: Intent): SettingsActivity =
        Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get().also { idle() }

    /**
     * Takes the first fragment as the preference fragment. The !! fails on a key with no row.
     */
    private fun pref(activity: SettingsActivity, key: Int): Preference =
        (activity.supportFragmentManager.fragments.first() as PreferenceFragmentCompat).findPreference(app.getString(key))!!

    /** Taps a row; returns the activity it started, if any. */
    private fun click(activity: SettingsActivity, key: Int): Intent? {
        // Taps the row, then idles so the tap's work runs.
        pref(activity, key).performClick()
        idle()
        // nextStartedActivity takes the latest started intent, or null if none.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Collects the texts of every TextView, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first EditText found depth first, or null.
     */
    private fun View.findEditText(): android.widget.EditText? = when (this) {
        is android.widget.EditText -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findEditText() }
        else -> null
    }

    /**
     * Finds Compose roots in the view tree and takes each root's unmerged semantics tree.
     */
    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A node's own texts come first, followed by those of its children, depth first.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    private fun composeTexts(view: View) = roots(view).flatMap { it.texts() }

    private fun clickText(view: View, text: String) {
        // Children are searched before the node itself, so the innermost clickable node carrying
        // the text is the one chosen.
        fun find(node: SemanticsNode): SemanticsNode? = node.children.firstNotNullOfOrNull { find(it) }
            ?: node.takeIf { SemanticsActions.OnClick in it.config && text in it.texts() }
        // firstNotNullOf throws if no root has a match, and the !! fails if the OnClick entry has
        // no action.
        roots(view).firstNotNullOf { find(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
