/*
 * Shows a restart dialog for a sound processor that cannot be closed by tapping outside or
 * pressing back, and is driven by RestartSoundProcessorDialogViewModel. onCreate installs the
 * view-model provider factory, and onCreateView then resolves the view model. onCreateView starts
 * two subscriptions tied to viewLifecycleOwner. One closes the dialog when the view model signals
 * it is finished. The other feeds the current OperationState into the dialog's title, body, action
 * button and progress flag. Button clicks go back to the view model, which moves the state on.
 */
package com.privario.nucleussmart.controls.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.animateContentSize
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
import com.privario.sabretooth.usecase.OperationState
import com.privario.sabretooth.util.createContainer
import com.privario.sabretooth.util.sabretoothViewModels
import kotlinx.coroutines.launch

class RestartSoundProcessorDialogFragment : BaseDialogFragment() {

    /**
     * Only dismissDialog sets this, so it stays false if dismiss() is called directly on the
     * fragment.
     */
    var isDismissed = false
        private set

    fun dismissDialog() {
        isDismissed = true
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned in onCreate so the factory is already in place when onCreateView asks
        // sabretoothViewModels for the view model.
        providerFactory = component.provideViewModelProviderFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Outside touches on the platform dialog do nothing, which matches dismissOnClickOutside =
        // false in the Compose properties below.
        this.dialog?.setCanceledOnTouchOutside(false)

        val viewModel by sabretoothViewModels<RestartSoundProcessorDialogViewModel>()

        // The launch uses the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed, even if the fragment lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            val isFinishedProcessing =
                viewModel.dismissDialogObservable
                    .subscribeWhenStarted(viewLifecycleOwner)
            isFinishedProcessing.collect {
                // Only true emissions close the dialog and false is ignored; a second true would
                // call dismissDialog again.
                if (it) dismissDialog()
            }
        }

        return createContainer().apply {
            addView(
                createComposeScreen {
                    // remember keeps one subscription across recompositions, since a new
                    // subscription on every state change would restart collection each time.
                    val observableState = remember {
                        viewModel.operationStateObservable.subscribeWhenStarted(viewLifecycleOwner)
                    }
                    // CheckingMode is shown until the observable emits its first state.
                    val state = observableState.collectAsState(OperationState.CheckingMode).value
                    // Passed to DialogView as isActionInProgress, so the progress display follows
                    // the state.
                    val isRestarting = state.isRestarting()

                    DialogView(
                        modifier = Modifier
                            .padding(horizontal = defaultHorizontalPadding)
                            .wrapContentWidth()
                            .animateContentSize(),
                        title = {
                            val title = getTitle(state)
                            if (title != null) {
                                // The title is drawn only when getTitle returns one for this
                                // state; null leaves the title slot empty.
                                Text(
                                    text = title,
                                    style = remoteAssistTitleTextStyle(),
                                    modifier = Modifier.padding(bottom = 12.dp)
                                )
                            }
                        },
                        body = {
                            val body = getDescription(state)
                            if (body != null) {
                                // The body text is likewise skipped when getDescription returns
                                // null for the current state.
                                Text(
                                    text = body,
                                    style = remoteAssistContentTextStyle(),
                                    modifier = Modifier.padding(bottom = defaultVerticalSpacing),
                                    fontSize = contentTextSize,
                                )
                            }
                        },
                        isActionInProgress = isRestarting,
                        showCloseButton = true,
                        actions = {
                            val buttonText = getButtonText(state)
                            if (buttonText != null) {
                                // With no button text for a state, no action button is shown, so
                                // in that state the user has no action to take.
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
