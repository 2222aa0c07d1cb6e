/*
 * Builds the onboarding "connecting" screen and the dialog shown when a hearing device disconnects
 * during setup. The screen is a white rounded card holding an icon, then a progress bar or a
 * spinning-balls animation, then a title and a description. Both public Connecting overloads
 * forward to one private Connecting, and the parameters a caller passes decide which indicator
 * appears. The dialog's buttons can only be answered, never dismissed, and each button hands
 * control back to the caller's callback.
 */
package com.privario.nucleussmart.onboarding.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.privario.nucleussmart.onboarding.ui.onBoardingWhiteContainerCornerRadius
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.compose.animations.SpinningBallsAnimation
import com.privario.sabretooth.ui.compose.animations.SpinningBallsSize
import com.privario.sabretooth.ui.compose.components.ButtonProperties
import com.privario.sabretooth.ui.compose.components.DialogView
import com.privario.sabretooth.ui.compose.components.AnimatedProgressBar

/**
 * Spinning-balls variant. It leaves progress null, so no progress bar is drawn. The animation
 * state is created and remembered here unless the caller supplies its own.
 */
@Composable
fun Connecting(
    @StringRes titleResId: Int,
    @StringRes descriptionResId: Int,
    @DrawableRes iconResId: Int,
    animationInitialValueState: MutableState<Float> = remember { mutableStateOf(0f) },
) {
    // Naming hasSpinningBalls makes this call resolve to the private overload, since the public
    // ones have no such parameter.
    Connecting(titleResId, descriptionResId, iconResId, hasSpinningBalls = true, animationInitialValueState = animationInitialValueState)
}

@Preview
@Composable
private fun ConnectingWithSpinningBalls() {
    // No progress is given, so this resolves to the spinning-balls overload.
    Connecting(titleResId = R.string.title_pairing_connecting_updated_unilateral,
               descriptionResId = R.string.hearing_aid_onboarding_connect_progress,
               iconResId = com.privario.nucleussmart.onboarding.R.drawable.ic_connecting_to_sp)
}

/**
 * Fixed two-button dialog. onSetupLater is wired to the primary button and onRestartSetup to the
 * secondary button.
 */
@Composable
fun FreezeDetectedDialog(
    disconnectedLocus: Locus,
    onSetupLater: () -> Unit,
    onRestartSetup: () -> Unit,
) {
    // Only Locus.LEFT selects the left-side title. Any other locus, not just RIGHT, falls through
    // to the right-side title.
    val titleText = if (disconnectedLocus == Locus.LEFT) {
        R.string.status_sp_status_disconnected_bilateral_left
    } else {
        R.string.status_sp_status_disconnected_bilateral_right
    }

    DialogView(
        titleText,
        R.string.ppt_error_disconnection,
        primaryButtonProperties = ButtonProperties(
            text = stringResource(id = R.string.hearing_aid_onboarding_error_setup_later_button),
            onClick = onSetupLater
        ),
        secondaryButtonProperties = ButtonProperties(
            text = stringResource(id = R.string.hearing_aid_onboarding_error_restart_setup_button),
            onClick = onRestartSetup
        ),
        onDismissRequest = { /* The dialog cannot be dismissed by the user */ },
        properties = DialogProperties(
            dismissOnBackPress = false, // Back button should not be active
            dismissOnClickOutside = false // Clicking outside wont have any action
        )
    )
}

@Preview
@Composable
private fun FreezeDetectedDialogPreview() {
    // Previews the left-device wording with no-op callbacks.
    FreezeDetectedDialog(disconnectedLocus = Locus.LEFT,
                         onSetupLater = { },
                         onRestartSetup = { })
}

@Preview
@Composable
private fun PairingConnectingUnilateral() {
    // Passing progress = 0.3f resolves to the progress-bar overload, showing a bar about 30%
    // filled and no spinning balls.
    Connecting(titleResId = R.string.title_pairing_connecting_updated_unilateral,
               descriptionResId = R.string.hearing_aid_onboarding_connect_progress,
               iconResId = com.privario.nucleussmart.onboarding.R.drawable.ic_connecting_to_sp,
               progress = 0.3f)
}

/**
 * Style for the description text below the title.
 */
@Composable
private fun connectingTimeStyle() = TextStyle(fontSize = 15.sp,
                                              fontWeight = FontWeight.W500,
                                              textAlign = TextAlign.Center,
                                              lineHeight = 17.58.sp,)

/**
 * Style for the large, light-weight title.
 */
@Composable
private fun titleStyle() = TextStyle(fontSize = 24.sp,
                                     fontWeight = FontWeight.W300,
                                     textAlign = TextAlign.Center,
                                     lineHeight = 28.13.sp,)

/**
 * Progress-bar variant. hasSpinningBalls is forced to false, so only the bar is shown.
 */
@Composable
fun Connecting(
    @StringRes titleResId: Int,
    @StringRes descriptionResId: Int,
    @DrawableRes iconResId: Int,
    progress: Float,
) {
    Connecting(titleResId, descriptionResId, iconResId, progress = progress, hasSpinningBalls = false)
}

// Shows either a progress bar (when progress is set) and/or the spinning balls animation.
@Composable
private fun Connecting(
    @StringRes titleResId: Int,
    @StringRes descriptionResId: Int,
    @DrawableRes iconResId: Int,
    progress: Float? = null,
    hasSpinningBalls: Boolean,
    animationInitialValueState: MutableState<Float> = remember { mutableStateOf(0f) },
) {
    // Modifier order matters here. The 14dp side padding and 24dp bottom padding come before
    // background, so the white card is inset from the screen edges. The scroll and the inner 24dp
    // padding come after it, so content scrolls inside the card when it is taller than the space.
    Column(modifier = Modifier
        .padding(horizontal = 14.dp)
        .padding(bottom = 24.dp)
        .fillMaxSize()
        .background(colorResource(id = com.privario.sabretooth.R.color.white),
                    shape = RoundedCornerShape(onBoardingWhiteContainerCornerRadius))
        .verticalScroll(rememberScrollState())
        .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {

    // contentDescription is null, so accessibility services treat the icon as decorative.
    Image(painter = painterResource(id = iconResId),
          contentDescription = null,
          modifier = Modifier.size(176.56.dp))

        // A null progress skips the bar entirely. A non-null value is shown at that fill level.
        progress?.let {
            AnimatedProgressBar(progress = progress,
                                modifier = Modifier.padding(top = 48.33.dp, bottom = 34.dp))
        }

        // The spinning balls use a larger top padding (61.33dp) than the bar (48.33dp). The
        // MutableState goes straight from the public overload to the animation, so a caller that
        // creates it outside this composable keeps it when the screen leaves and re-enters
        // composition.
        if (hasSpinningBalls) {
            SpinningBallsAnimation(modifier = Modifier.padding(top = 61.33.dp, bottom = 37.05.dp),
                                   size = SpinningBallsSize.SIZE_33,
                                   animationInitialValueState=animationInitialValueState)
        }

        // The title uses the same dark colour as the description; only its style and 12dp bottom
        // gap differ.
        Text(text = stringResource(id = titleResId),
             color = colorResource(id = com.privario.sabretooth.R.color.onboarding_dark_text),
             modifier = Modifier.padding(bottom = 12.dp),
             style = titleStyle())

        Text(text = stringResource(id = descriptionResId),
             color = colorResource(id = com.privario.sabretooth.R.color.onboarding_dark_text),
             style = connectingTimeStyle())
    }
}
