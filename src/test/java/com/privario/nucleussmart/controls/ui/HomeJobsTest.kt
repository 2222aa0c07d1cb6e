/*
 * Starts Home and the activities it opens with Robolectric in demo mode and drives them as a user
 * would, against the demo graph's simulated processor and, in some tests, the simulated hearing
 * manager. Background work finishes on other threads, so idle advances the main looper's clock and
 * sleeps between rounds. Most checks poll with repeat, idling until the awaited condition holds or
 * the rounds run out, and then assert. Views are found by text or content description through
 * small recursive helpers, and several tests change the simulated processor's models directly as
 * the processor itself would. The last tests cover the survey screens, the survey file download
 * from a local server and the soft-obsolete notice.
 */
package com.privario.nucleussmart.controls.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.privario.clientremote.App
import com.privario.clientremote.di.FlavourTermsOfAcceptanceComponent
import com.privario.clientremote.views
import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.simulated.SimulatedHearingManager
import com.privario.lego.haapi.simulated.data.ProgramSetup
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.SpatialNrMode
import com.privario.nucleussmart.controls.model.InAppNotifications
import com.privario.nucleussmart.controls.ui.activity.ExpandedControlActivity
import com.privario.nucleussmart.controls.ui.activity.HomeActivity
import com.privario.nucleussmart.controls.ui.activity.ProcessorStatusActivity
import com.privario.nucleussmart.controls.ui.activity.SoftObsoleteAppActivity
import com.privario.nucleussmart.controls.ui.activity.SurveyActivity
import com.privario.nucleussmart.controls.ui.fragment.ProcessorAlertsDialogFragment
import com.privario.nucleussmart.controls.ui.fragment.SoftObsoleteAppFragment
import com.privario.nucleussmart.controls.ui.fragment.SurveyFragment
import com.privario.nucleussmart.controls.ui.view.ForwardFocusView
import com.privario.nucleussmart.controls.ui.fragment.control.RootControlFragment
import com.privario.nucleussmart.controls.ui.view.control.HaProgramsColumnView
import com.privario.nucleussmart.controls.ui.view.status.StatusView
import com.privario.nsapi.Success
import com.privario.nucleussmart.core.manager.RealSurveyApi
import com.privario.nucleussmart.core.manager.RealSurveyConfigurationUriProvider
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.model.SurveySegment
import com.privario.nucleussmart.features.assertApart
import com.privario.nucleussmart.features.tapMiddleOf
import com.privario.nucleussmart.hearingaid.ui.HearingAidOnboardingActivity
import com.privario.nucleussmart.hearingtracker.ui.activity.HearingTrackerActivity
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.PersonName
import com.privario.sabretooth.model.RemoteCheckMessage
import com.privario.spapi.transport.simulated.SimulatedSpapiClient
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.CoilCoupling2Val
import com.privario.spapi.`val`.StatusAlarm2Val
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URI
import java.time.Duration
import java.time.LocalDate
import java.util.UUID
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * Home and the screens it opens, as the app starts them in demo mode (terms accepted, the demo
 * graph's simulated processor).
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * Runs before every test: accepts the terms through the component's terms state manager, then
     * idles so the change has settled before an activity starts.
     */
    @Before
    fun acceptTerms() {
        app.provideTermsOfAcceptanceComponent<FlavourTermsOfAcceptanceComponent>()
            .provideTermsOfAcceptanceStateManager().accept().blockingAwait()
        idle()
    }

    /**
     * Four rounds, each moving the main looper's clock one second ahead and running what is due.
     * Each round then sleeps 50 ms of real time so work on other threads can post results for the
     * next round, so one call covers four seconds of looper time.
     */
    private fun idle() = repeat(4) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(50)
    }

    /**
     * setDemoMode marks the intent for the demo graph, and setup takes the activity through
     * create, start, resume and visible before the final idle.
     */
    private fun <A : Activity> start(type: Class<A>, intent: Intent = Intent()): A =
        Robolectric.buildActivity(type, intent.setClass(app, type).setDemoMode(true)).setup().get().also { idle() }

    /**
     * The left connector of the bound SPAPI service; the !! throws if no service reference is held
     * yet.
     */
    private val left get() = App.component(app, true).provideBasicSpapiConnector().serviceReference!!.connectors.left

    /** The demo's simulated processor behind [left], whose models a test sets as the processor would change. */
    private val leftCore get() = (App.component(app, true).provideSpapiManager().fetch(left.record!!).blockingGet() as SimulatedSpapiClient).spapiCore

    /**
     * Idles at most 20 times until the left side reports synced; it does not fail by itself, so a
     * later assertion shows an unsynced side.
     */
    private fun awaitSynced() = repeat(20) { if (!left.isSynced) idle() }

    /**
     * Null when no alerts dialog fragment is attached, and also when more than one is.
     */
    private fun HomeActivity.alertsDialog() =
        supportFragmentManager.fragments.filterIsInstance<ProcessorAlertsDialogFragment>().singleOrNull()

    /**
     * Collects visible text depth-first. A view that isn't shown drops its whole subtree, and
     * every TextView subclass, buttons included, counts.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView, depth-first, whose text matches exactly; visibility is not
     * checked.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * A view's own description is taken even when it is hidden, but only shown groups are walked
     * further.
     */
    private fun descriptions(view: View): List<String> = listOfNotNull(view.contentDescription?.toString()) +
        if (view is ViewGroup && view.isShown) (0 until view.childCount).flatMap { descriptions(view.getChildAt(it)) } else emptyList()

    /** Picks an item of the burger menu the way a tap does; the drawer then closes. */
    private fun HomeActivity.pickMenuItem(id: Int) {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Without animation, so no animation frames have to run between the steps.
        drawer.openDrawer(GravityCompat.START, false)
        // performIdentifierAction runs the item through the navigation view's menu as a tap would.
        findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(id, 0)
        drawer.closeDrawer(GravityCompat.START, false)
        idle()
    }

    @Test
    fun homeShowsTheDemoProcessorsControlsAndItsMenuOpensTheHearingTracker() {
        val home = start(HomeActivity::class.java)
        assertTrue(texts(home.window.decorView).contains("Volume"))

        home.pickMenuItem(R.id.nav_hearing_tracker)

        // nextStartedActivity takes the oldest started intent off the queue, so each call reads a
        // new one.
        assertEquals(HearingTrackerActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theBatteryIconOpensTheProcessorStatus() {
        val home = start(HomeActivity::class.java)

        // clickMenuItem returns true only if the activity handled the action-bar item.
        assertTrue(shadowOf(home).clickMenuItem(SharedR.id.action_battery_status))

        val next = shadowOf(app).nextStartedActivity
        assertEquals(ProcessorStatusActivity::class.java.name, next.component?.className)
        // The recorded intent is then started for real, and the screen must not finish straight
        // away.
        assertFalse(start(ProcessorStatusActivity::class.java, next).isFinishing)
    }

    @Test
    fun resetToClinicianSettingsAsksFirstThenResets() {
        val home = start(HomeActivity::class.java)

        home.pickMenuItem(R.id.nav_reset_to_clinician_settings)
        // The last shown AlertDialog is the confirmation, and its positive button starts the
        // reset.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The progress stays up for its minimum time (a real-time timer) before the toast.
        repeat(20) { if (ShadowToast.getTextOfLatestToast() == null) idle() }

        assertEquals(home.getString(SharedR.string.reset_to_clinician_settings_success_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun expandedControlsShowTheVolumesLevelsByNameWithoutMore() {
        start(HomeActivity::class.java).also { awaitSynced() }
        // The target id picks which control the expanded screen shows, here volume.
        val expanded = start(ExpandedControlActivity::class.java,
            Intent().putExtra(ExpandedControlActivity.EXTRA_TARGET_ID, ControlTarget.VOLUME.id))
        assertTrue(expanded.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount > 0)
        val shown = texts(expanded.window.decorView)
        // The volume's sensitivity level is listed by name, and no "more" entry appears.
        assertTrue(shown.contains(expanded.getString(R.string.control_sensitivity)) && !shown.contains(expanded.getString(R.string.control_more)))
    }

    @Test
    fun aProcessorAlertOpensTheAlertsDialogAndDismissClosesIt() {
        val home = start(HomeActivity::class.java).also { awaitSynced() }
        // Setting the simulated coil model to uncoupled stands for the processor reporting it;
        // Home is then expected to raise its alerts dialog.
        leftCore.coilModel.coilCoupling = CoilCoupling2Val(CoilCoupling2Val.Enum.UNCOUPLED)
        // Idles up to 20 times until the dialog appears; the !! below fails the test if it never
        // does.
        repeat(20) { if (home.alertsDialog() == null) idle() }
        val alerts = home.alertsDialog()!!
        assertTrue(alerts.dialog!!.isShowing && alerts.dialogTitle.isNotEmpty())

        alerts.requireView().findViewById<View>(R.id.btn_dismiss).performClick()
        // The dismiss button must remove the fragment, which is polled the same way.
        repeat(20) { if (home.alertsDialog() != null) idle() }
        assertNull(home.alertsDialog())
    }

    @Test
    fun anExpandedRemoteCheckDueCardShowsItsPartsApart() {
        val alarm = AcknowledgeableAlarm.RemoteCheckDue
        val home = start(HomeActivity::class.java)
        // As Home's presenter shows and expands an alarm (the demo processor has no alarm status, so it shows none).
        val controls = home.supportFragmentManager.fragments.filterIsInstance<RootControlFragment>().single()
        // The alarm is handed to the control fragment as Home's presenter would hand it, and then
        // expanded by its id.
        controls.onShowInAppNotifications(Laterality.Unilateral(), InAppNotifications(false, listOf(alarm)))
        idle()
        controls.onExpandNotification(alarm.id)
        idle()
        // The title text's parent is taken as the card.
        val card = home.window.decorView.withText(home.getString(SharedR.string.acknowledgeable_alarm_remote_check_due_title))!!.parent as View
        // The icon, title and both buttons must each have a place of their own on the card.
        assertApart(card, R.id.img_icon, R.id.txt_title, R.id.btn_dismiss, R.id.btn_action)
    }

    /** A tap on the collapsed "pair your hearing aid" card expands it; its action then opens the hearing-aid setup. */
    @Test
    fun aTapOnThePairHearingAidCardExpandsItAndItsActionOpensTheSetup() {
        val home = start(HomeActivity::class.java)
        home.supportFragmentManager.fragments.filterIsInstance<RootControlFragment>().single()
            .onShowInAppNotifications(Laterality.Unilateral(), InAppNotifications(false, listOf(AcknowledgeableAlarm.PairHearingAid)))
        idle()
        val card = home.window.decorView.withText(home.getString(SharedR.string.acknowledgeable_alarm_hearing_aid_pair))!!.parent as View
        // A tap on the collapsed card expands it, after which both buttons must be shown.
        card.performClick()
        idle()
        assertTrue(card.findViewById<View>(R.id.btn_dismiss).isShown && card.findViewById<View>(R.id.btn_action).isShown)
        card.findViewById<View>(R.id.btn_action).performClick()
        idle()
        // The action button opens hearing-aid onboarding, read from the started-activity queue.
        assertEquals(HearingAidOnboardingActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun aRemoteCheckNoticeShowsItsTitleDescriptionAndButtonsApart() {
        val home = start(HomeActivity::class.java)
        // The message goes through Home's own entry point, and the notice fragment is then looked
        // up by its tag.
        home.onShowRemoteCheckMessage(RemoteCheckMessage.ClinicianMessage("Hearing Clinic", PersonName("Ann", "Lee"), "message-1"))
        idle()
        assertApart(home.supportFragmentManager.findFragmentByTag("REMOTE_CHECK_NOTIFICATION")!!.requireView(),
            R.id.txt_title, R.id.txt_description, R.id.btn_primary, R.id.btn_secondary)
    }

    @Test
    fun aClinicianReviewNoticeNamesTheReviewingClinician() {
        val home = start(HomeActivity::class.java)
        home.onShowRemoteCheckMessage(RemoteCheckMessage.ClinicianReview("Hearing Clinic", PersonName("Ann", "Lee"), "review-1"))
        idle()
        val dialog = home.supportFragmentManager.findFragmentByTag("REMOTE_CHECK_NOTIFICATION")!!.requireView()
        // One of the shown texts must open with the clinician's full name.
        assertTrue(texts(dialog).any { it.startsWith("Ann Lee") })
    }

    @Test
    fun processorStatusShowsTheUsableSideOnly() {
        start(HomeActivity::class.java).also { awaitSynced() }
        val status = start(ProcessorStatusActivity::class.java)
        val unavailable = status.getString(R.string.audio_level_disconnected_controls)
        // The status loads in the background; with the bug it says "unavailable" for good.
        repeat(20) { if (descriptions(status.window.decorView).any { it.contains(unavailable) }) idle() }
        // After the polling, no content description may still mark the controls as unavailable.
        assertFalse(descriptions(status.window.decorView).any { it.contains(unavailable) })
    }

    /** The processor status, one side and then with the demo hearing aid beside it: each status view has a place of its own. */
    @Test
    fun theProcessorStatusViewsEachHaveTheirOwnPlace() {
        start(HomeActivity::class.java).also { awaitSynced() }
        fun assertStatusViewsApart(status: Activity, count: Int) {
            // Keeps the status views that are neither GONE themselves nor under a GONE ancestor;
            // INVISIBLE ones still count.
            val shown = views(status.window.decorView)
                .filter { view -> view is StatusView && generateSequence<View>(view) { it.parent as? View }.none { it.visibility == View.GONE } }
            assertEquals(count, shown.size)
            assertApart(shown)
        }
        // Three status views with the processor alone, and six once the hearing aid is paired
        // beside it.
        assertStatusViewsApart(start(ProcessorStatusActivity::class.java), 3)

        // Pairing happens after the first screen, so a fresh status screen is started to show the
        // hearing aid.
        pairTheDemoHearingAid()
        assertStatusViewsApart(start(ProcessorStatusActivity::class.java), 6)
    }

    /** The demo processor's picture shows on its status screen; an uncoupled coil turns its coil and cable red, not its body or battery. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anUncoupledCoilShowsRedOnTheProcessorPicturesCoilAndCableOnly() {
        start(HomeActivity::class.java).also { awaitSynced() }
        // The picture is the first child of the processor status container and must be shown.
        val picture = start(ProcessorStatusActivity::class.java).findViewById<ViewGroup>(R.id.processor_status).getChildAt(0)
        assertTrue(picture.isShown)
        leftCore.coilModel.coilCoupling = CoilCoupling2Val(CoilCoupling2Val.Enum.UNCOUPLED)
        idle()
        // Draws the picture into a bitmap the size of its view; native graphics mode makes the
        // draw produce real pixels.
        val shot = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888).also { picture.draw(Canvas(it)) }
        // The parts' art (266 x 364) fills the picture's height, centred, and this side shows it mirrored.
        val width = picture.height * 266 / 364
        // A point counts as red only if its pixel exactly equals the processor status alert
        // colour.
        fun isRed(x: Int, y: Int) =
            shot.getPixel((picture.width + width) / 2 - width * x / 266, picture.height * y / 364) == app.getColor(R.color.processor_status_alert)
        // The coil's, the cable's, the body's and the battery's middles.
        assertEquals(listOf(true, true, false, false), listOf(61 to 152, 134 to 152, 201 to 165, 201 to 296).map { (x, y) -> isRed(x, y) })
    }

    /** Once the status screen's alert delay has passed, its alerts sheet comes up at the bottom as high as its rows, and shows them. */
    @Test
    fun theProcessorStatusAlertsSheetComesUpAsHighAsItsRows() {
        start(HomeActivity::class.java).also { awaitSynced() }
        val sheet = start(ProcessorStatusActivity::class.java).findViewById<View>(R.id.container_alerts)
        // Coil uncoupled (bit 1) and battery low (bit 3).
        leftCore.alarmModel.alarms = StatusAlarm2Val(0b1010L)
        // Polls up to 40 times until the alerts sheet's behaviour reports it collapsed.
        repeat(40) { if (BottomSheetBehavior.from(sheet).state != BottomSheetBehavior.STATE_COLLAPSED) idle() }
        val list = views(sheet).filterIsInstance<RecyclerView>().single()
        // The sum of the visible rows' heights.
        val rows = (0 until list.childCount).sumOf { list.getChildAt(it).height }
        // Two alarm bits must give two rows, shown fully opaque.
        assertTrue(list.childCount == 2 && list.alpha == 1f)
        // The sheet must be exactly as tall as its rows and sit at the bottom of its parent: its
        // top equals the parent's height minus the rows.
        assertEquals(listOf(rows, (sheet.parent as View).height - rows), listOf(sheet.height, sheet.top))
    }

    @Test
    fun theVolumeRockerHasItsSizeAndTheBilateralLevelIsHidden() {
        val home = start(HomeActivity::class.java)
        (home.window.decorView.withText(home.getString(SharedR.string.control_volume))!!.parent as View).performClick()
        idle()
        // After a tap on the volume title's row, the unilateral level's rocker must be shown with
        // a real size, while the bilateral-or-bimodal level stays hidden.
        val rocker = home.findViewById<View>(R.id.level_unilateral).findViewById<View>(R.id.btn_level)
        assertTrue(rocker.isShown && rocker.width > 0 && rocker.height > 0)
        assertFalse(home.findViewById<View>(R.id.level_bilateral_or_bimodal).isShown)
    }

    /** The forward-focus row as the programs control sets it: its message shows where its switch is, the switch at its end. */
    @Test
    fun forwardFocusShowsItsMessageInTheSwitchsRowAndTheSwitchAtTheEnd() {
        val row = start(HomeActivity::class.java).findViewById<ForwardFocusView>(R.id.unified__switch_forward_focus).apply {
            laterality = Laterality.Unilateral()
            mode = SpatialNrMode.AUTOMATIC
            // Measured against at most the screen width, with a height spec of 0, which is
            // UNSPECIFIED. It is then laid out at the measured size so that child positions can be
            // read.
            measure(View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST), 0)
            layout(0, 0, measuredWidth, measuredHeight)
        }
        val switch = row.findViewById<View>(R.id.switch_forward_focus)
        val message = row.findViewById<View>(R.id.txt_forward_focus)
        // The switch ends flush with the row's end.
        assertEquals(row.width, switch.right)
        // Sums of top and bottom compare the centres at twice their value, so a tolerance of 1
        // allows half a pixel of offset.
        assertEquals((switch.top + switch.bottom).toFloat(), (message.top + message.bottom).toFloat(), 1f)
    }

    /** Bob's demo hearing aid, paired on the right as the hearing-aid setup pairs it, with the demo's second program fitted. */
    @Test
    fun theDemoHearingAidTakesItsSidesVolumeAndPrograms() {
        val manager = pairTheDemoHearingAid()
        // The two programs are fitted before Home starts.
        manager.selectedHearingAidCore!!.fittedPrograms = listOf(ProgramSetup.allAround, ProgramSetup.hearInNoise)
        val home = start(HomeActivity::class.java)
        fun aid() = manager.instrumentState.rightHearingAid!!
        fun title(id: Int) = home.window.decorView.withText(home.getString(id))!!
        fun expand(id: Int) = (title(id).parent as View).performClick().also { idle() }
        // Sends a down and then an up event at the view's origin straight to the view under the
        // right level, as a touch would.
        fun press(id: Int) = home.findViewById<View>(R.id.level_right).findViewById<View>(id).run {
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 0f, 0f, 0)) }
        }

        expand(SharedR.string.control_volume)
        repeat(20) { if (aid().microphoneVolume.value < 1f) press(R.id.img_positive).also { idle() } } // 6 to the top (10)
        press(R.id.img_positive) // and once more
        idle()
        // A press past the top keeps the level at 1.
        assertEquals(1f, aid().microphoneVolume.value, 0f)
        press(R.id.img_negative)
        // Waits while the value still reads 1, since the lowered level arrives asynchronously.
        repeat(20) { if (aid().microphoneVolume.value == 1f) idle() }
        assertEquals(8 / 9f, aid().microphoneVolume.value, 1e-4f)

        expand(SharedR.string.control_program)
        // Climbs from the program title through its ancestors until one of them contains the right
        // side's programs column.
        val column = generateSequence(title(SharedR.string.control_program)) { it.parent as? View }
            .firstNotNullOf { it.findViewById<View>(R.id.right__ha_control) as? HaProgramsColumnView }
        // Selects hearInNoise and then allAround, each by tapping its pill.
        listOf(ProgramSetup.hearInNoise, ProgramSetup.allAround).forEach { program ->
            fun pill() = column.withText(program.name)!!.parent as View
            repeat(20) { if (pill().isSelected) idle() } // tapped once it shows the last change
            pill().performClick()
            // Polls until the hearing aid reports the tapped program.
            repeat(20) { if (aid().selectedProgram != program) idle() }
            assertEquals(program, aid().selectedProgram)
        }
    }

    /** Pairs Bob's demo hearing aid on the right, as the hearing-aid setup pairs it. */
    private fun pairTheDemoHearingAid() = (App.component(app, true).provideHearingAidManager() as SimulatedHearingManager)
        .also { it.pairDevices(null, "50820b0a-0ec9-4734-83f8-9feaf51d39d5").blockingAwait() }

    /** Bob's demo hearing aid on the right beside the demo processor, with the given programs fitted; Home with [control] expanded. */
    private fun homeWithTheDemoHearingAid(control: Int, vararg programs: HaProgram): HomeActivity {
        // Fits the given programs on the selected core before Home starts and syncs, then taps the
        // control's title row to expand it.
        pairTheDemoHearingAid().selectedHearingAidCore!!.fittedPrograms = programs.toList()
        val home = start(HomeActivity::class.java).also { awaitSynced() }
        (home.window.decorView.withText(home.getString(control))!!.parent as View).performClick()
        return home.also { idle() }
    }

    @Test
    fun aTapOnTheScreenAtTheLeftRockersPlusRaisesTheProcessorsVolume() {
        val home = homeWithTheDemoHearingAid(SharedR.string.control_volume, ProgramSetup.allAround)
        // Reads the processor's volume through the left connector's control and narrows it to an
        // Int.
        fun volume() = (left.control.volume.read().blockingGet().get() as Number).toInt()
        val before = volume()
        // tapMiddleOf aims at the middle of the left plus image, so whichever view lies on top
        // there gets the tap.
        tapMiddleOf(home.findViewById<View>(R.id.level_left).findViewById<View>(R.id.img_positive))
        repeat(20) { if (volume() == before) idle() }
        // One tap must raise the volume by exactly one step.
        assertEquals(before + 1, volume())
    }

    /** Three programs on two sides make the pills compact: each shows its number beside its icon, and its background (the selection) around them. */
    @Test
    fun compactProgramPillsShowTheirNumberBesideTheIconAndTheirBackgroundAroundIt() {
        val home = homeWithTheDemoHearingAid(SharedR.string.control_program, ProgramSetup.allAround, ProgramSetup.hearInNoise,
            ProgramSetup.hearInNoise.copy(name = "Music", programIndex = 2, environment = HaEnvironment.Music))
        val pills = generateSequence(home.window.decorView.withText(home.getString(SharedR.string.control_program))) { it.parent as? View }
            .firstNotNullOf { it.findViewById<View>(R.id.right__ha_control) as? HaProgramsColumnView }.findViewById<RecyclerView>(R.id.recycler__control)
        // Waits until all three pills are bound in the list.
        repeat(20) { if (pills.childCount < 3) idle() }
        val pill = pills.getChildAt(0)
        val name = pill.findViewById<TextView>(R.id.txt_name__pill_button)
        val badge = pill.findViewById<TextView>(R.id.txt_badge__pill_button)
        // The first pill is selected. In this compact form the name text is empty, and the badge
        // shows the program number instead.
        assertTrue(pill.isSelected && name.text.isEmpty() && badge.isShown && badge.text.toString() == "1")
        assertTrue(badge.left + badge.width / 2 > name.left + name.totalPaddingLeft) // the number's centre lies past the icon
        // The pill is taller than the start icon it draws, so the selection background surrounds
        // the icon.
        assertTrue(pill.height > name.compoundDrawablesRelative[0]!!.bounds.height())
    }

    @Test
    fun theDemoProcessorReadsBackItsAudioInput() {
        start(HomeActivity::class.java).also { awaitSynced() }
        val bluetooth = AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO
        // The audio input written through the connector must read back as the same type from the
        // simulated processor.
        left.setCurrentAudioInput(AudioInputVal().apply { audioInputType = AudioInputTypeVal(bluetooth) }).blockingAwait()
        assertEquals(bluetooth, left.control.currentAudioInputType.read().blockingGet().get())
    }

    @Test
    fun theSurveyOpensWithItsConfiguration() {
        // A survey window from today to a week on; the test only needs the screen to open with it.
        val config = SurveyConfiguration(UUID.randomUUID(), LocalDate.now(), LocalDate.now().plusDays(7),
            "https://survey.example/s", SurveySegment.BIMODAL, 1)
        val survey = start(SurveyActivity::class.java, Intent().putExtra(SurveyActivity.SURVEY_CONFIGURATION, config))
        // The survey fragment must be attached and the activity must stay open.
        assertTrue(survey.supportFragmentManager.fragments.any { it is SurveyFragment } && !survey.isFinishing)
    }

    /** The survey download asks the app's survey file for the surveys (a local server stands for the file's host). */
    @Test
    fun theSurveyDownloadFetchesTheSurveyFile() = MockWebServer().use { server ->
        val file = URI(App.component(app, false).provideApplicationConfiguration().urls.surveyFileUrl)
        server.enqueue(MockResponse().setBody("[]"))
        // The API is pointed at the local server under the configured file's path, so the request
        // path can be compared with that path.
        val api = RealSurveyApi(RealSurveyConfigurationUriProvider(server.url(file.path).toString()))
        // An empty JSON array is enough for a Success.
        assertTrue(runBlocking { api.downloadSurveyConfigs() } is Success)
        // The configured survey file URL must name the expected host.
        assertEquals("app-cn.service-domain.example", file.host)
        // The request reached the configured file's path.
        assertEquals(file.path, server.takeRequest().path)
    }

    @Test
    fun softObsoleteNoticeIsShown() {
        val notice = start(SoftObsoleteAppActivity::class.java)
        // The notice fragment must be attached and the activity must stay open.
        assertTrue(notice.supportFragmentManager.fragments.any { it is SoftObsoleteAppFragment } && !notice.isFinishing)
    }
}
