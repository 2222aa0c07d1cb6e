/*
 * Drives the account deletion screen through four state flows: whether a request was already
 * submitted, a loading flag, the current dialog message and the login status. On creation it logs
 * the screen view and restores the stored submission flag. The user is asked to confirm first, and
 * the deletion call then sends the request, logs out, stores the success and flips the login
 * state, or shows a failure message.
 */
package com.privario.nucleussmart.settings.viewmodel

import androidx.lifecycle.viewModelScope

import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.sabretooth.util.DispatcherProvider

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.rx2.await

class DefaultSettingsAccountDeletionViewModel(
    private val analyticsLogger: SettingsAnalyticsLogger,
    private val settingsDao: SettingsDao,
    private val dataCleanerAdapter: DataCleanerAdapter,
    private val dispatcherProvider: DispatcherProvider,
    private val accountDeletionRequest: suspend () -> Unit
) : SettingsAccountDeletionViewModel() {

    private val _requestSubmissionState = MutableStateFlow(false)
    override val requestSubmissionState: StateFlow<Boolean>
        get() = _requestSubmissionState

    private val _showLoading = MutableStateFlow(false)
    override val showLoading: StateFlow<Boolean>
        get() = _showLoading

    private val _message = MutableStateFlow<Message>(Message.Dismiss)
    override val message: StateFlow<Message>
        get() = _message

    /**
     * Starts true and only turns false after a successful deletion and logout.
     */
    private val _loginState = MutableStateFlow(true)
    override val loginState: StateFlow<Boolean>
        get() = _loginState

    init {
        analyticsLogger.logAccountDeletionScreen()

        // Reads the stored flag off the main thread so a returning user sees the submitted state.
        viewModelScope.launch(dispatcherProvider.IO) {
            setRequestSubmissionState(settingsDao.getAccountDeletionRequestSubmission())
        }
    }

    private suspend fun saveRequestSuccess() {
        withContext(dispatcherProvider.IO) {
            settingsDao.setAccountDeletionRequestSubmission(true)
        }
    }

    private fun setRequestSubmissionState(isSubmitted: Boolean) {
        _requestSubmissionState.value = isSubmitted
    }

    private fun setUserLoggedOut() {
        _loginState.value = false
    }

    override fun intendToRequestAccountDeletion() {
        setMessage(Message.Show.Confirmation)
    }

    override fun onMessageDismissed() {
        setMessage(Message.Dismiss)
    }

    override fun requestAccountDeletion() {
        _showLoading.value = true

        // Runs outside viewModelScope, so the request keeps going even if this view model is
        // cleared.
        GlobalScope.launch(dispatcherProvider.IO) {
            try {
                accountDeletionRequest()
                dataCleanerAdapter.logout().await()
                // Reached only if both the request and the logout succeed, and any exception skips
                // the remaining steps.
                setRequestSubmissionState(true)
                saveRequestSuccess()
                setUserLoggedOut()
            } catch (e: Exception) {
                setMessage(Message.Show.RequestFailure)
                SLog.e("Account deletion request failed", e)
            } finally {
                _showLoading.value = false
                // The logged value is whatever the submission flag holds after the attempt, so a
                // failure reports the earlier stored value.
                analyticsLogger.logAccountDeletionRequest(requestSubmissionState.value)
            }
        }
    }

    override fun setMessage(content: Message) {
        _message.value = content
    }
}
