package com.privario.nucleussmart.hearingaid.ui.compose.component

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privario.nucleussmart.sharedresources.R

@Composable
internal fun AppBarBackIcon() {
    // Screen readers announce the navigation_back string. The tint comes from the
    // com.privario.sabretooth resources, not the shared resources module.
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back_24),
        contentDescription = stringResource(R.string.navigation_back),
        tint = colorResource(com.privario.sabretooth.R.color.color_accent)
    )
}
