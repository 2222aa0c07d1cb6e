package com.privario.nucleussmart.hearingtracker.viewmodel

import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * The view model of the hearing tracker goal screen.
 */
abstract class HearingTrackerGoalViewModel : BaseViewModel() {

    abstract val goal: StateFlow<Int?>

    /**
     * Both arguments are whole hours.
     */
    abstract fun selectHearingTrackerGoal(newGoalInHours: Int, prevGoalInHours: Int)

    /**
     * Becomes true once a goal selection finishes, whether or not it was saved.
     */
    abstract val dismissDialog: StateFlow<Boolean>
}
