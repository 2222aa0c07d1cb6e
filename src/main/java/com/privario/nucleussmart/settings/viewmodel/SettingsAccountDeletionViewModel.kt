/*
 * Contract for the account deletion screen: it exposes loading, login, submission and message
 * flows, and actions to intend, request, dismiss messages or set one.
 */
package com.privario.nucleussmart.settings.viewmodel

import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

abstract class SettingsAccountDeletionViewModel : BaseViewModel() {
    abstract val showLoading: StateFlow<Boolean>
    abstract val loginState: StateFlow<Boolean>
    abstract val requestSubmissionState: StateFlow<Boolean>
    abstract val message: StateFlow<Message>

    abstract fun intendToRequestAccountDeletion()
    abstract fun requestAccountDeletion()
    abstract fun onMessageDismissed()
    abstract fun setMessage(content: Message)
}
