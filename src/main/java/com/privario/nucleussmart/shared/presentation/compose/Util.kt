/*
 * Compose helpers for fragment screens. ComposeScreen draws an optional background, an optional
 * transparent top bar and the caller's content, either stacked below the status bar or with the
 * bar laid over full-size content. createComposeScreen wraps ComposeScreen in a ComposeView
 * through createComposeView, which keeps the system-bar top inset in Compose state and passes it
 * down as Dp. FragmentContainer hosts a fragment inside Compose: it adds the fragment when its
 * view is created and removes it when the composable is disposed. The remaining helpers draw color
 * or drawable backgrounds and styled page text.
 */
package com.privario.nucleussmart.shared.presentation.compose

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import com.privario.sabretooth.R
import com.privario.sabretooth.ui.compose.util.flip
import com.privario.sabretooth.ui.compose.util.textStyleLarge
import com.privario.sabretooth.ui.compose.util.textStyleSmall
import com.privario.sabretooth.ui.compose.util.toDp
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.statusBarHeight

/**
 * The Box has no content and no size modifier, so its size is only the minimum its parent's
 * constraints impose.
 */
@Composable
fun ColorBackground(@ColorRes colorRes: Int) {
    Box(
        modifier = Modifier.background(colorResource(id = colorRes))
    )
}

@Composable
fun ComposeScreen(
    statusBarHeight: Dp = 0.dp,
    @StringRes titleRes: Int? = null,
    @DrawableRes navigationIcon: Int? = null,
    onNavigationClick: (() -> Unit)? = null,
    fillWholeView: Boolean = false,
    background: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // The background is emitted before and outside both layout branches, so it becomes a sibling
    // of the screen layout in the caller's layout rather than a child of it.
    background?.invoke()

    // In full-view mode the content fills the whole area with no top padding, and the bar is drawn
    // on top of it, pushed down by statusBarHeight.
    if (fillWholeView) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }

            // The bar appears only when a click handler is given; titleRes or navigationIcon alone
            // do not show it.
            if (onNavigationClick != null) {
                NsaTopAppBar(
                    modifier = Modifier.padding(top = statusBarHeight),
                    titleRes = titleRes,
                    navigationIcon = navigationIcon,
                    onNavigationClick = onNavigationClick
                )
            }
        }
    } else {
        // In stacked mode the whole column is padded by the status bar height, and the bar sits
        // above the content.
        Column(
            modifier = modifier
                .padding(top = statusBarHeight)
        ) {
            if (onNavigationClick != null) {
                NsaTopAppBar(
                    titleRes = titleRes,
                    navigationIcon = navigationIcon,
                    onNavigationClick = onNavigationClick
                )
            }

            // weight(1f) gives the content box all the height left after the bar.
            Box(
                modifier = Modifier
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
        }
    }
}

@Composable
fun DrawableBackground(@DrawableRes backgroundRes: Int) {
    Image(
        painter = painterResource(id = backgroundRes),
        contentDescription = null,
        // Uniform scale that fills the destination, cropping the overflowing side
        contentScale = object : ContentScale {
            override fun computeScaleFactor(srcSize: Size, dstSize: Size): ScaleFactor {
                val scaleWidth = dstSize.width / srcSize.width
                val scaleHeight = dstSize.height / srcSize.height
                // The aspect ratios are compared by cross-multiplying rather than dividing. For a
                // 200x100 source in a 300x300 destination, 60000 > 30000, so both axes scale by
                // height (3), giving 600x300. A 100x200 source gives 30000 vs 60000, so both axes
                // scale by width (3), giving 300x600.
                val srcRatio = srcSize.width * dstSize.height
                val scaleFactor = srcSize.height * dstSize.width

                return if (srcRatio > scaleFactor) {
                    ScaleFactor(scaleHeight, scaleHeight)
                } else {
                    ScaleFactor(scaleWidth, scaleWidth)
                }
            }
        }
    )
}

/**
 * The status bar height goes both to ComposeScreen, which places the bar with it, and to content,
 * which can use it to pad itself in full-screen mode.
 */
@Composable
fun BaseFragment.createComposeScreen(
    onNavigationClick: (() -> Unit)? = null,
    @StringRes titleRes: Int?,
    @DrawableRes navigationIcon: Int?,
    isFullScreenContent: Boolean = false,
    background: (@Composable () -> Unit)? = null,
    content: @Composable BoxScope.(Dp) -> Unit
): ComposeView {
    return createComposeView(onNavigationClick) { statusBarHeight ->
        ComposeScreen(
            statusBarHeight = statusBarHeight,
            titleRes = titleRes,
            navigationIcon = navigationIcon,
            onNavigationClick = onNavigationClick,
            fillWholeView = isFullScreenContent,
            background = background
        ) {
            content(statusBarHeight)
        }
    }
}

