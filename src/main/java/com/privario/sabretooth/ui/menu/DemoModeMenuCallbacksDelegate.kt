package com.privario.sabretooth.ui.menu

import android.app.Activity
import androidx.core.view.MenuProvider

/**
 * Delegate to handle events for the Demo Mode Toolbar.
 */
interface DemoModeMenuCallbacksDelegate : MenuProvider, ToolbarMenuItemDelegate {
    /**
     * Writable, so the activity can be assigned or replaced after the delegate is created.
     */
    var activity: Activity
}
