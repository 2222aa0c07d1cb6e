/*
 * Implementations expose a URL to open and a completion state, respond to a survey click, and are
 * told whether opening failed or succeeded. onSurveyOpened suspends, so it may do asynchronous
 * work.
 */
package com.privario.nucleussmart.controls.viewmodels

import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.viewmodel.BaseViewModel

import kotlinx.coroutines.flow.StateFlow

abstract class SurveyViewModel : BaseViewModel() {
    abstract val openUrlState: StateFlow<Option<String>>
    abstract val isCompleted: StateFlow<Boolean>
    abstract fun onSurveyClicked(survey: SurveyConfiguration)
    abstract fun onSurveyFailedToOpen()
    abstract suspend fun onSurveyOpened(survey: SurveyConfiguration)
}
