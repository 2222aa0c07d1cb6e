/*
 * Dialog composables for two dialog styles. The resource-id overloads resolve their strings and
 * pass them on to the string overloads. The string `DialogView` builds a title, description and
 * one or two buttons, then hands them as slots to the slot-based `DialogView`, which wraps them in
 * a Compose `Dialog` holding a white rounded `Card` and a scrolling column. `AlertDialog` instead
 * drives a platform AppCompat dialog: it shows the dialog when it enters composition and dismisses
 * it when it leaves. The last `DialogView` adds a loading animation and can place the buttons
 * inside it.
 */
package com.privario.sabretooth.ui.compose.components

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privario.sabretooth.ui.R
import com.privario.sabretooth.ui.compose.animations.SpinningBallsAnimation
import com.privario.sabretooth.ui.compose.util.contentTextSize
import com.privario.sabretooth.ui.compose.util.defaultHorizontalPadding
import com.privario.sabretooth.ui.compose.util.defaultVerticalSpacing
import com.privario.sabretooth.ui.compose.util.remoteAssistContentTextStyle
import com.privario.sabretooth.ui.compose.util.remoteAssistTitleTextStyle

/**
 * Each non-null resource id is resolved with `stringResource`, and a null id stays null. The
 * string overload then skips the click wiring for any button whose text is null.
 */
@Composable
fun AlertDialog(
    @StringRes titleResId: Int? = null,
    @StringRes messageResId: Int? = null,
    @StringRes positiveButtonResId: Int? = null,
    @StringRes negativeButtonResId: Int? = null,
    @StringRes neutralButtonResId: Int? = null,
    onPositiveClick: (() -> Unit)? = null,
    onNegativeClick: (() -> Unit)? = null,
    onNeutralClick: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null
) {
    AlertDialog(
        title = titleResId?.let { stringResource(id = it) },
        message = messageResId?.let { stringResource(id = it) },
        positiveButton = positiveButtonResId?.let { stringResource(id = it) },
        negativeButton = negativeButtonResId?.let { stringResource(id = it) },
        neutralButton = neutralButtonResId?.let { stringResource(id = it) },
        onPositiveClick = onPositiveClick,
        onNegativeClick = onNegativeClick,
        onNeutralClick = onNeutralClick,
        onCancel = onCancel
    )
}

/**
 * The description id is required and the title id is optional. The non-null `onDismissRequest` is
 * passed on to the string overload, whose matching parameter accepts null.
 */
@Composable
fun DialogView(
    @StringRes titleRes: Int? = null,
    @StringRes descriptionRes: Int,
    primaryButtonProperties: ButtonProperties,
    secondaryButtonProperties: ButtonProperties? = null,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
) {
    DialogView(
        titleRes?.let { stringResource(id = it) },
        stringResource(id = descriptionRes),
        primaryButtonProperties,
        secondaryButtonProperties,
        onDismissRequest,
        properties
    )
}

/**
 * The title is drawn only when non-null. A secondary button is drawn only when its properties are
 * given, and it is always placed below the primary button.
 */
@Composable
fun DialogView(
    title: String? = null,
    description: CharSequence,
    primaryButtonProperties: ButtonProperties,
    secondaryButtonProperties: ButtonProperties? = null,
    onDismissRequest: (() -> Unit)? = null,
    properties: DialogProperties = DialogProperties()
) {
    // This 12dp gap is used twice: between the title and the description, and between the primary
    // and secondary buttons.
    val verticalSpace = 12.dp
    DialogView(
        bodyContent = {
            title?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(bottom = verticalSpace),
                    style = remoteAssistTitleTextStyle()
                )
            }

            StyledText(
                text = description,
                modifier = Modifier.padding(bottom = defaultVerticalSpacing),
                fontSize = contentTextSize,
                style = remoteAssistContentTextStyle()
            )
        },
        buttonSection = {
            PrimaryYellowButton(
                modifier = Modifier.let {
                    // The primary button gets bottom padding only when a secondary button follows
                    // it. A lone button gets no extra gap, because the slot `DialogView` already
                    // adds a trailing spacer.
                    if (secondaryButtonProperties != null) {
                        it.padding(bottom = verticalSpace)
                    } else {
                        it
                    }
                },
                text = primaryButtonProperties.text,
                isEnabled = primaryButtonProperties.isEnabled,
                onClick = primaryButtonProperties.onClick
            )

            secondaryButtonProperties?.let {
                SecondaryGreyButton(
                    text = it.text,
                    isEnabled = it.isEnabled,
                    onClick = it.onClick
                )
            }
        },
        onDismissRequest = { onDismissRequest?.invoke() },
        properties = properties
    )
}

/**
 * The AppCompat dialog is built with the app's alert theme. Each callback runs only when the
 * button with that text is present.
 */
