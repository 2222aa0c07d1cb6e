/*
 * Supplies a soft obsolescence screen with its message text and a saved "screen shown" flag.
 * convertToDisplayMessage turns an optional remote message into a styled title and body off the
 * main thread, then publishes them through displayMessage.
 * getRemoteSoftObsolescenceMessagesAsState lets a composable follow the configuration manager's
 * update status. setSoftObsolescenceScreenShown writes the flag through SettingsDao and updates
 * the LiveData once the write finishes.
 */
package com.privario.nucleussmart.controls.viewmodels

import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.manager.RemoteSoftObsolescenceMessages
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.CompatUtils
import com.privario.sabretooth.util.FormatUtils
import com.privario.sabretooth.viewmodel.BaseViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SoftObsoleteViewModel(
    private val atlasConfigurationManager: AtlasConfigurationManager,
    private val settingsDao: SettingsDao
) : BaseViewModel() {

    data class DisplayMessage(
        val title: Spanned,
        val body: Spanned
    )

    /**
     * Starts with an empty title and body, so observers see blank text until
     * convertToDisplayMessage has finished.
     */
    private val _displayMessage = MutableStateFlow(
        DisplayMessage(
            title = SpannableString(""),
            body = SpannableString("")
        )
    )

    val displayMessage: StateFlow<DisplayMessage> = _displayMessage.asStateFlow()

    /**
     * Stays false until the settings write in setSoftObsolescenceScreenShown completes, and this
     * class never reads the flag back from storage.
     */
    private val _setSoftObsolescenceScreenShown = MutableLiveData(false)
    val setSoftObsolescenceScreenShown: LiveData<Boolean> = _setSoftObsolescenceScreenShown
    private val disposables = CompositeDisposable()

    // Markdown text is converted to HTML and then to trimmed spanned text
    fun convertToDisplayMessage(
        message: AtlasConfigurationManager.SoftObsolescenceMessage?
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        // A null message, title or body becomes an empty string, which gives empty spans. The flow
        // value is set from the IO thread.
        _displayMessage.value = DisplayMessage(
            title = SpannedString.valueOf(
                CompatUtils.makeSpannedFromHtml(with(FormatUtils) { (message?.title ?: "").markdownToHtml() }).trimEnd()
            ),
            body = SpannedString.valueOf(
                CompatUtils.makeSpannedFromHtml(with(FormatUtils) { (message?.body ?: "").markdownToHtml() }).trimEnd()
            )
        )
    }

    /**
     * Other AppUpdateStatus cases are filtered out, so the state keeps the last soft obsolescence
     * messages. Before any arrive, it holds the manager's defaults.
     */
    @Composable
    fun getRemoteSoftObsolescenceMessagesAsState(): State<RemoteSoftObsolescenceMessages> =
        atlasConfigurationManager.appUpdateStatusObservable
            .ofType(AtlasConfigurationManager.AppUpdateStatus.SoftObsolescenceRequired::class.java)
            .map { it.messages }
            .subscribeAsState(atlasConfigurationManager.defaultRemoteSoftObsolescenceMessages)

    override fun onCleared() {
        super.onCleared()
        // Clearing here stops a pending settings write from updating the LiveData after the view
        // model is gone.
        disposables.clear()
    }

    fun setSoftObsolescenceScreenShown() {
        // The write runs on the IO scheduler and its result is observed on the main thread, where
        // setting LiveData.value is allowed.
        disposables += settingsDao.setSoftObsolescenceScreenShown(true)
            .subscribeOn(Schedulers.io())
            .observeOnMain()
            .subscribe { _setSoftObsolescenceScreenShown.value = true }
    }
}
