/*
 * Shows a scrollable terms-of-acceptance screen in Compose and sends the user's choices to a view
 * model. The activity gets the view model from a factory supplied by the component, reads its
 * open-URL and acceptance values, and passes them with callbacks into TermsOfAcceptance. The
 * composable turns those values into side effects. A pending URL opens a web view, after which
 * urlOpened is called. ACCEPTED relaunches the source intent or the splash activity. DECLINED
 * shows a dialog that dismissDialog answers. Link taps and the two buttons only report events to
 * the view model.
 */
package com.privario.sabretooth.service.baidu.termsofacceptance.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.privario.nucleussmart.sharedresources.util.DocumentViewType
import com.privario.sabretooth.service.baidu.termsofacceptance.component
import com.privario.sabretooth.service.baidu.termsofacceptance.viewmodel.TermsOfAcceptanceViewModel
import com.privario.sabretooth.service.baidu.utils.BaiduNavigation
import com.privario.sabretooth.ui.compose.util.navigation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.service.baidu.termsofacceptance.viewmodel.TermsOfAcceptanceViewModel.AcceptanceState
import com.privario.sabretooth.service.baidu.termsofacceptance.viewmodel.TermsOfAcceptanceViewModel.OpenUrlState
import com.privario.sabretooth.ui.compose.components.AlertDialog
import com.privario.sabretooth.ui.compose.components.LinkText
import com.privario.sabretooth.ui.compose.components.PrimaryYellowButton
import com.privario.sabretooth.ui.compose.components.SecondaryGreyButton
import com.privario.sabretooth.ui.compose.util.defaultHorizontalPadding
import com.privario.sabretooth.ui.compose.util.defaultVerticalSpacing

class TermsOfAcceptanceActivity : AppCompatActivity() {

    /**
     * Re-read from the extras on each access, so it is null when there are no extras or no intent
     * under EXTRA_SOURCE_INTENT. API 33 and later use the typed getParcelable overload; older
     * versions fall back to the deprecated untyped one.
     */
    private val sourceIntent: Intent? get() = intent.extras?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelable(EXTRA_SOURCE_INTENT, Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelable(EXTRA_SOURCE_INTENT)
        }
    }

    /**
     * Must be assigned in onCreate before the lazy viewModels delegate is first read, or access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var providerFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press closes the whole task instead of returning to a previous screen
        onBackPressedDispatcher.addCallback {
            finishAndRemoveTask()
        }

        val component = this.component
        providerFactory = component.provideViewModelProviderFactory()
        // The delegate is lazy, so the factory lambda first runs when the composition reads the
        // view model, after providerFactory is set.
        val viewModel: TermsOfAcceptanceViewModel by viewModels { providerFactory }

        // Requires the application's navigation to be a BaiduNavigation; any other type makes this
        // cast throw.
        val navigation = application.navigation as BaiduNavigation

        setContent {
            // On acceptance, the stored source intent is preferred. Without one, an explicit
            // intent to the state manager's splash activity is built. Either is started before
            // finishAffinity closes this activity and those below it in the same affinity.
            TermsOfAcceptance(
                openUrlState = viewModel.openUrlState.value,
                acceptanceState = viewModel.state.value,
                onPrivacyPolicy = { url ->
                    with(navigation) { this@TermsOfAcceptanceActivity.onWebView(url, null, false, DocumentViewType.PRIVACY_POLICY) }
                    viewModel.urlOpened()
                },
                onTermsOfUse = { url ->
                    with(navigation) { this@TermsOfAcceptanceActivity.onWebView(url, null, false, DocumentViewType.APP_TERMS_OF_USE) }
                    viewModel.urlOpened()
                },
                onAccepted = {
                    val intent = sourceIntent ?: Intent().setComponent(
                        ComponentName(this, component.provideTermsOfAcceptanceStateManager().splashActivityName)
                    )
                    startActivity(intent)
                    finishAffinity()
                },
                onDismissDialog = { viewModel.dismissDialog() },
                onUserAgreementPressed = { viewModel.userAgreementPressed() },
                onPrivacyPolicyPressed = { viewModel.privacyPolicyPressed() },
                onAccept = { viewModel.accept() },
                onDecline = { viewModel.decline() }
            )
        }
    }


    /**
     * EXTRA_SOURCE_INTENT is the key under which the launching code stores the Intent to start
     * once the terms are accepted.
     */
    internal companion object {
        internal const val EXTRA_SOURCE_INTENT = "SOURCE_INTENT"
    }
}

