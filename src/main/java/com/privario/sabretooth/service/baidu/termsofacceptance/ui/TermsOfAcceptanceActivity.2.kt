/*
 * Draws the terms-of-acceptance screen from two state values and reports user actions through
 * callbacks. It keeps no state of its own. OpenUrlState becomes a one-shot request to open a link,
 * and AcceptanceState either fires onAccepted once or shows a dialog after a decline. Under these
 * effects sits a scrollable column with a title, a body with tappable links, and agree and
 * disagree buttons. What a tap leads to depends on the state values the caller passes back in.
 */
package com.privario.sabretooth.service.baidu.termsofacceptance.ui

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

  // Each effect is keyed on the url, so its callback runs once when that url first appears and
  // runs again only if the url changes. Recomposing with the same url does not open it twice, and
  // switching back to None cancels the effect.
  when (openUrlState) {
    OpenUrlState.None -> Unit
    is OpenUrlState.PrivacyPolicy -> LaunchedEffect(openUrlState.url) { onPrivacyPolicy(openUrlState.url) }
    is OpenUrlState.UserAgreement -> LaunchedEffect(openUrlState.url) { onTermsOfUse(openUrlState.url) }
  }

  when (acceptanceState) {
    AcceptanceState.NONE -> Unit
    // Keyed on Unit, so onAccepted runs once when the state becomes ACCEPTED and is not repeated
    // while the state stays ACCEPTED.
    AcceptanceState.ACCEPTED -> LaunchedEffect(Unit) { onAccepted() }
    AcceptanceState.DECLINED -> {
      // The dialog stays on screen for as long as the state is DECLINED. Both its button and a
      // dismissal call onDismissDialog, so the dialog closes only if the caller moves the state
      // off DECLINED.
      AlertDialog(
        title = R.string.terms_of_acceptance_dialog_title,
        message = R.string.terms_of_acceptance_dialog_body,
        positiveButtonLabel = R.string.terms_of_acceptance_dialog_button,
        onPositiveButtonClick = onDismissDialog,
        onDismiss = onDismissDialog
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

    // The click handler receives the tag map of the tapped span. It checks for "user_agreement"
    // before "privacy_policy", so a tag holding both values reports only the user agreement. A tag
    // holding neither value is ignored.
    LinkText(
        resId = R.string.terms_of_acceptance_body,
        modifier = Modifier.padding(top = 16.dp),
        style = TextStyle(
            color = colorResource(id = com.privario.service.baidu.R.color.terms_of_acceptance_text_dark),
            fontSize = 15.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Start,
            lineHeight = 17.58.sp
        ),
        onClick = { tag ->
          if(tag.containsValue("user_agreement")) {
            onUserAgreementPressed()
          } else if(tag.containsValue("privacy_policy")){
            onPrivacyPolicyPressed()
          }
        }
    )
    Spacer(modifier = Modifier.weight(1f))
    // The agree and disagree buttons only forward the tap to onAccept or onDecline. Any resulting
    // ACCEPTED or DECLINED state arrives later through acceptanceState.
    PrimaryYellowButton(resId = R.string.terms_of_acceptance_agree,
        modifier = Modifier.padding(top = defaultVerticalSpacing),
        onClick = onAccept)
    SecondaryGreyButton(label = stringResource(id = R.string.terms_of_acceptance_disagree),
        modifier = Modifier.padding(vertical = defaultVerticalSpacing),
        onClick = onDecline)
  }
}

/**
 * The preview passes DECLINED with no-op callbacks, so it renders the decline dialog on top of the
 * screen.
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
