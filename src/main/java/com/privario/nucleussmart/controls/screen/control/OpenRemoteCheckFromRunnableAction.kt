/*
 * Stateless Mosby view action that calls the view's onOpenRemoteCheck.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class OpenRemoteCheckFromRunnableAction<V : RootControl.View> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onOpenRemoteCheck()
    }
}
