/*
 * Hosts the home screen and implements HomeNavigation.View so its presenter can drive it:
 * RootControlFragment fills the container, BriefProcessorStatusFragment is added by tag, and a
 * drawer with a badged toggle and a burger menu is set up. Presenter callbacks either forward
 * counts and flags to the burger menu, navigate elsewhere, or show one of several dialogs found
 * again by tag. Most dialog requests are dropped while dialogIsShowing is true. A firmware-update
 * notification type can arrive as an intent extra; it is passed to the presenter as prioritized,
 * kept in wfuNotificationType and saved by ordinal across recreation.
 */
package com.privario.nucleussmart.controls.ui.activity

import com.privario.nucleussmart.controls.ui.fragment.RestartSoundProcessorDialogFragment
import com.privario.nucleussmart.controls.ui.fragment.notification.BaseNotificationDialogFragment
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privario.cds.account.UserAccountInformation
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.ActivityHomeBinding
import com.privario.nucleussmart.controls.screen.HomeNavigation
import com.privario.nucleussmart.controls.ui.fragment.ProcessorAlertsDialogFragment
import com.privario.nucleussmart.controls.ui.fragment.control.RootControlFragment
import com.privario.nucleussmart.controls.ui.fragment.notification.RemoteCheckNotificationDialogFragment
import com.privario.nucleussmart.controls.ui.fragment.notification.WfuNotificationDialogFragment
import com.privario.nucleussmart.controls.ui.fragment.status.BriefProcessorStatusFragment
import com.privario.nucleussmart.controls.ui.menu.BurgerMenuDelegate
import com.privario.nucleussmart.controls.ui.view.BadgedActionBarDrawerToggle
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.core.di.createDemoModeMenuDelegate
import com.privario.nucleussmart.core.di.createExtraMenuDelegate
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.ui.activity.FirmwareReleaseNotesActivity
import com.privario.nucleussmart.core.ui.activity.delegate.BleCheckDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.BluetoothPermissionDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.InAppUpdateDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.SyncableLifecycleDelegate
import com.privario.nucleussmart.core.ui.fragment.ProgressFragment
import com.privario.nucleussmart.core.util.analytics.asDemoable
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.RemoteCheckMessage
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.ui.activity.BaseMvpActivity
import com.privario.sabretooth.util.HomeButtonMode
import com.privario.sabretooth.util.runFallback
import com.privario.sabretooth.util.setOverScrollModeRecursive
import com.privario.wfu.util.WfuNotificationType
import com.privario.nucleussmart.sharedresources.R as sharedResR

