/*
 * Stateless Mosby view action that calls onOpenRemoteCheck, with the same effect as
 * OpenRemoteCheckFromRunnableAction.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class OpenRemoteCheckViewAction<V : RootControl.View> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onOpenRemoteCheck()
    }
}