/**
 * Holds no state of its own beyond scroll position; every decision comes from the two state
 * arguments, and every user action leaves through a callback.
 */
@Composable
internal fun TermsOfAcceptance(openUrlState: OpenUrlState,
                               acceptanceState: AcceptanceState,
                               onPrivacyPolicy: (String) -> Unit,
                               onTermsOfUse: (String) -> Unit,
                               onAccepted: () -> Unit,
                               onDismissDialog: () -> Unit,
                               onUserAgreementPressed: () -> Unit,
                               onPrivacyPolicyPressed: () -> Unit,
                               onAccept: () -> Unit,
                               onDecline: () -> Unit) {

  // Each effect is keyed on the URL, so it runs once per distinct URL while that state stays in
  // composition. Returning to None removes the effect, so a later request for the same URL
  // launches again.
  when (openUrlState) {
    OpenUrlState.None -> Unit
    is OpenUrlState.PrivacyPolicy -> LaunchedEffect(openUrlState.url) { onPrivacyPolicy(openUrlState.url) }
    is OpenUrlState.UserAgreement -> LaunchedEffect(openUrlState.url) { onTermsOfUse(openUrlState.url) }
  }

  when (acceptanceState) {
    AcceptanceState.NONE -> Unit
    // Keyed on Unit, so onAccepted fires once for as long as ACCEPTED remains in composition, not
    // on every recomposition.
    AcceptanceState.ACCEPTED -> LaunchedEffect(Unit) { onAccepted() }
    AcceptanceState.DECLINED -> {
      // Both the button and cancelling the dialog go to onDismissDialog, so the dialog stays up
      // until the caller moves the state away from DECLINED.
      AlertDialog(
        titleResId = R.string.terms_of_acceptance_dialog_title,
        messageResId = R.string.terms_of_acceptance_dialog_body,
        positiveButtonResId = R.string.terms_of_acceptance_dialog_button,
        onPositiveClick = onDismissDialog,
        onCancel = onDismissDialog
      )
    }
  }

  Column(
      modifier = Modifier
          .fillMaxHeight()
          .padding(horizontal = defaultHorizontalPadding)
          .verticalScroll(state = rememberScrollState()), // make layout scrollable
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    Text(
        text = stringResource(id = R.string.terms_of_acceptance_title),
        modifier = Modifier.padding(top = 48.dp),
        style = TextStyle(
            color = colorResource(id = com.privario.service.baidu.R.color.terms_of_acceptance_text_dark),
            fontSize = 20.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Start,
            letterSpacing = (-0.02).em,
            lineHeight = 23.sp
        )
    )

    // Link taps are routed by annotation value. A map containing "user_agreement" wins even if
    // "privacy_policy" is also present, and any other tag is ignored.
    LinkText(
        textResId = R.string.terms_of_acceptance_body,
        modifier = Modifier.padding(top = 16.dp),
        style = TextStyle(
            color = colorResource(id = com.privario.service.baidu.R.color.terms_of_acceptance_text_dark),
            fontSize = 15.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Start,
            lineHeight = 17.58.sp
        ),
        onClick = { tag: Map<String, String> ->
          if(tag.containsValue("user_agreement")) {
            onUserAgreementPressed()
          } else if(tag.containsValue("privacy_policy")){
            onPrivacyPolicyPressed()
          }
        }
    )
    Spacer(modifier = Modifier.weight(1f))
    // The buttons only report the choice; the screen changes only when the resulting state comes
    // back through acceptanceState.
    PrimaryYellowButton(textRes = R.string.terms_of_acceptance_agree,
        modifier = Modifier.padding(top = defaultVerticalSpacing),
        onClick = onAccept)
    SecondaryGreyButton(text = stringResource(id = R.string.terms_of_acceptance_disagree),
        modifier = Modifier.padding(vertical = defaultVerticalSpacing),
        onClick = onDecline)
  }
}

/**
 * Previews the DECLINED case so the dialog renders over the content, with every callback a no-op.
 */
@Preview
@Composable
private fun TermsOfAcceptancePreview() {
  TermsOfAcceptance(
      openUrlState = OpenUrlState.None,
      acceptanceState = AcceptanceState.DECLINED,
      onPrivacyPolicy = {},
      onTermsOfUse = {},
      onAccepted = {},
      onDismissDialog = {},
      onUserAgreementPressed = {},
      onPrivacyPolicyPressed = {},
      onAccept = {},
      onDecline = {})
}
