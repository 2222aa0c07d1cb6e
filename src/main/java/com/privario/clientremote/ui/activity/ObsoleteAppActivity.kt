/*
 * Displays the static activity_obsolete_app layout; the MVP base activity is given the shared
 * empty view and presenter, so no presenter logic drives this screen.
 */
package com.privario.clientremote.ui.activity

import android.os.Bundle
import com.privario.clientremote.R
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.activity.BaseMvpActivity

class ObsoleteAppActivity : BaseMvpActivity<Screen.EmptyView, Screen.EmptyPresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_obsolete_app)
    }

    override fun createPresenter(): Screen.EmptyPresenter {
        return Screen.EmptyPresenter
    }
}
