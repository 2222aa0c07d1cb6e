/*
 * Abstract contract for the consent screen. It exposes a URL to open, a completion flag and a
 * dialog-visibility flag, plus hooks that subclasses override to react to user actions.
 */
package com.privario.nucleussmart.datasyncconsent.viewmodel

import com.privario.sabretooth.util.Option
import com.privario.sabretooth.viewmodel.AssistedViewModelProviderFactory
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel for data sync consent screen
 */
abstract class DataSyncConsentViewModel : BaseViewModel() {
    abstract val openUrlState: StateFlow<Option<String>>
    abstract val isCompleted: StateFlow<Boolean>
    abstract val isDialogVisible: StateFlow<Boolean>

    /**
     * Every hook does nothing by default, so a subclass only overrides the actions it handles.
     */
    open fun learnMoreOpened() {}
    open fun processLearnMore() {}
    open fun processContinue() {}
    open fun processEnableDataSync() {}
    open fun processNotEnableDataSync() {}
    open fun processProceedWithoutDataSync() {}
    open fun processNotEnableDataSyncDismissed() {}

    interface Factory : AssistedViewModelProviderFactory
}
