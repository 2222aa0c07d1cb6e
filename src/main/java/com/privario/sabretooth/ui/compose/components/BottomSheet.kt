/*
 * Shows a modal-style bottom sheet with a title, a divider, a description and up to two buttons,
 * pinned to the bottom of the available space. Three `BottomSheet` overloads chain into one
 * another: resource IDs are resolved to `String`, `String` is wrapped in `AnnotatedString`, and
 * only the `AnnotatedString` overload draws anything. A full-size `Box` stacks an optional
 * `DisableScreen` layer under the sheet column, and each button appears only when both its handler
 * and its label are supplied.
 */
package com.privario.sabretooth.ui.compose.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privario.sabretooth.ui.compose.util.textStyleBottomSheetDescription
import com.privario.sabretooth.ui.compose.util.textStyleBottomSheetTitle

@Composable
fun BottomSheet(
    @StringRes titleId: Int,
    @StringRes descriptionId: Int,
    primaryButtonOnClick: (() -> Unit)? = null,
    @StringRes primaryButtonTextId: Int? = null,
    secondaryButtonOnClick: (() -> Unit)? = null,
    @StringRes secondaryButtonTextId: Int? = null,
    disableScreen: Boolean = false
) {
    // Optional button labels are resolved only when an ID is given; a null ID stays null, which
    // later hides that button even if its click handler is set.
    BottomSheet(
        title = stringResource(titleId),
        description = stringResource(descriptionId),
        primaryButtonOnClick = primaryButtonOnClick,
        primaryButtonText = primaryButtonTextId?.let { stringResource(it) },
        secondaryButtonOnClick = secondaryButtonOnClick,
        secondaryButtonText = secondaryButtonTextId?.let { stringResource(it) },
        disableScreen = disableScreen
    )
}

/**
 * Calls the `AnnotatedString` overload directly, with both buttons supplied so the preview shows
 * the fullest layout.
 */
@Preview
@Composable
private fun PreviewBottomPopup() {
    BottomSheet(
        title = AnnotatedString("Error only title"),
        description = AnnotatedString("Error only description"),
        primaryButtonOnClick = {},
        primaryButtonText = "Save",
        secondaryButtonOnClick = {},
        secondaryButtonText = "Filter",
        disableScreen = false
    )
}

@Composable
fun BottomSheet(
    title: String,
    description: String,
    primaryButtonOnClick: (() -> Unit)? = null,
    primaryButtonText: String? = null,
    secondaryButtonOnClick: (() -> Unit)? = null,
    secondaryButtonText: String? = null,
    disableScreen: Boolean = false
) {
    // Wraps plain text in `AnnotatedString` with no styling spans, so all visible styling comes
    // from the text styles applied in the renderer.
    BottomSheet(
        title = AnnotatedString(title),
        description = AnnotatedString(description),
        primaryButtonOnClick = primaryButtonOnClick,
        primaryButtonText = primaryButtonText,
        secondaryButtonOnClick = secondaryButtonOnClick,
        secondaryButtonText = secondaryButtonText,
        disableScreen = disableScreen
    )
}

/**
 * The only overload that emits UI; the other two funnel their arguments here unchanged apart from
 * the text conversion.
 */
@Composable
fun BottomSheet(
    title: AnnotatedString,
    description: AnnotatedString,
    primaryButtonOnClick: (() -> Unit)? = null,
    primaryButtonText: String? = null,
    secondaryButtonOnClick: (() -> Unit)? = null,
    secondaryButtonText: String? = null,
    disableScreen: Boolean = false
) {

    // `Box` draws its children in declaration order, so anything declared later is drawn on top of
    // earlier children.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // When `disableScreen` is true, `DisableScreen` is composed before the sheet column, so
        // the sheet is drawn above it.
        if (disableScreen) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                DisableScreen()
            }
        }

        // Takes the whole height so the weighted empty column can absorb all space left over after
        // the sheet measures its natural height.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Empty weighted column pushes the sheet to the bottom
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
            ) {
            }

            Column {
                // `clip` comes before `background`, so the white fill is drawn inside the
                // rounded-top shape; in the reverse order the fill would be drawn with square
                // corners.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(
                                topStart = 20.dp,
                                topEnd = 20.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                        .background(Color.White)
                ) {
                    Column(
                        modifier = Modifier.padding(start = 16.dp, top =12.dp, end = 16.dp, bottom = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The 12dp bottom padding here and the 12dp top padding on the description
                        // give the divider equal spacing on both sides.
                        Text(
                            text = title,
                            modifier = Modifier.padding(
                                bottom = 12.dp
                            ),
                            style = textStyleBottomSheetTitle()
                        )

                        Divider()

                        Text(
                            text = description,
                            modifier = Modifier.padding(
                                top = 12.dp,
                                bottom = 12.dp
                            ),
                            style = textStyleBottomSheetDescription()
                        )

                        // Both values must be non-null; for example, `primaryButtonText = "Save"`
                        // with a null handler renders no button.
                        if (primaryButtonOnClick != null && primaryButtonText != null) {
                            PrimaryYellowButton(
                                text = primaryButtonText,
                                onClick = primaryButtonOnClick
                            )
                        }

                        // The 8dp top padding separates this button from the primary one, and it
                        // still applies when the primary button is absent.
                        if (secondaryButtonOnClick != null && secondaryButtonText != null) {
                            SecondaryBlueButton(
                                text = secondaryButtonText,
                                onClick = secondaryButtonOnClick,
                                modifier = Modifier.padding(top = 8.dp)
                            )
                        }

                    }
                }
            }
        }
    }
}
