/*
 * Implements the extra-menu hook with no items: menu creation adds nothing, and every item
 * selection returns false.
 */
package com.privario.clientremote.ui.menu

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.privario.nucleussmart.core.ui.ExtraMenuDelegate

/**
 * An [ExtraMenuDelegate] that adds no debug menu items.
 */
class DebugMenuDelegate(appContext: Context) : ExtraMenuDelegate {

    /**
     * Must be assigned before it is read, because a lateinit property read before assignment
     * throws.
     */
    override lateinit var activity: AppCompatActivity

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
}
