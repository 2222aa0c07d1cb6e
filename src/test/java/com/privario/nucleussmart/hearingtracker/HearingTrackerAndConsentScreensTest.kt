/*
 * Opens the hearing-tracker and data-sync-consent activities in demo mode under Robolectric and
 * checks what each screen shows. Terms are accepted before every test. The start helper builds an
 * activity from a demo-mode intent with an optional tracker type, then lets the main looper and
 * other threads run for a while. Tests then click views, drive dialogs found by fragment tag,
 * replay lifecycle steps or wait for the activity to finish. Where results arrive asynchronously,
 * they poll the main looper with short real sleeps.
 */
package com.privario.nucleussmart.hearingtracker

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.privario.clientremote.App
import com.privario.clientremote.di.FlavourTermsOfAcceptanceComponent
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.datasyncconsent.ui.activity.DataSyncConsentActivity
import com.privario.nucleussmart.features.tapMiddleOf
import com.privario.nucleussmart.controls.ui.activity.HomeActivity
import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.privario.nucleussmart.hearingtracker.ui.activity.HearingTrackerActivity
import com.privario.nucleussmart.hearingtracker.ui.activity.HearingTrackerTipsActivity
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerDetailFragment
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerHomeFragment
import com.privario.nucleussmart.hearingtracker.ui.fragment.HearingTrackerTipsFragment
import com.privario.sabretooth.demo.setDemoMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The hearing tracker (metrics and goals, tips) and the data-sync consent step, as Home's menu and
 * the app open them in demo mode.
 */
@RunWith(RobolectricTestRunner::class)
class HearingTrackerAndConsentScreensTest {

    /**
     * The application under test, used as the context for intents and to read the next activity it
     * was asked to start.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun acceptTerms() {
        // Accepted before each test and followed by draining the main looper, so every screen
        // starts with the terms already accepted.
        app.provideTermsOfAcceptanceComponent<FlavourTermsOfAcceptanceComponent>()
            .provideTermsOfAcceptanceStateManager().accept().blockingAwait()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A given tracker type goes into the "TYPE" extra as its ordinal. After setup runs create,
     * start and resume, four rounds each advance the looper clock by one second and sleep 50 ms of
     * real time. This gives work on other threads a chance to post its results back.
     */
    private fun <A : FragmentActivity> start(type: Class<A>, tracker: TrackerType? = null): A =
        Robolectric.buildActivity(type, Intent(app, type).setDemoMode(true).apply { tracker?.let { putExtra("TYPE", it.ordinal) } }).setup().get().also {
            repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }
        }

    /**
     * True only while a fragment of type F is attached and the activity is not finishing, so a
     * screen that opens and closes at once does not pass.
     */
    private inline fun <reified F> Activity.shows() =
        (this as FragmentActivity).supportFragmentManager.fragments.any { it is F } && !isFinishing

    @Test
    fun trackerOpensOnItsMetricsAndGoals() {
        assertTrue(start(HearingTrackerActivity::class.java).shows<HearingTrackerHomeFragment>())
    }

    /** Time in speech detail: a goal applied in the goal dialog is the one the screen then shows, "no goal" too. */
    @Test
    fun detailShowsTheGoalSetInTheDialog() {
        val detail = start(HearingTrackerActivity::class.java, TrackerType.TIME_IN_SPEECH)
        val editGoalShown = { detail.findViewById<View>(R.id.hearing_tracker_edit_goal).isShown }
        var shown: Int? = null
        // Goals are applied in turn: 8, then 3, then 0. Each round opens the dialog from the edit
        // icon when a goal is shown, or from the set-goal button otherwise. It checks that the
        // picker opens on the previous goal (skipped in the first round), then applies the new
        // value. Trace: after 8 the edit-goal view shows; the next dialog opens on 8, and after 3
        // the view still shows; the last dialog opens on 3, and 0 hides the view.
        listOf(8, 3, 0).forEach { goal ->
            detail.findViewById<View>(if (editGoalShown()) R.id.img_edit_goal else R.id.btn_set_goal).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = (detail.supportFragmentManager.findFragmentByTag("SET_GOAL_DIALOG") as DialogFragment).dialog as AlertDialog
            val picker = dialog.findViewById<NumberPicker>(R.id.number_hearing_tracker_goal_input)
            shown?.let { assertEquals(it, picker.value) }
            picker.value = goal
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Polls up to 50 times, 100 ms apart, until the dialog has closed and the edit-goal
            // view's visibility matches whether the goal is above 0.
            repeat(50) { if (dialog.isShowing || editGoalShown() != goal > 0) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
            shown = goal
            assertEquals("goal $goal", goal > 0, editGoalShown())
        }
    }

    /** The detail's header row fits the week's day letters and the 7-day average under the bars. */
    @Test
    fun detailHeaderShowsTheDayRowAndTheAverage() {
        val detail = start(HearingTrackerActivity::class.java, TrackerType.TIME_IN_SPEECH)
        listOf(R.id.header__detailed_bar_chart, R.id.txt_last_7_days_average).forEach {
            // isShown only checks visibility up the view tree; getGlobalVisibleRect must also
            // return true, meaning some part of the view lies within the window.
            assertTrue(detail.findViewById<View>(it).run { isShown && getGlobalVisibleRect(Rect()) })
        }
    }

    /** The information dialog, as the detail's learn-more link opens it: a tap where its OK shows closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapOnTheInformationDialogsOkClosesIt() {
        val detail = start(HearingTrackerActivity::class.java, TrackerType.TIME_IN_SPEECH)
        // The learn-more dialog is opened through the detail fragment's presenter with the
        // insufficient-data reason, then found by its tag.
        detail.supportFragmentManager.fragments.filterIsInstance<HearingTrackerDetailFragment>().single()
            .presenter.showLearnMore(HearingTrackerEmptyResultReason.INSUFFICIENT_DATA)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (detail.supportFragmentManager.findFragmentByTag("INFORMATION_DIALOG") as DialogFragment).dialog!!
        // The tap is aimed at the middle of the OK button rather than calling performClick, so
        // closing depends on the dialog's laid-out position under native graphics mode.
        tapMiddleOf(dialog.findViewById(R.id.btn_ok))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun trackerTipsAreShown() {
        assertTrue(start(HearingTrackerTipsActivity::class.java).shows<HearingTrackerTipsFragment>())
    }

    /** Leaving the tips (the screen stops) and coming back lists each tip once. */
    @Test
    fun tipsAreListedOnceAfterTheScreenStopsAndStartsAgain() {
        // The controller is kept so the same activity's lifecycle can be replayed after the first
        // count.
        val tips = Robolectric.buildActivity(HearingTrackerTipsActivity::class.java, Intent(app, HearingTrackerTipsActivity::class.java).setDemoMode(true)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val count = tips.get().findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount
        assertTrue(count > 0)
        // Pausing, stopping, starting and resuming the same instance must leave the tip count
        // unchanged, so tips loaded again on start must not be added twice.
        tips.pause().stop().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(count, tips.get().findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
    }

    @Test
    fun dataSyncConsentAlreadyGivenInDemoCarriesOnToHome() {
        val consent = start(DataSyncConsentActivity::class.java)
        // The demo account has synced data with consent: the step checks it and moves on.
        repeat(10) { if (!consent.isFinishing) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(300) } }
        assertTrue(consent.isFinishing)
        // The next activity the application was asked to start must be Home.
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