@Composable
fun AlertDialog(
    title: CharSequence? = null,
    message: CharSequence? = null,
    positiveButton: CharSequence? = null,
    negativeButton: CharSequence? = null,
    neutralButton: CharSequence? = null,
    onPositiveClick: (() -> Unit)? = null,
    onNegativeClick: (() -> Unit)? = null,
    onNeutralClick: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null
) {
    val view = LocalView.current
    val density = LocalDensity.current
    // The remember keys are only `view` and `density`. The builder runs again only when one of
    // these changes, and the texts and `onCancel` are read at that moment.
    val dialog = remember(view, density) {
        // Back or outside-touch cancelling is enabled only when an `onCancel` handler is supplied.
        // Button listeners are passed as null here and attached after the dialog is shown.
        AlertDialog.Builder(view.context, R.style.Theme_App_Dialog_Alert)
            .setTitle(title).setMessage(message)
            .setCancelable(onCancel != null)
            .setOnCancelListener { onCancel?.invoke() }
            .setPositiveButton(positiveButton, null)
            .setNegativeButton(negativeButton, null)
            .setNeutralButton(neutralButton, null)
            .create()
    }

    DisposableEffect(dialog) {
        // `show()` must come first, because `AlertDialog.getButton` returns the button views only
        // after the dialog has been shown. A listener set directly on the button replaces the
        // default one, so a click does not dismiss the dialog on its own.
        dialog.show()

        // A button is looked up only when its text was given. A button without text is never
        // wired, even if its click callback is non-null.
        if (null != positiveButton) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener {
                    onPositiveClick?.invoke()
                }
        }

        if (null != negativeButton) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setOnClickListener {
                    onNegativeClick?.invoke()
                }
        }

        if (null != neutralButton) {
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                .setOnClickListener {
                    onNeutralClick?.invoke()
                }
        }

        // Leaving composition, or getting a new dialog instance, closes the platform dialog.
        // Callers hide it by no longer emitting this composable.
        onDispose {
            dialog.dismiss()
        }
    }
}

/**
 * The caller supplies the body and the button slots. This overload adds only the dialog window,
 * the card and the spacing.
 */
@Composable
fun DialogView(
    modifier: Modifier = Modifier,
    bodyContent: @Composable () -> Unit,
    buttonSection: @Composable () -> Unit,
    onDismissRequest: () -> Unit = {},
    properties: DialogProperties = DialogProperties()
) {
    // `onDismissRequest` and `properties` go straight to Compose `Dialog`, so dismissal behaviour
    // comes from the `DialogProperties` the caller passes.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
        content = {
            Card(
                modifier = modifier,
                shape = RoundedCornerShape(8.dp),
                backgroundColor = colorResource(id = com.privario.sabretooth.R.color.white),
                elevation = 4.dp
            ) {
                // The main column to hold dialog content
                Column(
                    modifier = Modifier
                        .padding(horizontal = defaultHorizontalPadding)
                        .padding(top = defaultVerticalSpacing)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Order matters: body, then buttons, then a trailing spacer. The spacer
                    // matches the column's top padding, so the content has equal margins above and
                    // below. `verticalScroll` lets long content scroll inside the card.
                    bodyContent()
                    buttonSection()
                    Spacer(modifier = Modifier.height(defaultVerticalSpacing))
                }
            }
        }
    )
}

/**
 * A custom [Dialog] that displays a **Title**,
 * description and buttons along with a [SpinningBallsAnimation] (Loading animation)
 */
@ExperimentalAnimationApi
@Composable
fun DialogView(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    description: @Composable () -> Unit,
    showLoading: Boolean,
    hideButtonsOnLoading: Boolean,
    buttonSection: @Composable () -> Unit,
    onDismissRequest: () -> Unit = {},
    properties: DialogProperties = DialogProperties()
) {
    // Unlike the slot overload, this column has no scrolling and uses symmetric vertical padding
    // instead of a trailing spacer.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
        content = {
            Card(
                modifier = modifier,
                shape = RoundedCornerShape(8.dp),
                backgroundColor = colorResource(id = com.privario.sabretooth.R.color.white),
                elevation = 4.dp
            ) {
                // The main column to hold dialog content
                Column(
                    modifier = Modifier.padding(
                        horizontal = defaultHorizontalPadding,
                        vertical = defaultVerticalSpacing,
                    ),
                ) {
                    // Title and description are slots, so their styling is up to the caller.
                    title()

                    description()

                    // `showLoading` is passed through as the animation's `visible` flag. The
                    // trailing lambda is the animation's content slot.
                    SpinningBallsAnimation(
                        modifier = Modifier.padding(vertical = 12.dp),
                        visible = showLoading,
                    ) {
                        // When `hideButtonsOnLoading` is true, the buttons are given to
                        // `SpinningBallsAnimation` as its content, so how they appear then depends
                        // on that composable.
                        if (hideButtonsOnLoading) {
                            buttonSection()
                        }
                    }
                    // This is the counterpart of the check above: when `hideButtonsOnLoading` is
                    // false, the buttons sit below the animation whatever `showLoading` is.
                    // Exactly one of the two `buttonSection` calls runs.
                    if (!hideButtonsOnLoading) {
                        buttonSection()
                    }
                }
            }
        }
    )
}
