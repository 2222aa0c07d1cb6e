package com.privario.nucleussmart.core.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider

/**
 * Menu provider bound to its hosting activity
 */
interface ExtraMenuDelegate : MenuProvider {
    /**
     * Must be set before the provider's menu callbacks run.
     */
    var activity: AppCompatActivity
}
