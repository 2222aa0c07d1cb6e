package com.privario.nucleussmart.controls.viewmodels

import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.usecase.OperationState
import com.privario.sabretooth.usecase.SoundProcessorRestarter
import com.privario.sabretooth.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class RestartSoundProcessorDialogViewModel(private val soundProcessorRestarter: SoundProcessorRestarter) : BaseViewModel() {

    /**
     * Emitted when dialog should be dismissed.
     */
    private val _dismissDialogSubject = BehaviorSubject.create<Boolean>()

    /**
     * Operation state of the sound processor restarter, observed on the main thread.
     */
    val operationStateObservable: Observable<OperationState> =
        soundProcessorRestarter.operationStateObservable.observeOnMain()

    /**
     * Obs emitted when dialog should be dismissed.
     */
    val dismissDialogObservable: Observable<Boolean> = _dismissDialogSubject


    /**
     * Whether the dialog may be exited in the given state
     */
    private fun getCanExitDialog(state: OperationState): Boolean =
        when (state) {

            // A restart is pending or running, so the dialog has to stay open.
            OperationState.CheckingMode,
            is OperationState.RestartRequired,
            is OperationState.Restarting,
            is OperationState.Syncing -> false

            OperationState.Unknown,
            OperationState.ErrorOccurred,
            OperationState.NoRestartRequired,
            is OperationState.SuccessfulRestart -> true
        }

    /**
     * Restarts the sound processors when a restart is required, otherwise dismisses
     * the dialog if the current state allows it
     *
     * @see SoundProcessorRestarter.restartSoundProcessors
     */
    fun onActionButtonClicked() {
        // Reads the state at click time rather than from operationStateObservable.
        val operationState = soundProcessorRestarter.operationState
        if (operationState is OperationState.RestartRequired) {
            soundProcessorRestarter.restartSoundProcessors()
        } else {
            // A null state dismisses the dialog; only a state that getCanExitDialog rejects keeps
            // it open.
            if (operationState?.let { getCanExitDialog(it) } != false) {
                terminateDialog()
            }
        }
    }

    /**
     * Dismisses dialog
     */
    private fun terminateDialog() {
        // The BehaviorSubject replays true to later subscribers, so a view that subscribes again
        // is dismissed too.
        _dismissDialogSubject.onNext(true)
    }

}
