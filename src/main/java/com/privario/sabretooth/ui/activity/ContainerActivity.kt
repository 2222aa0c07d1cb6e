/*
 * Activity without MVP that shows a single container and adds the subclass's entry fragment on
 * first creation.
 */
package com.privario.sabretooth.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.privario.sabretooth.R
import com.privario.sabretooth.util.setContainerContentView

abstract class ContainerActivity : BaseActivity() {

    val containerId: Int = R.id.container

    fun findFragment(): Fragment? = supportFragmentManager.findFragmentById(containerId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContainerContentView()
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so adding again would duplicate it. commitAllowingStateLoss avoids an
        // exception if state was already saved.
        if (savedInstanceState == null) {
            val fragment = createEntryFragment()
            supportFragmentManager.beginTransaction()
                .add(containerId, fragment)
                .commitAllowingStateLoss()
        }
    }

    abstract fun createEntryFragment(): Fragment
}
