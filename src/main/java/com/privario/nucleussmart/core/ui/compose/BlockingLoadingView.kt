/*
 * Shows a blocking loading indicator by hosting a themed ProgressView inside a transparent
 * AlertDialog. The view is built once, and its animation runs only while the composable stays in
 * composition. A back press dismisses the dialog only when onBack is given, and taps outside never
 * dismiss it.
 */
package com.privario.nucleussmart.core.ui.compose

import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import com.privario.sabretooth.view.ProgressView
import com.privario.nucleussmart.sharedresources.R
import kotlin.math.roundToInt

@Composable
fun BlockingLoadingView(
    @StyleRes styleRes: Int = R.style.View_Progress_Large,
    onBack: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // Remembering keeps the same ProgressView across recompositions, so the effect key stays
    // stable and the animation is not restarted. A styleRes changed after the first composition is
    // ignored.
    val view = remember {
        ProgressView(ContextThemeWrapper(context, styleRes)).apply {
            // The height is the circle diameter rounded to whole pixels, so a diameter of 47.6
            // becomes 48.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                circleDiameter.roundToInt()
            )
        }
    }

    // Keyed on the remembered view, so start runs once on entry and stop runs when the composable
    // leaves composition.
    DisposableEffect(key1 = view) {
        view.startAnimation()

        onDispose {
            view.stopAnimation()
        }
    }

    // The progress view is shown as the dialog's buttons slot on a transparent background
    AlertDialog(
        onDismissRequest = { onBack?.invoke() },
        buttons = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The factory hands back the remembered instance instead of creating a new view.
                AndroidView(factory = { view })
            }
        },
        backgroundColor = Color.Transparent,
        properties = DialogProperties(
            dismissOnBackPress = onBack != null,
            dismissOnClickOutside = false
        )
    )
}
