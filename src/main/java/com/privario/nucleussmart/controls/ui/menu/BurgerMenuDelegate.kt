/*
 * Drives the app's side navigation drawer: setters show or hide menu items and draw notification
 * badges on the drawer's NavigationView, and menu taps trigger navigation, analytics logging or a
 * callback. A tap is only recorded in onNavigationItemSelected, which closes the drawer, and the
 * matching action runs later in onDrawerClosed, so selectedItemId is the state these two callbacks
 * share. The constructor registers the delegate as the drawer's listener and reads the
 * NavigationView, so the drawer must already hold that view when the delegate is built.
 */
package com.privario.nucleussmart.controls.ui.menu

import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.core.view.GravityCompat
import androidx.core.view.MenuProvider
import androidx.drawerlayout.widget.DrawerLayout
import com.privario.analytics.properties.ApplicationMenuTapProperty
import com.privario.analytics.properties.ApplicationMenuTapProperty.*
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.core.exitDemo
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.startDemo
import com.privario.nucleussmart.core.startSafeUriIntent
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.util.analytics.asDemoable
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.ui.activity.BaseMvpActivity
import com.privario.sabretooth.util.createBadge
import com.privario.sabretooth.util.getRemoteAssistAnalyticsLogger
import com.privario.sabretooth.util.getSabretoothComponent
import com.privario.sabretooth.util.isGone
import com.google.android.material.navigation.NavigationView
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.R as SabretoothR

