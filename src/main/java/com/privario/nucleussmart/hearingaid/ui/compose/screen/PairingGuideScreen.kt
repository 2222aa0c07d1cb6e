/*
 * Renders the hearing-aid pairing guide with Compose. PairingGuideScreen gets its view model from
 * the activity's provider factory, keeps the current guide step across state saving, and leaves
 * through onBack when no locus is set. GuideContent shows a restart card when a hearing-aid type
 * is already selected and a type picker otherwise, routing each button back to a view-model
 * callback. ChangeType supplies the card's continue and wrong-type buttons.
 */
package com.privario.nucleussmart.hearingaid.ui.compose.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.hearingaid.ui.compose.component.RestartCard
import com.privario.nucleussmart.hearingaid.ui.compose.component.SelectHearingAidType
import com.privario.nucleussmart.hearingaid.viewmodel.GuideStep
import com.privario.nucleussmart.hearingaid.viewmodel.PairingGuideViewModel
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.compose.components.BottomTextButtons
import com.privario.sabretooth.ui.compose.components.NavigationScaffold
import com.privario.sabretooth.ui.compose.components.PrimaryYellowButton
import com.privario.sabretooth.ui.compose.util.onboardingDefaultPadding
import com.privario.sabretooth.ui.compose.util.onboardingOutlinePadding
import com.privario.sabretooth.util.LocalBaseActivity

@Composable
public fun PairingGuideScreen(
  menuItems: (@Composable () -> Unit)? = {}
) {
  val viewModel: PairingGuideViewModel = viewModel(factory = LocalBaseActivity.current.providerFactory)

  // The step flow is remembered with the view model's saver, and collectAsState recomposes the
  // screen each time it emits a new step.
  val guideStep by rememberSaveable(saver = viewModel.saver) { viewModel.guideStep }.collectAsState()
  // Without a locus nothing can be drawn, so the screen asks to go back and returns early with no
  // content in this composition.
  val locus = viewModel.locus ?:run {
    viewModel.onBack()
    return
  }

  NavigationScaffold(
    homeAsUpIcon = {},
    appBarTitleId = R.string.hearing_aid_onboarding_guide_title,
    menuItems = menuItems ?: {},
    content = {
      GuideContent(guideStep, viewModel, locus)
    },
    onBack = viewModel::onBack
  )
}

@Composable
fun GuideContent(
  guideStep: GuideStep,
  viewModel: PairingGuideViewModel,
  locus: HaScannedSystem.Locus
) {
  val type = viewModel.selectedType
  if (type != null) {
    // Keyed on Unit, setRestart runs once when this branch enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
      viewModel.setRestart()
    }
    // The boolean is true only at the SWITCH_OFF step; continuing passes the current step so the
    // view model knows where the guide stands.
    RestartCard(
      locus, type, (guideStep == GuideStep.SWITCH_OFF),
      onChangeType = {
        ChangeType(
          { viewModel.onContinue(guideStep) },
          viewModel::onReselectType
        )
      }
    )
  } else {
    // With no type selected, the picker's choice goes to onTypeSelected and its links go to the
    // compatibility, guide and skip callbacks.
    SelectHearingAidType(
      locus,
      { viewModel.onTypeSelected(it) },
      viewModel::onViewCompatibility,
      viewModel::onViewPairingGuide,
      viewModel::onSkip
    )
  }
}

@Composable
internal fun ChangeType(
  onContinue: () -> Unit = {},
  onChangeType: () -> Unit = {}
) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Bottom,
    horizontalAlignment = Alignment.Start
  ) {
    PrimaryYellowButton(
      modifier = Modifier.padding(horizontal = onboardingDefaultPadding),
      textRes = R.string.hearing_aid_onboarding_prepare_continue,
      onClick = onContinue
    )
    // Only the left text button gets a click handler here, and it leads back to choosing the type.
    BottomTextButtons(
      R.string.hearing_aid_onboarding_restart_wrong_type,
      false,
      com.privario.sabretooth.R.color.material_teal50_500,
      R.string.hearing_aid_onboarding_restart_change_type,
      onLeftClick = onChangeType
    )

    // Keeps the buttons clear of the bottom edge by the outline padding.
    Spacer(modifier = Modifier.height(onboardingOutlinePadding))
  }
}
