package com.privario.sabretooth.ui.compose.components

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

/**
 * Base Scaffold that contains an [AppBar].
 *
 * @param homeAsUpIcon The composable used for the [AppBar] navigation icon.
 * @param appBarTitleId The [StringRes] to use as the [AppBar] title text.
 * @param menuItems A composable that represents the [AppBar] menu items.
 * @param content Composable for the content, receives the padding provided by the Scaffold from
 * the [AppBar].
 * @param onBack Callback to be invoked when the back button on the [AppBar] is touched
 */
@Composable
fun NavigationScaffold(
    homeAsUpIcon: (@Composable () -> Unit)? = null,
    @StringRes appBarTitleId: Int?,
    menuItems: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
    onBack: () -> Unit
) {
    // System back presses always call onBack, whether or not a navigation icon is shown.
    BackHandler(onBack = onBack)

    // A null title becomes an empty string. The transparent background lets whatever is drawn
    // behind the scaffold show through.
    Scaffold(
        topBar = {
            AppBar(
                title = appBarTitleId?.let { stringResource(appBarTitleId) } ?: "",
                menuItems = menuItems,
                backHandler = homeAsUpIcon?.let {
                    // navIcon stays null when no homeAsUpIcon is given. The icon shares the same
                    // onBack.
                    com.privario.sabretooth.ui.compose.components.BackHandler(
                        icon = homeAsUpIcon,
                        onBack = onBack
                    )
                }
            )
        },
        content = content,
        backgroundColor = Color.Transparent,
    )
}
