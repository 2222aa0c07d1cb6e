/*
 * Adds an exit-demo action to the host activity's menu while it is in demo mode, and opens a
 * confirmation popup when that action is picked. Both menu entry points, onCreateOptionsMenu for a
 * Toolbar and onCreateMenu directly, add the same item. Both click entry points go through
 * onMenuItemSelected, which opens the popup. The activity must be assigned before any member runs,
 * because the icon, the demo check and the popup all read it.
 */
package com.privario.nucleussmart.core.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.appcompat.widget.Toolbar

import com.privario.nucleussmart.core.exitDemo
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.nucleussmart.core.databinding.LayoutExitDemoModeBinding
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.demo.isDemoMode as isDemoModeOf
import com.privario.sabretooth.ui.menu.DemoModeMenuCallbacksDelegate
import com.privario.sabretooth.util.AnalyticsLoggerProvider
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.actionBarSize
import com.privario.sabretooth.util.statusBarHeight
import com.privario.sabretooth.util.setStartDrawable

/**
 * Menu Delegate for demo mode
 */
class DemoMenuDelegate : DemoModeMenuCallbacksDelegate {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    override lateinit var activity: Activity
    /**
     * Created once on first use and then reused by the menu item and the popup title, so it needs
     * activity to be set first.
     */
    private val demoIcon: Drawable by lazy { DrawingUtils.getMutatedDrawable(activity, R.drawable.ic_demo) }

    /**
     * Read again on every access, so a menu rebuilt after leaving demo mode no longer gets the
     * exit item.
     */
    private val isDemoMode: Boolean
        get() = activity.isDemoModeOf

    /**
     * Function to confirm if user wants to exit demo mode
     */
    private fun confirmExitDemoMode() {

        val window = PopupWindow(activity)
        val binding: LayoutExitDemoModeBinding = LayoutExitDemoModeBinding.inflate(activity.layoutInflater)

        binding.txtTitle.setStartDrawable(demoIcon)
        // The casts throw ClassCastException if the application or its logger has another type.
        // isDemoMode is read here, before exitDemo runs, so it logs the mode being left.
        binding.btnExitDemoMode.setOnClickListener {
            ((activity.applicationContext) as AnalyticsLoggerProvider<*>).analyticsLogger.let {
                (it as NucleusSmartAnalyticsLogger).logApplicationModeChangedFromDemoNavigation(isDemoMode)
            }
            // The popup is dismissed before exitDemo so it does not stay attached to an activity
            // that is switching modes.
            window.dismiss()
            activity.exitDemo()
        }

        //Set up popup window and display
        window.contentView = binding.root
        window.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.width = WindowManager.LayoutParams.MATCH_PARENT
        window.isOutsideTouchable = true
        window.isFocusable = true
        window.setBackgroundDrawable(null)

        val decorView = activity.window.decorView
        // The popup drops below the whole decor view, so subtracting its height moves it back to
        // the top, then action bar and status bar push it just under the toolbar. For example,
        // with a decor of 2000, an action bar of 168, a status bar of 72 and padding of 16, the
        // offset is -2000+168+72-16 = -1776.
        val yOffset = -decorView.height +
                activity.theme.actionBarSize +
                decorView.statusBarHeight -
                window.contentView.paddingTop

        window.showAsDropDown(activity.window.decorView, 0, yOffset)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Outside demo mode the menu is left untouched.
        if (isDemoMode) {
            val demoExitMenuItem = menu.add(
                Menu.NONE,
                R.id.action_exit_demo_mode,
                ORDER_MENU_DEMO,
                R.string.demo_mode_exit_title
            )
            demoExitMenuItem.icon = demoIcon
            demoExitMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onCreateOptionsMenu(toolbar: Toolbar): Boolean {
        // The inflater is passed on, but onCreateMenu adds its item in code and never uses it.
        activity.menuInflater.let { inflater ->
            onCreateMenu(
                menu = toolbar.menu,
                menuInflater = inflater
            )
        }
        // Returns true even when no item was added.
        return true
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return onMenuItemSelected(item)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false for other ids leaves those items to other handlers.
        return when (menuItem.itemId) {
            R.id.action_exit_demo_mode -> {
                confirmExitDemoMode()
                true
            }

            else -> false
        }
    }

    private companion object {
        /** Order of the exit demo mode menu item */
        private const val ORDER_MENU_DEMO = 100
    }
}
