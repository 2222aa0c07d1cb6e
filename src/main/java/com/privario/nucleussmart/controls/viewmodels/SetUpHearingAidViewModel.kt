/*
 * Records the pair-hearing-aid reminder as dismissed through the DAO on the IO dispatcher, then
 * sets dismissState to true.
 */
package com.privario.nucleussmart.controls.viewmodels

import androidx.lifecycle.viewModelScope
import com.privario.sabretooth.data.HearingAidStateDao
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SetUpHearingAidViewModel(private val hearingAidStateDao: HearingAidStateDao) : BaseViewModel() {

    private val _dismissState = MutableStateFlow(false)
    val dismissState: StateFlow<Boolean> = _dismissState.asStateFlow()

    fun setHearingAidOnboardingReminded() {
        viewModelScope.launch(Dispatchers.IO) {
            hearingAidStateDao.dismissPairHearingAidAlarm()
            // Runs only after the DAO call returns, so a throwing DAO leaves dismissState false;
            // repeat calls set the same true value, which a StateFlow does not re-emit.
            _dismissState.emit(true)
        }
    }
}
