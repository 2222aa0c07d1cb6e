/*
 * Maps each restart state reported by the view model to a title, description and button label and
 * shows them in a Compose dialog that cannot be dismissed by back press or an outside tap. The
 * three private helpers each return null to hide their slot, and they choose plural or singular
 * text by whether numberOfLoci exceeds one. The fragment collects two streams from the view model:
 * the operation state, which drives recomposition of the dialog, and a dismiss signal, which
 * closes it through dismissDialog.
 */
package com.privario.nucleussmart.controls.ui.fragment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.usecase.OperationState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.lifecycleScope
import com.privario.nucleussmart.controls.util.component
import com.privario.nucleussmart.controls.viewmodels.RestartSoundProcessorDialogViewModel
import com.privario.sabretooth.ui.compose.components.DialogView
import com.privario.sabretooth.ui.compose.components.PrimaryYellowButton
import com.privario.sabretooth.ui.compose.util.contentTextSize
import com.privario.sabretooth.ui.compose.util.createComposeScreen
import com.privario.sabretooth.ui.compose.util.defaultHorizontalPadding
import com.privario.sabretooth.ui.compose.util.defaultVerticalSpacing
import com.privario.sabretooth.ui.compose.util.remoteAssistContentTextStyle
import com.privario.sabretooth.ui.compose.util.remoteAssistTitleTextStyle
import com.privario.sabretooth.ui.compose.util.subscribeWhenStarted
import com.privario.sabretooth.ui.fragment.BaseDialogFragment
import com.privario.sabretooth.util.createContainer
import com.privario.sabretooth.util.sabretoothViewModels
import kotlinx.coroutines.launch

/**
 * No button is shown while work is in progress (Syncing, Restarting, CheckingMode); every settled
 * state other than RestartRequired offers the same OK label.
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
            // For example, numberOfLoci of 2 picks the plural label, while 1 or 0 falls through to
            // the singular one.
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
 * Returns null for Syncing, Restarting and SuccessfulRestart, so those states show only their
 * title; ErrorOccurred, NoRestartRequired and Unknown all share the error wording.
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
 * CheckingMode has no title, so the initial state shows at most a description; every error-like
 * state shares one title that does not vary by numberOfLoci.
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

/**
 * Hosts the restart dialog, taking its view model factory from the component and closing itself
 * when the view model signals that processing is finished.
 */
class RestartSoundProcessorDialogFragment : BaseDialogFragment() {

    /**
     * Becomes true only through dismissDialog, so callers can tell this dialog closed on the view
     * model's signal; it is never reset to false.
     */
    var isDismissed = false
        private set

    fun dismissDialog() {
        // Set before dismiss() so the flag is already true by the time dismissal begins.
        isDismissed = true
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned in onCreate, which runs before onCreateView, where the view model delegate is
        // declared.
        providerFactory = component.provideViewModelProviderFactory()
    }

    @OptIn(ExperimentalAnimationApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The safe call skips this when no dialog exists; outside taps are also blocked by the
        // DialogProperties passed further down.
        this.dialog?.setCanceledOnTouchOutside(false)

        // A local delegated property, so the view model is resolved only when first read, inside
        // the coroutine or the composition below.
        val viewModel by sabretoothViewModels<RestartSoundProcessorDialogViewModel>()

        // Tied to the view lifecycle, so the collection is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val isFinishedProcessing =
                viewModel.dismissDialogObservable
                    .subscribeWhenStarted(viewLifecycleOwner)
            isFinishedProcessing.collect {
                // Only a true emission closes the dialog; false values are ignored, and a later
                // true calls dismissDialog again.
                if (it) dismissDialog()
            }
        }

        return createContainer().apply {
            addView(
                createComposeScreen {
                    // remember keeps a single subscription across recompositions instead of
                    // subscribing anew each time the state changes.
                    val observableState = remember {
                        viewModel.operationStateObservable.subscribeWhenStarted(viewLifecycleOwner)
                    }
                    // CheckingMode is the value used until the first emission arrives.
                    val state = observableState.collectAsState(OperationState.CheckingMode).value
                    // Drives the loading animation, which hides the button section while it is
                    // shown.
                    val isRestarting = state.isRestarting

                    // animateContentSize smooths the size change as the title, description and
                    // button slots appear or disappear between states.
                    DialogView(
                        modifier = Modifier
                            .padding(horizontal = defaultHorizontalPadding)
                            .wrapContentWidth()
                            .animateContentSize(),
                        title = {
                            val title = getTitle(state)
                            if (title != null) {
                                Text(
                                    text = title,
                                    style = remoteAssistTitleTextStyle(),
                                    modifier = Modifier.padding(bottom = 12.dp)
                                )
                            }
                        },
                        description = {
                            val body = getDescription(state)
                            if (body != null) {
                                Text(
                                    text = body,
                                    style = remoteAssistContentTextStyle(),
                                    modifier = Modifier.padding(bottom = defaultVerticalSpacing),
                                    fontSize = contentTextSize,
                                )
                            }
                        },
                        // The button gives way to the loading animation while restarting.
                        showLoading = isRestarting,
                        hideButtonsOnLoading = true,
                        buttonSection = {
                            val buttonText = getButtonText(state)
                            if (buttonText != null) {
                                // The same callback serves both the OK and the restart labels; the
                                // view model decides what a click does for the current state.
                                PrimaryYellowButton(
                                    text = buttonText,
                                    onClick = { viewModel.onActionButtonClicked() },
                                )
                            }
                        },
                        properties = DialogProperties(
                            dismissOnBackPress = false,
                            dismissOnClickOutside = false,
                            usePlatformDefaultWidth = false
                        )
                    )

                }
            )
        }
    }
}
