package com.privario.sabretooth.ui.compose.util

import androidx.compose.ui.tooling.preview.Preview

/**
 * Annotation to be used to preview a small android device with System UI (status/navigation bars) displayed
 *
 * This provides a 360dp x 640dp device at 160dpi.
 *
 * @see Preview
 */
@Preview(
    device = "spec:width=360dp,height=640dp,dpi=160",
    showSystemUi = true
)
/**
 * Repeats the spec literal because the DEVICE constant in Previews.kt is private.
 */
annotation class SmallAndroidSystemUiPreview