/**
 * True while the dialog's isDismissed flag is false; dialogIsShowing uses it to decide whether the
 * restart dialog still blocks others.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun RestartSoundProcessorDialogFragment.isShowing(): Boolean = isDismissed.not()

/**
 * A null receiver gives false without calling predicate; otherwise the predicate decides. For
 * example, a found dialog whose isShowing() is false also gives false.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T : Any> T?.notNullAndTrue(predicate: (T) -> Boolean): Boolean =
        this != null && predicate(this)

/**
 * True while the notification dialog has not been dismissed; used for both the WFU and the
 * remote-check dialogs.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun BaseNotificationDialogFragment<*, *>.isShowing(): Boolean =
        isDismissed.not()

internal class HomeActivity : BaseMvpActivity<HomeNavigation.View, HomeNavigation.Presenter>(),
    HomeNavigation.View, BaseNotificationDialogFragment.Listener {

    override val homeButtonMode: HomeButtonMode = HomeButtonMode.BACK

    // The same delegates as the other activities in this package, plus InAppUpdateDelegate at the
    // head of the list.
    override val lifecycleDelegate: List<ActivityLifecycleDelegate> = listOf(
        InAppUpdateDelegate(this),
        BleCheckDelegate,
        SyncableLifecycleDelegate(this),
        BluetoothPermissionDelegate(this)
    )

    // Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
    private lateinit var binding: ActivityHomeBinding
    private lateinit var drawerToggle: BadgedActionBarDrawerToggle
    private lateinit var burgerMenu: BurgerMenuDelegate

    // The prioritized WFU type from an intent or restored state. showWfuNotification clears it
    // when a different type is shown, and onSaveInstanceState stores it by ordinal only when it is
    // non-null.
    private var wfuNotificationType: WfuNotificationType? = null

    // The reset-to-clinician dialog that is on screen now, or null. It is set after show() and
    // cleared only by that same dialog's dismiss listener.
    private var resetSettingsDialog: AlertDialog? = null

    // Holds the last toast shown for a reset failure or success.
    @VisibleForTesting
    var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = setContentView(ActivityHomeBinding::inflate)

        setSupportActionBar(binding.toolbar)

        val fragmentManager = supportFragmentManager

        // Only on a fresh start: after recreation the fragment manager restores both fragments
        // itself, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                .add(R.id.container, createEntryFragment())
                .commitAllowingStateLoss()

            // Added with a tag and no container id, so this transaction gives it no view in the
            // layout; the tag is how it can be found again.
            fragmentManager.beginTransaction()
                .add(BriefProcessorStatusFragment.newInstance(), TAG_BRIEF_PROCESSOR_STATUS)
                .commitAllowingStateLoss()
        }

        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }

        drawerToggle = BadgedActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            null,
            sharedResR.string.navigation_drawer_open,
            sharedResR.string.navigation_drawer_close
        )
        burgerMenu = BurgerMenuDelegate(this, binding.drawerLayout)
        // The burger menu's reset item opens the animated confirmation dialog.
        burgerMenu.onResetToClinicianSettings = { showResetNotificationDialog() }

        addMenuProvider(createDemoModeMenuDelegate())
        addMenuProvider(createExtraMenuDelegate())
        addMenuProvider(drawerToggle)

        binding.drawerLayout.addDrawerListener(drawerToggle)
        binding.navigationView.setNavigationItemSelectedListener(burgerMenu)
        binding.navigationView.setOverScrollModeRecursive(View.OVER_SCROLL_NEVER)

        // The type is removed from the intent and the intent is set again as a copy, so code that
        // reads intent later no longer sees the extra. The type itself survives in
        // wfuNotificationType.
        intent.extras?.let {
            getWfuNotificationType(it)?.also { type ->
                presenter.setPrioritized(type)
                intent.removeExtra(EXTRA_WFU_NOTIFICATION_TYPE)
                setIntent(Intent(intent))
                wfuNotificationType = type
            }
        }

        // Every fragment destroyed in this manager, not only dialogs, makes the presenter re-check
        // notifications; false leaves nested child fragments out.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)

                presenter.checkNotifications()
            }
        }, false)

        // Back first closes an open drawer. Otherwise, in demo mode it logs the mode change, and
        // then it hands over to runFallback.
        onBackPressedDispatcher.addCallback {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                if (isDemoMode) {
                    getComponent().provideControlsAnalyticsLogger()
                        .logApplicationModeChangedFromBackButton(isDemoMode)
                }
                onBackPressedDispatcher.runFallback()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, so the presenter can check again each time the screen becomes
        // visible.
        presenter.showAccountUpliftOrDataSyncConsentIfNeeded()

        // Outside demo mode the demo component is released here; in demo mode onClear releases it.
        if (!isDemoMode) {
            asDemoable.releaseDemoComponent()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Run after onCreate has finished, so the toggle's indicator is synced with the drawer
        // layout set up there.
        drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    private fun createEntryFragment(): RootControlFragment {
        // -1 stands for "no alarm" when the extra is absent; getAcknowledgeableAlarmExtra builds
        // the extra.
        return RootControlFragment.newInstance(intent.getIntExtra(EXTRA_EXPANDED_ALARM_ID, -1))
    }

    private fun dismissRemoteCheckNotificationDialog() {
        findRemoteCheckNotificationDialog()?.dismissAllowingStateLoss()
    }

    private fun dismissWfuNotificationDialog() {
        findWfuNotificationDialog()?.dismissAllowingStateLoss()
    }

    private fun findProcessorAlertsDialog(): ProcessorAlertsDialogFragment? {
        return supportFragmentManager
            .findFragmentByTag(TAG_ALERTS_DIALOG) as? ProcessorAlertsDialogFragment
    }

    private fun findRemoteCheckNotificationDialog(): RemoteCheckNotificationDialogFragment? {
        return supportFragmentManager
            .findFragmentByTag(TAG_REMOTE_CHECK_NOTIFICATION) as? RemoteCheckNotificationDialogFragment
    }

    private fun findRestartSoundProcessorDialog(): RestartSoundProcessorDialogFragment? {
        return supportFragmentManager
            .findFragmentByTag(TAG_RESTART_SOUND_PROCESSOR_DIALOG) as? RestartSoundProcessorDialogFragment
    }

    private fun findWfuNotificationDialog(): WfuNotificationDialogFragment? {
        return supportFragmentManager
            .findFragmentByTag(TAG_WFU_NOTIFICATION) as? WfuNotificationDialogFragment
    }

    // True once state is saved, because showNow would then throw IllegalStateException. It is also
    // true when an undismissed WFU, remote-check or restart dialog is present, or when the alerts
    // dialog merely exists. For example, a remote-check fragment still found by tag but with
    // isDismissed set does not block.
    private val dialogIsShowing: Boolean
        get() {
            return supportFragmentManager.isStateSaved
                    || findWfuNotificationDialog().notNullAndTrue { it.isShowing() }
                    || findRemoteCheckNotificationDialog().notNullAndTrue { it.isShowing() }
                    || findRestartSoundProcessorDialog().notNullAndTrue { it.isShowing() }
                    || findProcessorAlertsDialog() != null
        }

    // Reads the int back as an index into entries, so it must be an ordinal written by
    // getWfuNotificationExtra. A missing key gives null.
    private fun getWfuNotificationType(bundle: Bundle): WfuNotificationType? {
        return if (bundle.containsKey(EXTRA_WFU_NOTIFICATION_TYPE)) {
            WfuNotificationType.entries[bundle.getInt(EXTRA_WFU_NOTIFICATION_TYPE)]
        } else {
            null
        }
    }

    // Applies the custom app dialog theme and returns the same fragment so the call can be chained
    // before showNow.
    private fun <F : BaseNotificationDialogFragment<*, *>> F.setAppDialogStyle(): F {
        this.setStyle(DialogFragment.STYLE_NORMAL, sharedResR.style.Theme_App_Dialog_Custom)
        return this
    }

    private fun showResetNotificationDialog(animated: Boolean = true) {
        // A theme id of 0 makes AlertDialog.Builder use the activity's default alert dialog theme.
        // The no-animation theme is used when showAlertsDialog swaps the dialog.
        val dialogTheme = if (animated) 0 else sharedResR.style.Theme_App_Dialog_Alert_NoAnimation
        val builder = AlertDialog.Builder(this, dialogTheme)
            .setTitle(sharedResR.string.reset_to_clinician_settings_title)
            .setMessage(sharedResR.string.reset_to_clinician_settings_message)
            .setCancelable(false)
            .setPositiveButton(sharedResR.string.reset_to_clinician_settings_positive) { _, _ ->
                presenter.resetToClinicianSettings()
            }
            .setNegativeButton(sharedResR.string.reset_to_clinician_settings_negative, null)

        val dialog = builder.show()
        // Forget the dialog once dismissed, unless a newer one has replaced it
        dialog.setOnDismissListener {
            // A reference comparison: a replaced, older dialog finds a newer one stored here and
            // leaves it in place.
            if (it == resetSettingsDialog) {
                resetSettingsDialog = null
            }
        }

        // Assigned after show(), so the dialog shown last is the one that counts.
        resetSettingsDialog = dialog
    }

    private fun showWfuNotification(type: WfuNotificationType) {
        // The same state-saved guard as dialogIsShowing, but only an undismissed remote-check
        // dialog blocks here; other open dialogs do not.
        if (supportFragmentManager.isStateSaved) return
        val remoteCheckDialog = findRemoteCheckNotificationDialog()
        if (remoteCheckDialog != null && !remoteCheckDialog.isDismissed) return

        // Showing a different type drops the prioritized type, so it is no longer saved; showing
        // the same type keeps it.
        if (wfuNotificationType != type) {
            wfuNotificationType = null
        }

        // Any existing WFU dialog is dismissed first, so only one stays under
        // TAG_WFU_NOTIFICATION.
        dismissWfuNotificationDialog()

        WfuNotificationDialogFragment.newInstance(type)
            .setAppDialogStyle()
            .showNow(supportFragmentManager, TAG_WFU_NOTIFICATION)
    }

    override fun onClear() {
        super.onClear()

        // Demo-mode counterpart of the release in onStart.
        if (isDemoMode) {
            asDemoable.releaseDemoComponent()
        }
    }

    override fun showError(e: HomeNavigation.Error) {
        // The progress fragment is dismissed for any error, but only a reset failure also shows a
        // toast.
        ProgressFragment.dismiss(supportFragmentManager)

        if (e is HomeNavigation.Error.ResetToClinicianSettingsError) {
            toast = Toast.makeText(
                this,
                sharedResR.string.reset_to_clinician_settings_failed_message,
                Toast.LENGTH_SHORT
            ).apply { show() }
        }
    }

    override fun createPresenter(): HomeNavigation.Presenter {
        return getComponent().homeNavigationPresenter()
    }

    override fun onMenuVisibilityChanged(visible: Boolean) {
        if (visible) supportActionBar?.show() else supportActionBar?.hide()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Unlike onCreate, this method neither removes the extra nor calls setIntent.
        intent?.extras?.also { extra ->
            getWfuNotificationType(extra)?.also { type ->
                presenter.setPrioritized(type)
                wfuNotificationType = type
            }
        }
    }

    override fun onNotificationDialogDismiss(changingScreen: Boolean) {
        // When the dismissal leads to another screen, the check is skipped.
        if (!changingScreen) {
            presenter.checkNotifications()
        }
    }

    // This and the other count and availability callbacks below only forward their value to the
    // matching burgerMenu field.
    override fun onFindMyProcessorNotificationsCountChanged(count: Int) {
        burgerMenu.findMyProcessorNotificationsCount = count
    }

    override fun onHearingAidOnboardingAvailabilityChanged(isAvailable: Boolean) {
        burgerMenu.hearingAidOnboardingAvailable = isAvailable
    }

    override fun onHideRemoteCheckMessage() {
        dismissRemoteCheckNotificationDialog()
    }

    override fun onRemindHearingAidOnboarding(locus: Locus) {
        getNavigation().run { this@HomeActivity.onHomeSetUpHearingAid() }
    }

    override fun onRemoteAssistAvailableChanged(isAvailable: Boolean) {
        burgerMenu.isRemoteAssistEnabled = isAvailable
    }

    override fun onRemoteCheckAvailableChanged(isAvailable: Boolean) {
        burgerMenu.remoteCheckEnabled = isAvailable
    }

    override fun onRemoteCheckNotificationsCountChanged(count: Int) {
        burgerMenu.remoteCheckNotificationsCount = count
    }

    override fun onRemoteCounsellingAvailableChanged(isAvailable: Boolean) {
        burgerMenu.remoteCounsellingEnabled = isAvailable
    }

    override fun onRemoteCounsellingNotificationsCountChanged(count: Int) {
        burgerMenu.remoteCounsellingNotificationsCount = count
    }

    override fun onResetSettingsFinished() {
        // The success toast is passed as the hide callback of the progress fragment instead of
        // being shown straight away.
        ProgressFragment.hide(supportFragmentManager) {
            toast = Toast.makeText(
                this,
                sharedResR.string.reset_to_clinician_settings_success_message,
                Toast.LENGTH_SHORT
            ).also(Toast::show)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Without the key the field becomes null, matching onSaveInstanceState, which writes the
        // key only for a non-null type.
        wfuNotificationType = if (savedInstanceState.containsKey(STATE_WFU_NOTIFICATION_TYPE)) {
            WfuNotificationType.entries[savedInstanceState.getInt(STATE_WFU_NOTIFICATION_TYPE)]
        } else {
            null
        }

        // The restored type is passed to the presenter as prioritized again, as in onCreate and
        // onNewIntent.
        wfuNotificationType?.let(presenter::setPrioritized)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        wfuNotificationType?.also {
            outState.putInt(STATE_WFU_NOTIFICATION_TYPE, it.ordinal)
        }
    }

    override fun onSettingsNotificationsCountChanged(count: Int) {
        burgerMenu.settingsNotificationsCount = count
    }

    override fun onShowAccountUplift(userAccountInformation: UserAccountInformation) {
        getNavigation().run { this@HomeActivity.onHomeAccountUplift(userAccountInformation) }
    }

    override fun onShowAlerts(alarms: List<StatusAlarm>, laterality: Laterality) {
        // With the drawer open, a one-shot drawer listener shows the dialog once the drawer has
        // closed and then removes itself.
        if (dialogIsShowing) return

        if (!binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
            showAlertsDialog(alarms, laterality)
        } else {
            binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerClosed(drawerView: View) {
                    showAlertsDialog(alarms, laterality)
                    binding.drawerLayout.removeDrawerListener(this)
                }
            })
            binding.drawerLayout.closeDrawers()
        }
    }

    override fun onShowConsentReminder() {
        FirmwareReleaseNotesActivity.start(this, true)
    }

    override fun onShowDataSyncConsent() {
        getNavigation().run { this@HomeActivity.onHomeDataSyncConsent() }
    }

    override fun onShowFirmwareUpdated() {
        showWfuNotification(WfuNotificationType.FIRMWARE_UPDATED)
    }

    override fun onShowRemoteCheckMessage(message: RemoteCheckMessage) {
        // Dropped whenever dialogIsShowing is true; nothing queues the message for later.
        if (dialogIsShowing) return

        RemoteCheckNotificationDialogFragment.newInstance(message)
            .setAppDialogStyle()
            .showNow(supportFragmentManager, TAG_REMOTE_CHECK_NOTIFICATION)
    }

    override fun onShowResetSettingsProgress() {
        ProgressFragment.show(
            supportFragmentManager,
            getString(sharedResR.string.reset_to_clinician_settings_progress_message)
        )
    }

    override fun onShowSoftObsoleteApp() {
        getNavigation().run { this@HomeActivity.onHomeSoftObsoleteApp() }
    }

    override fun onShowSoundProcessorRestartRequired() {
        if (dialogIsShowing) return

        // Shown without setAppDialogStyle, unlike the notification dialogs.
        RestartSoundProcessorDialogFragment()
            .showNow(supportFragmentManager, TAG_RESTART_SOUND_PROCESSOR_DIALOG)
    }

    override fun onShowWaitingForReboot() {
        showWfuNotification(WfuNotificationType.WAITING_FOR_REBOOT)
    }

    override fun onSurveyConfigChanged(surveyConfig: SurveyConfiguration?) {
        burgerMenu.surveyConfig = surveyConfig
    }

    override fun onSyncChanged(anySynced: Boolean) {
        // The reset-to-clinician menu item is enabled only while at least one device is synced.
        binding.navigationView.menu.findItem(R.id.nav_reset_to_clinician_settings)
            .setEnabled(anySynced)
    }

    override fun onTotalNotificationsCountChanged(count: Int) {
        // The total goes to the toggle's badge, while the per-item counts go to burgerMenu.
        drawerToggle.notificationsCount = count
    }

    private fun showAlertsDialog(alarms: List<StatusAlarm>, laterality: Laterality) {
        // Checked again here because this can run later from the drawer-closed listener, when
        // state may already be saved.
        if (supportFragmentManager.isStateSaved) return
        // The tag lookup stops a second alerts dialog from being stacked on the first.
        if (supportFragmentManager.findFragmentByTag(TAG_ALERTS_DIALOG) != null) return

        ProcessorAlertsDialogFragment.newInstance()
            .apply {
                // The title is the same text ResourceUtils builds as the content description for
                // these alarms and this laterality.
                dialogTitle =
                    ResourceUtils.getAlarmsContainerContentDescription(this@HomeActivity.resources, alarms, laterality)
            }
            .showNow(supportFragmentManager, TAG_ALERTS_DIALOG)

        // An open reset settings dialog is replaced by a non-animated copy; the old one is dismissed after a delay
        resetSettingsDialog?.let {
            // The no-animation copy takes over resetSettingsDialog before the old dialog is
            // dismissed, so the old dialog's listener leaves the new one in place. 500 is the
            // delay passed to post.
            showResetNotificationDialog(false)
            post(500) {
                it.dismiss()
            }
        }
    }

    companion object {

        private const val TAG_ALERTS_DIALOG = "ALERTS_DIALOG"
        private const val TAG_BRIEF_PROCESSOR_STATUS = "PROCESSOR_STATUS"

        private const val TAG_REMOTE_CHECK_NOTIFICATION = "REMOTE_CHECK_NOTIFICATION"
        private const val TAG_RESTART_SOUND_PROCESSOR_DIALOG = "RESTART_SOUND_PROCESSOR_DIALOG"
        private const val TAG_WFU_NOTIFICATION = "WFU_NOTIFICATION"

        /**
         * The same string as EXTRA_WFU_NOTIFICATION_TYPE, but it keys the saved-state bundle, not
         * the intent extras.
         */
        private const val STATE_WFU_NOTIFICATION_TYPE = "WFU_NOTIFICATION_TYPE"

        private const val EXTRA_EXPANDED_ALARM_ID = "EXPANDED_ALARM_ID"
        private const val EXTRA_WFU_NOTIFICATION_TYPE = "WFU_NOTIFICATION_TYPE"

        fun getAcknowledgeableAlarmExtra(alarmId: Int): Bundle {
            // The extra that createEntryFragment reads for RootControlFragment.
            return Bundle(1).apply { putInt(EXTRA_EXPANDED_ALARM_ID, alarmId) }
        }

        fun getWfuNotificationExtra(type: WfuNotificationType): Bundle {
            // Stores the ordinal, which getWfuNotificationType reads back through entries. For
            // example, ordinal 0 maps back to the first declared type.
            return Bundle(1).apply { putInt(EXTRA_WFU_NOTIFICATION_TYPE, type.ordinal) }
        }
    }
}