class BurgerMenuDelegate(
        private val activity: BaseMvpActivity<*, *>,
        private val drawer: DrawerLayout
) : DrawerLayout.SimpleDrawerListener(), MenuProvider, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Lazy, so the themed context is only built when the first visible badge is drawn; createBadge
     * uses it to style the badge image.
     */
    private val themedContext by lazy { ContextThemeWrapper(activity, SabretoothR.style.Badge_Small_Blue) }

    /**
     * Looked up once at construction; init and every setter below use this reference.
     */
    private val navigationView = drawer.findViewById<NavigationView>(R.id.navigation_view)

    /**
     * Read once: the demo menu title and onDemoMode use this value, not the activity's current
     * one.
     */
    private val isDemoMode = activity.isDemoMode

    /**
     * Visibility setters write through to the menu item on every assignment, with no equality
     * check.
     */
    var remoteCheckEnabled = false
        set(value) {
            field = value
            navigationView.menu.findItem(R.id.nav_remote_check).isVisible = value
        }
    var remoteCounsellingEnabled = false
        set(value) {
            field = value
            navigationView.menu.findItem(R.id.nav_remote_counselling).isVisible = value
        }

    /**
     * Count setters skip equal values, so setting 3 twice calls updateBadge once; because the
     * start value is 0, assigning 0 first never creates a badge view.
     */
    var remoteCheckNotificationsCount = 0
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updateBadge(R.id.nav_remote_check, value)
        }
    var remoteCounsellingNotificationsCount = 0
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updateBadge(R.id.nav_remote_counselling, value)
        }
    var findMyProcessorNotificationsCount = 0
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updateBadge(R.id.nav_find_my_processor, value)
        }
    var settingsNotificationsCount = 0
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updateBadge(R.id.nav_settings, value)
        }
    var isRemoteAssistEnabled = false
        set(value) {
            field = value
            navigationView.menu.findItem(R.id.nav_remote_assist).isVisible = value
        }
    var hearingAidOnboardingAvailable = false
        set(value) {
            field = value
            navigationView.menu.findItem(R.id.nav_hearing_aid_onboarding).isVisible = value
        }
    /**
     * A non-null config shows the survey item with a badge reading 1; null hides the item and the
     * badge.
     */
    var surveyConfig: SurveyConfiguration? = null
        set(value) {
            field = value
            if (value != null) {
                navigationView.menu.findItem(R.id.nav_survey).isVisible = true
                updateBadge(R.id.nav_survey, 1)
            } else {
                navigationView.menu.findItem(R.id.nav_survey).isVisible = false
                updateBadge(R.id.nav_survey, 0)
            }
        }

    /**
     * Sets the demo item's title from the snapshot, then clears the icon tint so menu icons keep
     * their own colours.
     */
    init {
        drawer.addDrawerListener(this)
        navigationView.menu.findItem(R.id.nav_demo_mode)
                .setTitle(if (isDemoMode) SharedR.string.demo_mode_exit_title else SharedR.string.demo_mode_enter_title)
        navigationView.itemIconTintList = null
    }

    /**
     * Menu item selected in [onNavigationItemSelected]. It is stored here and the
     * matching action is started in [onDrawerClosed] once the drawer has closed.
     */
    private var selectedItemId = DEFAULT_SELECTED_ITEM_ID

    /**
     * The MenuProvider part adds no items and returns false, so option selections are left to
     * other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

    /**
     * Only stores the id and closes the drawer; the action runs in onDrawerClosed. Demo mode first
     * needs its component ensured, which happens here before the drawer finishes closing.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        selectedItemId = item.itemId
        if (item.itemId == R.id.nav_demo_mode) {
            activity.asDemoable.ensureDemoComponent()
        }
        // Making the item not checkable keeps it from staying highlighted as the current
        // selection.
        item.isCheckable = false
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Gives each menu item one ImageView action view, made on first use and reused afterwards; the
     * cast expects any existing action view to be an ImageView.
     */
    private fun ensureBadgeView(@IdRes menuId: Int): ImageView {
        navigationView.menu.findItem(menuId).apply {
            if (actionView == null) {
                actionView = ImageView(activity).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
            }
            return actionView as ImageView
        }
    }

    private fun logApplicationMenuButtonPressed(button: ApplicationMenuTapProperty) {
        activity.getComponent().provideControlsAnalyticsLogger().logApplicationMenuButtonPressed(button)
    }

    /**
     * Both log calls use the snapshot taken at construction, so after leaving demo mode the
     * mode-change log still receives true.
     */
    private fun onDemoMode() {
        logApplicationMenuButtonPressed(if (isDemoMode) EXIT_DEMO_MODE else START_DEMO_MODE)
        if (isDemoMode) {
            activity.exitDemo()
        } else {
            activity.startDemo()
        }
        activity.getComponent().provideControlsAnalyticsLogger().logApplicationModeChangedFromAppMenu(isDemoMode)
    }

    private fun onFindMyProcessorSelected() {
        logApplicationMenuButtonPressed(FIND_MY_SOUND_PROCESSOR)
        // Inside run the navigation object is the receiver, so the call is resolved against it
        // with the activity as argument; the other navigation handlers follow this pattern.
        activity.getNavigation().run { activity.onBurgerMenuFindMyProcessor() }
    }

    private fun onHearingTrackerSelected() {
        logApplicationMenuButtonPressed(HEARING_TRACKER)
        activity.getNavigation().run { activity.onBurgerMenuHearingTracker() }
    }

    private fun onHelpSelected() {
        logApplicationMenuButtonPressed(HELP)
        // The FAQ address comes from the configuration for the current mode, demo or normal.
        openLink(activity.getSabretoothComponent(isDemoMode).provideApplicationConfiguration().urls.faq)
    }

    private fun onRemoteAssistSelected() {
        logApplicationMenuButtonPressed(REMOTE_ASSIST)
        activity.getNavigation().run { activity.onOpenRemoteAssist() }
        activity.getRemoteAssistAnalyticsLogger(activity.isDemoMode).logRemoteAssistOpenedFromMenu()
    }

    private fun onRemoteCheckSelected() {
        logApplicationMenuButtonPressed(REMOTE_CHECK)
        activity.getComponent().provideControlsAnalyticsLogger().logRemoteCheckEnteredFromMenu()
        activity.getNavigation().run { activity.onOpenRemoteCheck() }
    }

    private fun onRemoteCounsellingSelected() {
        logApplicationMenuButtonPressed(REMOTE_COUNSELING)
        activity.getNavigation().run { activity.onOpenRemoteCounselling() }
    }

    /**
     * Set by the owner; while it is null, choosing reset only logs the tap.
     */
    var onResetToClinicianSettings: (() -> Unit)? = null

    private fun onResetToClinicianSettingsSelected() {
        logApplicationMenuButtonPressed(RESET_TO_CLINICAL_DEFAULTS)
        onResetToClinicianSettings?.invoke()
    }

    private fun onSettingsSelected() {
        logApplicationMenuButtonPressed(APP_SETTINGS)
        activity.getNavigation().run { activity.onBurgerMenuSettings() }
    }

    private fun onShowHearingAidOnboarding() {
        logApplicationMenuButtonPressed(SETUP_HEARING_AID)
        activity.getNavigation().run { activity.onOpenHearingAidOnboarding() }
    }

    private fun onSurveySelected() {
        logApplicationMenuButtonPressed(SURVEY)
        // If the config was cleared between the tap and the drawer closing, the tap is logged but
        // nothing opens.
        surveyConfig?.let { config ->
            activity.getNavigation().run { activity.onBurgerMenuSurvey(config) }
        }
    }

    private fun openLink(uri: String) = activity.startSafeUriIntent(uri)

    /**
     * Unknown ids and the default -1 (for example when the drawer is swiped shut without a tap)
     * match no branch and do nothing.
     */
    override fun onDrawerClosed(drawerView: View) {
        when (selectedItemId) {
            R.id.nav_hearing_tracker -> onHearingTrackerSelected()
            R.id.nav_find_my_processor -> onFindMyProcessorSelected()
            R.id.nav_remote_check -> onRemoteCheckSelected()
            R.id.nav_remote_counselling -> onRemoteCounsellingSelected()
            R.id.nav_remote_assist -> onRemoteAssistSelected()
            R.id.nav_settings -> onSettingsSelected()
            R.id.nav_help -> onHelpSelected()
            R.id.nav_reset_to_clinician_settings -> onResetToClinicianSettingsSelected()
            R.id.nav_demo_mode -> onDemoMode()
            R.id.nav_hearing_aid_onboarding -> onShowHearingAidOnboarding()
            R.id.nav_survey -> onSurveySelected()
        }
        // Resetting keeps a later close without a tap from repeating the previous action.
        selectedItemId = DEFAULT_SELECTED_ITEM_ID
    }

    /**
     * A count of 5 gives a visible badge with text "5" and a plural content description; 0 hides
     * the view without redrawing the image, but the description is still updated.
     */
    private fun updateBadge(@IdRes menuId: Int, value: Int) {
        ensureBadgeView(menuId).apply {
            contentDescription = resources.getQuantityString(SharedR.plurals.notification_badge_count, value, value)
            isGone = value == 0
            if (!isGone) {
                setImageDrawable(createBadge(themedContext, value.toString()))
            }
        }
    }

    private companion object {
        /**
         * Default value for [BurgerMenuDelegate.selectedItemId]
         */
        const val DEFAULT_SELECTED_ITEM_ID = -1
    }
}
