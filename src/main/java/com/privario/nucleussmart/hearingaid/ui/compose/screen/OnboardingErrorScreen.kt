package com.privario.nucleussmart.hearingaid.ui.compose.screen

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.privario.nucleussmart.hearingaid.ui.OnboardingScreen
import com.privario.sabretooth.ui.compose.components.NavigationScaffold
import com.privario.sabretooth.util.doNothing
import com.privario.sabretooth.util.LocalBaseActivity

@Composable
fun BluetoothDisabledScreen(menuItems: @Composable () -> Unit) {
    NavigationScaffold(
        appBarTitleId = OnboardingScreen.BLUETOOTH_DISABLED.titleId,
        menuItems = menuItems,
        content = ComposableSingletonsOnboardingErrorScreen.`lambda-1`,
        onBack = ::doNothing
    )
}

/**
 * Displays a fragment in a container within Compose.
 *
 * @param modifier The modifier to be applied to the fragment container.
 * @param factory A lambda that creates an instance of the fragment to display.
 *  Fragments should only be created inside this factory.
 */
@Composable
internal fun FragmentContainer(
    modifier: Modifier = Modifier,
    factory: () -> Fragment
) {
    val activity = LocalBaseActivity.current
    val fragmentManager = activity.supportFragmentManager

    // The container id survives recreation so the fragment can be found again
    val containerId by rememberSaveable { mutableStateOf(View.generateViewId()) }

    AndroidView(
        factory = { viewContext ->
            FragmentContainerView(viewContext).apply {
                // The id must be set before the add, since the transaction finds its container by
                // this id.
                id = containerId
                // A fragment restored after recreation already sits in this container.
                if (fragmentManager.findFragmentById(containerId) == null) with(fragmentManager.beginTransaction()) {
                    add(containerId, factory())
                    // Allows state loss because the view can be created after the activity has
                    // saved its state, where a plain commit throws.
                    commitAllowingStateLoss()
                }
            }
        },
        modifier = modifier
    )

    // Keyed on the activity, so the fragment is removed when this leaves composition or the
    // activity changes, and is not left attached to a container that no longer exists.
    DisposableEffect(activity) {
        onDispose {
            // Null means the fragment is already gone, so nothing is removed.
            val existingFragment = fragmentManager.findFragmentById(containerId)
            if (existingFragment != null) {
                with(fragmentManager.beginTransaction()) {
                    remove(existingFragment)
                    commitAllowingStateLoss()
                }
            }
        }
    }
}
