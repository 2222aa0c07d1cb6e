/*
 * Renders one step of a pairing guide. Guide turns a GuideStep and a BTE/OTE flag into an
 * illustration and HTML-formatted instruction text. PairingGuide wraps any guide content passed in
 * its composable slot in a white, scrollable card, with a continue button and a change-processor
 * text button below it. Callers usually pass a Guide call as that slot, along with the two
 * callbacks. The only state kept here is the scroll position.
 */
package com.privario.nucleussmart.pairing.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privario.nucleussmart.pairing.R
import com.privario.nucleussmart.pairing.viewmodel.GuideStep
import com.privario.sabretooth.ui.compose.components.BottomTextButtons
import com.privario.sabretooth.ui.compose.components.PrimaryYellowButton
import com.privario.sabretooth.ui.compose.components.StyledText
import com.privario.sabretooth.ui.compose.util.SmallAndroidSystemUiPreview
import com.privario.sabretooth.ui.compose.util.contentVerticalPadding
import com.privario.sabretooth.ui.compose.util.defaultCardElevation
import com.privario.sabretooth.ui.compose.util.defaultVerticalSpacing
import com.privario.sabretooth.ui.compose.util.onboardingContentPadding
import com.privario.sabretooth.ui.compose.util.onboardingDefaultPadding
import com.privario.sabretooth.ui.compose.util.onboardingOutlinePadding
import com.privario.sabretooth.ui.compose.util.onboardingTextButtonPadding
import com.privario.sabretooth.ui.compose.util.textStyleOnboardingTitle
import com.privario.sabretooth.util.CompatUtils
import com.privario.sabretooth.util.toAnnotatedString

@Composable
fun Guide(isBte: Boolean, currentStep: GuideStep) {
	// ChangeType shows the pair for the step it came from: a TurnOn fromStep gives the turn-on
	// pair, and any other fromStep gives the turn-off pair. Done reuses the turn-on pair. For
	// example, ChangeType(fromStep = TurnOff) with isBte = false yields ic_turn_off_ote and the
	// OTE turn-off text.
	val (imageId, stringId) = when (currentStep) {
		is GuideStep.TurnOn -> getImageAndDescription(isTurnOnStep = true, isBte)
		is GuideStep.TurnOff -> getImageAndDescription(isTurnOnStep = false, isBte)
		is GuideStep.ChangeType -> getImageAndDescription(isTurnOnStep = currentStep.fromStep is GuideStep.TurnOn, isBte)
		is GuideStep.Done -> getImageAndDescription(isTurnOnStep = true, isBte)
	}

	// The description string resources contain HTML markup
	val text = CompatUtils.makeSpannedFromHtml(LocalContext.current.getString(stringId)).toAnnotatedString()
	Column(
		modifier = Modifier
			.padding(horizontal = onboardingDefaultPadding)
			.padding(vertical = contentVerticalPadding),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		// The image has a null content description, so accessibility services treat it as
		// decorative and the text below carries the instructions. Crop fills the bounds and cuts
		// off any overflow.
		Image(
			painter = painterResource(id = imageId),
			contentDescription = null,
			contentScale = ContentScale.Crop,
		)

		StyledText(
			text = text,
			modifier = Modifier
				.padding(horizontal = onboardingDefaultPadding),
			style = textStyleOnboardingTitle(true),
		)
	}
}

/**
 * Returns the drawable id first and the string id second, which is the order Guide destructures
 * them in. The four branches cover every Boolean pair, so the else branch is never reached; it
 * exists only because a when over Pair values is not checked for exhaustiveness.
 */
private fun getImageAndDescription(isTurnOnStep: Boolean, isBte: Boolean): Pair<Int, Int> = when (isTurnOnStep to isBte) {
	true to true -> R.drawable.ic_turn_on_bte to com.privario.nucleussmart.sharedresources.R.string.pairing_detecting_bte_turn_on
	true to false -> R.drawable.ic_turn_on_ote to com.privario.nucleussmart.sharedresources.R.string.pairing_detecting_ote_turn_on
	false to true -> R.drawable.ic_turn_off_bte to com.privario.nucleussmart.sharedresources.R.string.pairing_detecting_bte_turn_off
	false to false -> R.drawable.ic_turn_off_ote to com.privario.nucleussmart.sharedresources.R.string.pairing_detecting_ote_turn_off
	else -> throw Exception("Impossible to get here as when statements were exhaustive. However, compiler still complains. ")
}

@Composable
fun PairingGuide(
	guide: @Composable () -> Unit,
	onContinue: () -> Unit,
	onChangeProcessor: () -> Unit,
) {
	// fillMaxHeight lets the card take the height its parent allows. The white background sits
	// under both the guide and the buttons.
	Card(
		modifier = Modifier
			.padding(horizontal = onboardingOutlinePadding)
			.padding(bottom = onboardingContentPadding)
			.fillMaxHeight(),
		backgroundColor = Color.White,
		elevation = defaultCardElevation
	) {
		// verticalScroll lets the guide and the buttons scroll together when they are taller than
		// the card, so the buttons stay reachable on small screens.
		Column(
			modifier = Modifier
				.fillMaxSize()
				.verticalScroll(rememberScrollState()),
			verticalArrangement = Arrangement.SpaceBetween,
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			guide()

			Column(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 0.dp, vertical = defaultVerticalSpacing - onboardingTextButtonPadding),
				verticalArrangement = Arrangement.Bottom,
				horizontalAlignment = Alignment.Start,
			) {
				// The continue button only forwards the click to onContinue. Moving to the next
				// step is left to the caller.
				PrimaryYellowButton(
					textRes = com.privario.nucleussmart.sharedresources.R.string.processor_onboarding_guide_continue,
					onClick = onContinue,
					modifier = Modifier
						.padding(vertical = contentVerticalPadding)
						.padding(horizontal = onboardingOutlinePadding)
				)

				// Only the left click gets a handler here, and it calls onChangeProcessor. The
				// other arguments are passed by position, so their order must match
				// BottomTextButtons' parameters.
				BottomTextButtons(
					com.privario.nucleussmart.sharedresources.R.string.pairing_processor_wrong_type,
					false,
					com.privario.sabretooth.R.color.material_teal50_500,
					com.privario.nucleussmart.sharedresources.R.string.pairing_processor_change_type,
					onLeftClick = onChangeProcessor
				)
			}
		}
	}
}

@SmallAndroidSystemUiPreview
@Composable
fun PreviewPairingGuide() {
	// The guide slot is empty and the callbacks do nothing, so the preview shows only the card and
	// its buttons.
	PairingGuide({}, {}, {})
}
