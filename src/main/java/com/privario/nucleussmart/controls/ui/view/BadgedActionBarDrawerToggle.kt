package com.privario.nucleussmart.controls.ui.view

import android.app.Activity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.drawerlayout.widget.DrawerLayout
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.sabretooth.view.BadgedDrawerArrowDrawable

/**
 * Extension of [ActionBarDrawerToggle] which uses a [BadgedDrawerArrowDrawable] instead of the
 * original [DrawerArrowDrawable].
 *
 * @property notificationsCount The number of notifications indicated via a badge drawable
 * or the drawable arrow.
 *
 * @constructor Creates a action bar drawer toggle.
 *
 * @param activity The [Activity] hosting the drawer, used to initialize the parent class
 * and the [BadgedDrawerArrowDrawable].
 * @param drawerLayout The [DrawerLayout] to hook this toggle into.
 * @param toolbar The [Toolbar] used to display the action bar.
 * @param openDrawerContentDescRes The [Resources] id for the content description for accessibility
 * when the drawer is open.
 * @param closeDrawerContentDescRes The [Resources] id for the content description for
 * accessibility when the drawer is closed
 */
class BadgedActionBarDrawerToggle @JvmOverloads constructor(
    private val activity: Activity,
    drawerLayout: DrawerLayout,
    toolbar: Toolbar? = null,
    @StringRes openDrawerContentDescRes: Int,
    @StringRes closeDrawerContentDescRes: Int
) : ActionBarDrawerToggle(
    activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes
),
    MenuProvider {
    /**
     * Replaces the parent's drawable in init. The parent's morphing animation is turned off.
     */
    private val arrowDrawable = BadgedDrawerArrowDrawable(activity).apply {
        // disable the parent behavior of morphing the drawer icon
        isDrawerSlideAnimationEnabled = false
    }

    /**
     * Equal values are ignored, so the badge is only updated on a real change.
     */
    var notificationsCount: Int = 0
        set(value) {
            if (field == value) return
            field = value
            arrowDrawable.notificationsCount = field
        }

    /**
     * Properties and init blocks run in textual order, so arrowDrawable is already built here.
     */
    init {
        drawerArrowDrawable = arrowDrawable
    }

    /**
     * @suppress
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // nop
    }

    /**
     * @suppress
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = onOptionsItemSelected(menuItem)

    /**
     * Logs when the menu has been closed.
     */
    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        // The parent handles the close first, and the menu-closed event is logged afterwards.
        activity.getComponent().provideControlsAnalyticsLogger().logApplicationMenuClosed()
    }

    /**
     * Logs when the menu has been opened.
     */
    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        // The parent handles the open first, and the menu-opened event is logged afterwards.
        activity.getComponent().provideControlsAnalyticsLogger().logApplicationMenuOpened()
    }
}
