/*
 * Holds two composable lambdas as shared instances: one renders nothing, the other draws
 * AppBarBackIcon.
 */
package com.privario.nucleussmart.hearingaid.ui.compose.screen

import androidx.compose.runtime.Composable
import com.privario.nucleussmart.hearingaid.ui.compose.component.AppBarBackIcon

object ComposableSingletonsPairingGuideScreen {

    internal val `lambda-1`: @Composable () -> Unit = {}

    internal val `lambda-2`: @Composable () -> Unit = {
        AppBarBackIcon()
    }
}
