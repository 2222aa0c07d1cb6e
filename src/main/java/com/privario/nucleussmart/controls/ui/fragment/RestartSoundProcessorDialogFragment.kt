package com.privario.nucleussmart.controls.ui.fragment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.usecase.OperationState

/**
 * A null result means no button, which happens only while syncing, restarting or checking the
 * mode. Every other state gets either an OK or a restart action.
 */
@Composable
private fun getButtonText(state: OperationState): String? =
    when (state) {
        is OperationState.NoRestartRequired,
        is OperationState.SuccessfulRestart,
        is OperationState.ErrorOccurred,
        is OperationState.Unknown ->
            stringResource(R.string.dialog_sound_processors_button_ok)

        is OperationState.Syncing,
        is OperationState.Restarting,
        is OperationState.CheckingMode ->
            null

        is OperationState.RestartRequired -> {
            // Plural text is used when numberOfLoci exceeds 1; both 0 and 1 take the singular
            // text.
            stringResource(
                if (state.numberOfLoci > 1) {
                    R.string.dialog_restart_multiple_sound_processor_button_text
                } else {
                    R.string.dialog_restart_sound_processor_button_text
                }
            )
        }
    }

/**
 * numberOfLoci is read in branches that group several states, so it must be declared on
 * OperationState itself. ErrorOccurred, NoRestartRequired and Unknown all show the error text.
 */
@Composable
private fun getDescription(state: OperationState): String? =
    when (state) {
        is OperationState.Syncing,
        is OperationState.Restarting ->
            null

        is OperationState.CheckingMode,
        is OperationState.RestartRequired ->
            stringResource(
                if (state.numberOfLoci > 1) {
                    R.string.dialog_restart_multiple_sound_processor_description
                } else {
                    R.string.dialog_restart_sound_processor_description
                }
            )

        is OperationState.ErrorOccurred,
        is OperationState.NoRestartRequired,
        is OperationState.Unknown ->
            stringResource(
                if (state.numberOfLoci > 1) {
                    R.string.dialog_restart_multiple_sound_processors_error
                } else {
                    R.string.dialog_restart_sound_processor_error
                }
            )

        is OperationState.SuccessfulRestart -> null
    }

/**
 * CheckingMode alone gets no title. NoRestartRequired and Unknown get the same error title as
 * ErrorOccurred.
 */
@Composable
private fun getTitle(state: OperationState): String? =
    when (state) {
        is OperationState.Syncing,
        is OperationState.Restarting ->
            stringResource(
                if (state.numberOfLoci > 1) {
                    R.string.dialog_sound_processors_are_restarting
                } else {
                    R.string.dialog_sound_processor_is_restarting
                }
            )

        is OperationState.SuccessfulRestart ->
            stringResource(
                if (state.numberOfLoci > 1) {
                    R.string.dialog_your_sound_processors_have_restarted
                } else {
                    R.string.dialog_sound_processor_has_restarted
                }
            )

        is OperationState.ErrorOccurred,
        is OperationState.NoRestartRequired,
        is OperationState.Unknown ->
            stringResource(R.string.dialog_sound_processors_restart_error_title)

        is OperationState.RestartRequired ->
            stringResource(
                if (state.numberOfLoci > 1) {
                    R.string.dialog_restart_multiple_sound_processors_title
                } else {
                    R.string.dialog_restart_sound_processor_title
                }
            )

        is OperationState.CheckingMode -> null
    }
