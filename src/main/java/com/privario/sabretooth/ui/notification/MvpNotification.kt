package com.privario.sabretooth.ui.notification

import android.content.Context
import com.privario.sabretooth.manager.AppNotificationManager
import com.privario.sabretooth.screen.Notification

/**
 * Base representation of an app notification driven by a presenter. The presenter is created on
 * attach and released on detach.
 *
 * @property isForeground `true` if this is a foreground notification.
 */
abstract class MvpNotification<V: Notification.View<*>, P : Notification.Presenter<V>>(
    context: Context,
    isForeground: Boolean = false
) : BaseNotification(context, isForeground) {

    /**
     * The notification's presenter.
     */
    protected lateinit var presenter: P
        private set

    /**
     * Create the notification's presenter.
     */
    protected abstract fun createPresenter() : P

    override fun onAttach(appNotificationManager: AppNotificationManager) {
        super.onAttach(appNotificationManager)

        // A new presenter is created on every attach, so none carries state across a detach and
        // reattach.
        presenter = createPresenter()
        // Subclasses must also implement V; the unchecked cast fails only when the presenter uses
        // the view.
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(this as V)
        presenter.start()
    }

    override fun onDetach() {
        // Throws if called before onAttach, since presenter is lateinit. The presenter is released
        // before the manager is cleared.
        presenter.stop()
        presenter.detachView()
        super.onDetach()
    }
}
