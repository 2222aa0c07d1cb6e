package com.privario.sabretooth.ui.menu

import androidx.appcompat.widget.Toolbar

/**
 * Fills a screen's own [Toolbar] with menu items and handles their clicks (for screens whose
 * toolbar is not the activity's action bar).
 */
interface ToolbarMenuItemDelegate : Toolbar.OnMenuItemClickListener {

    /**
     * Adds this delegate's items to [toolbar]'s menu; returns true when the menu is to be shown.
     */
    fun onCreateOptionsMenu(toolbar: Toolbar): Boolean
}
