/*
 * Shows the notifications permission screen and moves to the next screen once the view model
 * reports completion. The button requests POST_NOTIFICATIONS through an activity-result launcher,
 * and the grant result goes to the view model's processPermissionRequestResult. Navigation is
 * driven only by completedState turning true, not by the click itself.
 */
package com.privario.nucleussmart.onboarding.ui.compose

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privario.nucleussmart.core.ui.compose.PermissionScreen
import com.privario.nucleussmart.onboarding.R
import com.privario.nucleussmart.onboarding.viewmodel.OnboardingNotificationsPermissionViewModel
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * Composable for the notifications permission screen.
 */
@Composable
fun PostNotificationsPermission(
    viewModel: OnboardingNotificationsPermissionViewModel,
    onNavigateNextScreen: () -> Unit
) {
    val completed by viewModel.completedState.collectAsStateWithLifecycle()
    if (completed) {
        // Keyed on Unit, the effect runs once while completed stays true, so recompositions do not
        // navigate repeatedly.
        LaunchedEffect(Unit) {
            onNavigateNextScreen.invoke()
        }
    }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = viewModel::processPermissionRequestResult)

    StatelessPostNotificationsPermission {
        // Android 13 (TIRAMISU) added POST_NOTIFICATIONS as a runtime permission; earlier releases
        // have no prompt, so the request is reported as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            viewModel.processPermissionRequestResult(true)
        }
    }
}

/**
 * Stateless composable that displays the notifications permission screen
 *
 * @param onBtnClick Action to complete the request on button click
 */
@Composable
fun StatelessPostNotificationsPermission(
    onBtnClick : () -> Unit
) {
    // Takes only the click action and holds no state, so the same screen can be shown without a
    // view model.
    PermissionScreen(
        iconResId = R.drawable.ic_onboarding_permission_notifications,
        titleResId = SharedR.string.onboarding_permission_notifications_title,
        descriptionResId = SharedR.string.onboarding_permission_notifications_description,
        primaryButtonTextResId = SharedR.string.onboarding_permission_notifications_primary_button,
        onPrimaryButtonClick = onBtnClick,
    )
}
