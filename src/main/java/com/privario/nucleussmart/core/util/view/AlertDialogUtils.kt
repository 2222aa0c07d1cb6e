/*
 * Builds and shows AlertDialogs through one shared builder that wires optional positive and
 * negative buttons, cancel handling and back-key handling. onClosed runs after either button's
 * action and on cancel, and on a back-key release it runs just before onBackPressed.
 * showBlockingLoadingView builds on that builder to show a non-cancelable dialog with a
 * transparent window holding an animated progress view, and stops the animation on dismiss.
 * showSimpleDialog adds a message, an optional title and cancelability. The Fragment overloads
 * call requireContext, so the fragment must be attached.
 */
package com.privario.nucleussmart.core.util.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.compose.ButtonProperties
import com.privario.sabretooth.view.ProgressView
import kotlin.math.roundToInt

fun Context.SimpleDialogBuilder(
    positiveButton: ButtonProperties? = null,
    negativeButton: ButtonProperties? = null,
    onClosed: (() -> Unit)? = null,
    onBackPressed: (() -> Unit)? = null
): AlertDialog.Builder {
    // Each run step returns the builder itself when its callback is null, so every step yields the
    // same builder.
    return AlertDialog.Builder(this)
        .run {
            positiveButton?.let {
                setPositiveButton(positiveButton.textRes) { _, _ ->
                    positiveButton.onClick()
                    // onClosed runs after the button's own action, so button presses and cancels
                    // both report closing.
                    onClosed?.invoke()
                }
            } ?: this
        }
        .run {
            negativeButton?.let {
                setNegativeButton(negativeButton.textRes) { _, _ ->
                    negativeButton.onClick()
                    onClosed?.invoke()
                }
            } ?: this
        }
        .run {
            onClosed?.let {
                // Covers closings that bypass the buttons, such as touching outside a cancelable
                // dialog.
                setOnCancelListener { onClosed() }
            } ?: this
        }
        .run {
            onBackPressed?.let {
                // Returns true, consuming the event, only for an uncanceled back-key release;
                // key-down and other keys return false and pass on. Consuming the release stops
                // the dialog's own back handling, so this key doesn't cancel the dialog and the
                // cancel listener doesn't call onClosed a second time.
                setOnKeyListener { _: DialogInterface, keyCode: Int, event: KeyEvent ->
                    keyCode == KeyEvent.KEYCODE_BACK &&
                            event.run {
                                action == KeyEvent.ACTION_UP && !isCanceled
                            }.also {
                                if (it) {
                                    onClosed?.invoke()
                                    onBackPressed()
                                }
                            }
                }
            } ?: this
        }
}

fun AlertDialog.Builder.setLongTitle(title: CharSequence): AlertDialog.Builder {
    // Inflated with a null parent, so the root's layout params from the XML are not applied.
    val titleView = LayoutInflater.from(this.context).inflate(R.layout.view_alert_dialog_long_title, null, false)
    titleView.findViewById<TextView>(R.id.txt_title).apply {
        text = title
        // Lets a long title wrap onto more lines instead of being held to one.
        isSingleLine = false
    }
    setCustomTitle(titleView)
    return this
}

fun Fragment.showBlockingLoadingView(@StyleRes styleRes: Int = R.style.View_Progress_Large, onBackPressed: (() -> Unit)? = null): AlertDialog {
    return requireContext().showBlockingLoadingView(styleRes, onBackPressed)
}

fun Context.showBlockingLoadingView(@StyleRes styleRes: Int = R.style.View_Progress_Large, onBackPressed: (() -> Unit)? = null): AlertDialog {
    // The theme wrapper makes the progress view read its attributes from styleRes; its height is
    // the circle diameter rounded to pixels, e.g. 47.6 becomes 48.
    val progressView = ProgressView(ContextThemeWrapper(this, styleRes)).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            circleDiameter.roundToInt()
        )

        startAnimation()
    }

    val progressViewParent = FrameLayout(this).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            progressView.circleDiameter.roundToInt()
        )
        addView(progressView)
    }

    // With no buttons, no onClosed and setCancelable(false), a back press only reaches the key
    // listener, and only if onBackPressed is given.
    return SimpleDialogBuilder(onBackPressed = onBackPressed)
        .setCancelable(false)
        .setOnDismissListener {
            // Runs on every dismissal, so the animation started above never outlives the dialog.
            progressView.stopAnimation()
        }
        .setView(progressViewParent)
        .create()
        .apply {
            // Clears the window background so only the spinner is seen.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Shown at once; the caller must keep the returned dialog and dismiss it.
            show()
        }
}

fun Fragment.showSimpleDialog(
    @StringRes messageRes: Int,
    @StringRes titleRes: Int? = null,
    positiveButton: ButtonProperties? = null,
    negativeButton: ButtonProperties? = null,
    onClosed: (() -> Unit)? = null,
    onBackPressed: (() -> Unit)? = null,
    cancellable: Boolean = true,
): AlertDialog {

    return requireContext()
        .SimpleDialogBuilder(
            positiveButton = positiveButton,
            negativeButton = negativeButton,
            onClosed = onClosed,
            onBackPressed = onBackPressed
        )
        .setCancelable(cancellable)
        .setMessage(messageRes)
        .run {
            // The title is set only when a resource id is given; otherwise the dialog has no
            // title.
            titleRes?.let { setTitle(it) } ?: this
        }
        .show()
}
