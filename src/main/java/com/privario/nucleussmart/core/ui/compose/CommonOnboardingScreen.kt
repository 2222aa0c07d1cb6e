/*
 * Renders a scrollable onboarding card with an icon, a title, a styled description, an optional
 * "learn more" link, a primary button and an optional text button below it. Each optional part is
 * shown only when all of its parameters are non-null. The same null checks also set the padding of
 * the element just above that part, so the spacing matches whichever parts are present. All
 * content sits in one white rounded Column, and the caller supplies every string, style and click
 * handler.
 */
package com.privario.nucleussmart.core.ui.compose

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import com.privario.sabretooth.R
import com.privario.sabretooth.ui.compose.components.LinkText
import com.privario.sabretooth.ui.compose.components.PrimaryYellowButton
import com.privario.sabretooth.ui.compose.components.StyledText
import com.privario.sabretooth.ui.compose.components.TextButton
import com.privario.sabretooth.ui.compose.util.onboardingContentPadding
import com.privario.sabretooth.ui.compose.util.onboardingTextButtonPadding

/**
 * Resource IDs are resolved during composition. The learn-more link needs three parameters and the
 * text button needs two; if any one of them is null, that element is hidden and no error is
 * raised.
 */
@Composable
fun GenericInformationScreen(
    @DrawableRes iconResId: Int,
    @StringRes titleResId: Int,
    titleStyle: TextStyle,
    @StringRes descriptionResId: Int,
    descriptionStyle: TextStyle,
    @StringRes learnMoreTextResId: Int? = null,
    @ColorRes learnMoreTextColorResId: Int? = null,
    @StringRes primaryButtonTextResId: Int,
    @StringRes textButtonTextResId: Int? = null,
    onPrimaryButtonClick: () -> Unit,
    onTextButtonClick: (() -> Unit)? = null,
    onLearnMoreClick: (() -> Unit)? = null,
    buttonEndContent: (@Composable (Color) -> Unit)? = null,
    buttonStartContent: (@Composable (Color) -> Unit)? = null,
) {
    // Modifier order matters here. The padding before background forms an outer margin (13dp on
    // each side, 5dp at the top, 24dp at the bottom) around the white card. The padding after
    // background insets content 9dp inside the card, so text with its own 16dp ends up 25dp from
    // the card edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 13.dp)
            .padding(top = 5.dp, bottom = 24.dp)
            .background(colorResource(R.color.white), RoundedCornerShape(6.dp))
            .padding(horizontal = 9.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top offset of one seventh of the screen height
        Spacer(modifier = Modifier.padding(bottom = (LocalConfiguration.current.screenHeightDp / 7f).dp))

        Image(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier.padding(bottom = 24.33f.dp)
        )

        Text(
            text = stringResource(id = titleResId),
            modifier = Modifier
                .padding(bottom = 16.dp)
                .padding(horizontal = 16.dp),
            style = titleStyle
        )

        // The context is read outside remember because LocalContext.current can only be read
        // during composition. getText returns a CharSequence that keeps the styling spans from the
        // string resource, and remember reloads it only when descriptionResId changes.
        val context = LocalContext.current
        StyledText(
            text = remember(descriptionResId) { context.getText(descriptionResId) },
            modifier = Modifier
                .padding(
                    bottom = when {
                        learnMoreTextResId != null && learnMoreTextColorResId != null && onLearnMoreClick != null -> 21.dp
                        else -> onboardingContentPadding
                    }
                )
                .padding(horizontal = 16.dp),
            style = descriptionStyle
        )

        when {
            learnMoreTextResId != null && learnMoreTextColorResId != null && onLearnMoreClick != null -> {
                LinkText(
                    modifier = Modifier
                        .padding(bottom = onboardingContentPadding)
                        .padding(horizontal = 16.dp),
                    textResId = learnMoreTextResId,
                    textColorResId = learnMoreTextColorResId,
                    onClick = onLearnMoreClick
                )
            }
        }

        Spacer(modifier = Modifier.weight(1f))

        PrimaryYellowButton(
            modifier = Modifier.padding(
                bottom = when {
                    // The gap is 22dp minus onboardingTextButtonPadding when a text button
                    // follows, and 32dp otherwise. coerceAtLeast stops a negative value, which
                    // Compose padding rejects: if onboardingTextButtonPadding were 30dp, the
                    // result would be 0dp, not -8dp.
                    textButtonTextResId != null && onTextButtonClick != null ->
                        22.dp - onboardingTextButtonPadding
                    else -> 32.dp
                }.coerceAtLeast(0.dp)
            ),
            textRes = primaryButtonTextResId,
            onClick = onPrimaryButtonClick,
            endContent = buttonEndContent,
            startContent = buttonStartContent,
        )

        when {
            textButtonTextResId != null && onTextButtonClick != null -> {
                TextButton(
                    modifier = Modifier.padding(
                        bottom = (24.dp - onboardingTextButtonPadding).coerceAtLeast(0.dp)
                    ),
                    buttonTextId = textButtonTextResId,
                    buttonTextColorId = R.color.nsa_legacy_android_link_green,
                    isOnDarkBackground = false,
                    onClick = onTextButtonClick
                )
            }
        }
    }
}
