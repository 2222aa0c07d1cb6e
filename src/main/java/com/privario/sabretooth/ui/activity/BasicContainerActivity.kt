/*
 * Container MVP activity with a fixed empty view and presenter; subclasses supply only the entry
 * fragment.
 */
package com.privario.sabretooth.ui.activity

import com.privario.sabretooth.screen.Screen

abstract class BasicContainerActivity : ContainerMvpActivity<Screen.EmptyView, Screen.EmptyPresenter>() {

    final override fun createPresenter(): Screen.EmptyPresenter = Screen.EmptyPresenter
}
