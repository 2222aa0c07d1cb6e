package com.privario.nucleussmart.pairing.ui.compose

import android.view.View
import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.drawable.CircularTickDrawable

/**
 * Tick box with the appropriate colour, depending on the [Locus].
 *
 * @param locus The locus.
 * @param animate Whether to animate when expanding.
 * @param modifier Optional [Modifier] for this view.
 */
@Composable
internal fun CircularTick(
    locus: Locus?,
    animate: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Only LEFT and RIGHT get the bilateral colours; null or any other locus uses the unilateral
    // style.
    @StyleRes
    val tickStyle = when (locus) {
        Locus.LEFT -> R.style.TickBilateralLeft
        Locus.RIGHT -> R.style.TickBilateralRight
        else -> R.style.TickUnilateral
    }
    CircularTick(modifier = modifier, tickStyleResId = tickStyle, animate = animate)
}

@Preview
@Composable
private fun CircularTickPreview() {
    CircularTick(locus = Locus.LEFT)
}

/**
 * Tick box drawn with the given style.
 *
 * @param modifier Optional [Modifier] for this view.
 * @param tickStyleResId Theme to apply to the [CircularTickDrawable].
 * @param animate Whether to animate when expanding.
 */
@Composable
internal fun CircularTick(
    modifier: Modifier = Modifier,
    @StyleRes tickStyleResId: Int,
    animate: Boolean = false
) {
    // Apply the appropriate theme to the drawable
    // populate the 'background' drawable of the view
    val update: (View) -> Unit = remember(animate, tickStyleResId) {
        { view ->
            val drawable = CircularTickDrawable()
            // A fresh theme with the style forced over it, so the style's attributes replace any
            // that are already set. A new drawable is built on every run of update.
            val theme = view.resources.newTheme().apply { applyStyle(tickStyleResId, true) }
            drawable.applyTheme(theme)
            // start in expanded form
            drawable.setExpanded(true, animate = animate)
            view.background = drawable
        }
    }

    // update is remembered on animate and the style, so changing either gives AndroidView a new
    // lambda and the background is rebuilt.
    AndroidView(
        factory = { context -> View(context) },
        modifier = modifier,
        update = update
    )
}
