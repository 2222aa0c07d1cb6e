/*
 * MVP counterpart of ContainerActivity. It sets up the container view and, on first creation only,
 * adds the entry fragment with an optional tag.
 */
package com.privario.sabretooth.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.privario.sabretooth.R
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.setContainerContentView

abstract class ContainerMvpActivity<V : Screen.View<*>, P : Screen.Presenter<V>> : BaseMvpActivity<V, P>() {

    protected val containerId: Int = R.id.container

    /**
     * Null adds the fragment without a tag, so it cannot be looked up by tag.
     */
    open fun createEntryTag(): String? = null

    fun findFragment(): Fragment? = supportFragmentManager.findFragmentById(containerId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Open hook, so subclasses can replace the default container layout; it runs after the MVP
        // delegate's onCreate.
        setUpContainerView()
        // Skipped on restore because the fragment manager re-creates the saved fragment itself.
        if (savedInstanceState == null) {
            val fragment = createEntryFragment()
            val tag = createEntryTag()
            supportFragmentManager.beginTransaction()
                .add(containerId, fragment, tag)
                .commitAllowingStateLoss()
        }
    }

    protected open fun setUpContainerView() {
        setContainerContentView()
    }

    abstract fun createEntryFragment(): Fragment
}
