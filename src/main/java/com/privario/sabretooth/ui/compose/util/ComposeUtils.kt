package com.privario.sabretooth.ui.compose.util

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.privario.sabretooth.util.statusBarHeight
import kotlin.math.roundToInt

/**
 * Creates a [ComposeView] to be used in a [DialogFragment].
 */
fun DialogFragment.createComposeScreen(background: (@Composable () -> Unit)? = null,
                                       content: @Composable BoxScope.(statusBarHeight: Dp) -> Unit) = composeScreen(requireContext(),
                                                                                                                   background,
                                                                                                                   content)

private fun composeScreen(context: Context,
                          background: (@Composable () -> Unit)? = null,
                          content: @Composable BoxScope.(statusBarHeight: Dp) -> Unit) = ComposeView(context).apply {
    // Seeded with a pixel value so the first frame has a height before any insets are dispatched;
    // float state makes later updates recompose the content.
    val statusBarHeight = mutableFloatStateOf(this.statusBarHeight.toFloat())
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        statusBarHeight.floatValue = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top.toFloat()
        // Insets are returned unconsumed so child views still receive them.
        insets
    }

    setContent {
        // Reading floatValue here subscribes the composition to listener updates; pixels become Dp
        // at the current density.
        val statusBarHeightDp = toDp(statusBarHeight.floatValue)
        // Emitted before the Box, so the background draws beneath the content.
        background?.invoke()
        Box(modifier = Modifier.fillMaxSize()) {
            content(statusBarHeightDp)
        }
    }
}

/**
 * Origins are fractions of the bounds: (0, 0) is the top-left corner and (1, 1) the bottom-right.
 */
val TransformOrigin.Companion.TopLeft: TransformOrigin
    get() = TransformOrigin(0f, 0f)

val TransformOrigin.Companion.TopRight: TransformOrigin
    get() = TransformOrigin(1f, 0f)

val TransformOrigin.Companion.BottomCenter: TransformOrigin
    get() = TransformOrigin(0.5f, 1f)

val TransformOrigin.Companion.BottomRight: TransformOrigin
    get() = TransformOrigin(1f, 1f)

/**
 * A zero or negative width or height counts as not visible.
 */
fun IntSize.isAreaVisible() = this.width > 0 && this.height > 0

// Returns whether the lifecycle of this owner is in STARTED state or higher, i.e., STARTED or RESUMED
@get:JvmName("isStarted")
val ProvidableCompositionLocal<LifecycleOwner>.isStarted: Boolean
    /**
     * Reads the state at composition time only; a lifecycle change does not by itself recompose
     * callers.
     */
    @Composable
    get() = current.lifecycle.currentState >= Lifecycle.State.STARTED

/**
 * A composable function that retrieves the resource from the proper plurals resource id.
 *
 * @param id The @PluralsRes to be selected.
 * @param quantity The number used to get the correct string for the current language's plural.
 * @param formatArgs The format arguments that will be used for substitution.
 *
 * @return The string data associated with the resource, stripped of styled text information.
 */
@Composable
fun pluralResource(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String {
    // Quantity only picks the plural form; if the text shows the number, it must also be passed in
    // formatArgs.
    return LocalContext.current.resources.getQuantityString(id, quantity, *formatArgs)
}

@Composable
fun toPx(dp: Dp): Float = with(LocalDensity.current) { dp.toPx() }

@Composable
fun toDp(i: Int): Dp = with(LocalDensity.current) { i.toDp() }

@Composable
fun toDp(px: Float): Dp = with(LocalDensity.current) { px.toDp() }

/**
 * Rounds to nearest, e.g. 2.5 px gives 3.
 */
@Composable
fun toIntPx(dp: Dp): Int = toPx(dp).roundToInt()

@Composable
fun toDp(l: TextUnit) = with(LocalDensity.current) { l.toDp() }

@Composable
fun toPx(l: TextUnit) = with(LocalDensity.current) { l.toPx() }

@Composable
fun toIntPx(l: TextUnit) = toPx(l).roundToInt()