/**
 * requireContext means this must run while the fragment is attached. The same click callback is
 * also assigned to the fragment's onBackPressedHandler.
 */
fun BaseFragment.createComposeView(
    onNavigationClick: (() -> Unit)? = null,
    content: @Composable (Dp) -> Unit
): ComposeView {
    val ctx = requireContext()
    return ComposeView(ctx).apply {
        onNavigationClick?.let { onBackPressedHandler = it }
        setContent {
            // The starting value comes from the view's statusBarHeight in pixels. remember keeps
            // the state across recompositions so that inset updates persist.
            val statusBarHeight = remember { mutableFloatStateOf(this@apply.statusBarHeight.toFloat()) }

            setOnApplyWindowInsetsListener { _, insets ->
                val larger =
                    WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.systemBars())
                // Writing the state recomposes the content with the new top inset of the system
                // bars.
                statusBarHeight.floatValue = larger.top.toFloat()

                // The insets are still passed to the view's own handling, and its result is
                // returned from the listener.
                onApplyWindowInsets(insets)
            }

            // The pixel value is converted to Dp before it reaches the content.
            val statusBarHeightDp = toDp(statusBarHeight.floatValue)
            content(statusBarHeightDp)
        }
    }
}

@Composable
fun FragmentContainer(
    modifier: Modifier,
    factory: () -> Fragment
) {
    // The context must be a FragmentActivity, otherwise the cast throws. The activity's support
    // fragment manager is used, not a child manager.
    val parentFragmentManager = (LocalContext.current as FragmentActivity).supportFragmentManager
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberSaveable keeps the same generated id across recreation, so the container id matches
    // the one the fragment was added under.
    val fragmentContainer = rememberSaveable { mutableIntStateOf(View.generateViewId()) }
    AndroidView(
        modifier = modifier,
        factory = { context ->
            FragmentContainerView(context).apply {
                // The id is assigned before the add transaction so the fragment manager can find
                // the container by that id.
                id = fragmentContainer.intValue
                // A new fragment from factory is added each time this view is created.
                // commitAllowingStateLoss commits even if state has already been saved.
                parentFragmentManager
                    .beginTransaction()
                    .add(fragmentContainer.intValue, factory())
                    .commitAllowingStateLoss()
            }
        }
    )

    // The effect is keyed on the lifecycle owner. When the composable leaves or the owner changes,
    // the fragment in the container is removed.
    DisposableEffect(lifecycleOwner) {
        onDispose {
            val fragment = parentFragmentManager.findFragmentById(fragmentContainer.intValue)
            if (fragment != null) {
                parentFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
        }
    }
}

/**
 * The bar is transparent with zero elevation, so whatever is behind it shows through. Each slot
 * stays empty when its resource is null.
 */
@Composable
private fun NsaTopAppBar(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int?,
    @DrawableRes navigationIcon: Int?,
    onNavigationClick: () -> Unit
) {
    TopAppBar(
        modifier = modifier,
        title = {
            titleRes?.let {
                Text(
                    text = stringResource(id = it),
                    color = colorResource(id = R.color.white)
                )
            }
        },
        navigationIcon = {
            navigationIcon?.let {
                IconButton(onClick = onNavigationClick) {
                    // In right-to-left layouts the icon is mirrored through flip.
                    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
                    Icon(
                        painter = painterResource(id = it),
                        modifier = Modifier.flip(isRtl),
                        contentDescription = null,
                        tint = colorResource(id = R.color.white)
                    )
                }
            }
        },
        backgroundColor = colorResource(id = R.color.transparent),
        elevation = 0.dp
    )
}

/**
 * The description uses the small text style with regular weight and a fixed 22sp line height.
 */
@Composable
fun PageContentDescription(
    text: AnnotatedString,
    modifier: Modifier
) {
    Text(
        text,
        modifier = modifier,
        style = textStyleSmall(),
        fontWeight = FontWeight.W400,
        lineHeight = 22.sp
    )
}

/**
 * The title uses the large text style with no overrides.
 */
@Composable
fun PageTitle(text: String, modifier: Modifier) {
    Text(
        text,
        modifier = modifier,
        style = textStyleLarge()
    )
}
