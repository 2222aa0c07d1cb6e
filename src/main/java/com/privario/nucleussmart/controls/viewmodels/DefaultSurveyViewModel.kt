/*
 * Drives a survey from click to completion through two state flows: a click publishes the survey
 * URL to open, a failed open clears it, and a successful open records completion before clearing
 * the URL and setting the completed flag.
 */
package com.privario.nucleussmart.controls.viewmodels

import com.privario.nucleussmart.core.manager.SurveyAccessor
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.sabretooth.util.Option
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DefaultSurveyViewModel(private val surveyAccessor: SurveyAccessor) : SurveyViewModel() {

    private val _openUrlState: MutableStateFlow<Option<String>> = MutableStateFlow(Option.Empty)
    override val openUrlState: StateFlow<Option<String>> = _openUrlState

    private val _isCompleted = MutableStateFlow(false)
    override val isCompleted: StateFlow<Boolean> = _isCompleted

    override fun onSurveyClicked(survey: SurveyConfiguration) {
        _openUrlState.value = Option.Just(survey.surveyUrl)
    }

    override fun onSurveyFailedToOpen() {
        _openUrlState.value = Option.Empty
    }

    override suspend fun onSurveyOpened(survey: SurveyConfiguration) {
        // If surveyCompleted throws, the lines below never run, so the URL stays published and
        // isCompleted stays false.
        surveyAccessor.surveyCompleted(survey.id)
        _openUrlState.value = Option.Empty
        _isCompleted.value = true
    }
}
