package com.privario.sabretooth.ui.compose.components

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.privario.sabretooth.R
import com.privario.sabretooth.ui.compose.util.defaultVerticalSpacing
import com.privario.sabretooth.ui.compose.util.onboardingDefaultPadding
import com.privario.sabretooth.ui.compose.util.onboardingTextButtonPadding
import com.privario.sabretooth.ui.compose.util.textStyleOnboardingContent

/**
 * Text representing a title, followed by an evenly spaced row of [TextButton]
 *
 * Left and Right TextButtons are left and right justified on the Row
 *
 * Example usage:
 *
 * BottomTextButtons(
 *  titleId = R.string.onboarding_introduction_view_desc,
 *  isOnDarkBackground = true,
 *  leftButtonTextId = R.string.ob_button_skip,
 *  rightButtonTextId = R.string.next_button_text,
 *  onLeftClick = {},
 *  onRightClick = {},
 * )
 * @param titleId [StringRes] the title at the top of the composable
 * @param isOnDarkBackground [Boolean] - set to true when shown on a dark background; selects the title text style and is passed on to the TextButtons
 * @param buttonTextColorId [ColorRes] - color resource mapping to the desired color it should be displayed in the TextButtons
 * @param leftButtonTextId [StringRes] - string resource for the left hand TextButton in the row
 * @param rightButtonTextId [StringRes] - (Optional) string resource for the right hand TextButton in the row.  If null, only left hand button is shown.
 * @param onLeftClick [Function] - called when the user presses the left hand button
 * @param onRightClick [Function] (Optional) - called when the user presses the right hand button
 */
@Composable
fun BottomTextButtons(
    @StringRes titleId: Int,
    isOnDarkBackground: Boolean,
    @ColorRes buttonTextColorId: Int = R.color.privario_yellow,
    @StringRes leftButtonTextId: Int,
    @StringRes rightButtonTextId: Int? = null,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit = {}
) {
    // Title and button row stack from the top; the title starts at the left edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = defaultVerticalSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Dark text is used only when the background is not dark.
        StyledText(
            text = stringResource(titleId),
            modifier = Modifier.padding(horizontal = onboardingDefaultPadding),
            style = textStyleOnboardingContent(isDarkMode = !isOnDarkBackground, textAlign = TextAlign.Start)
        )
        // The inset is reduced by onboardingTextButtonPadding, so the row reaches further out than
        // the title. For example, 24dp minus 8dp gives a 16dp row inset.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = onboardingDefaultPadding - onboardingTextButtonPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both boxes weigh 1f, so with two buttons each takes half the row. With no right
            // button the left box takes the whole width, and SpaceBetween has no effect.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                TextButton(
                    buttonTextId = leftButtonTextId,
                    buttonTextColorId = buttonTextColorId,
                    isOnDarkBackground = isOnDarkBackground,
                    onClick = onLeftClick,
                )
            }
            // A null rightButtonTextId hides the right button, so onRightClick is never called.
            // Inside the let, rightButtonTextId is smart-cast to Int.
            rightButtonTextId?.let {
                // CenterEnd pushes the right button against the row's end edge.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                    TextButton(
                        buttonTextId = rightButtonTextId,
                        buttonTextColorId = buttonTextColorId,
                        isOnDarkBackground = isOnDarkBackground,
                        onClick = onRightClick,
                    )
                }
            }
        }
    }

}
