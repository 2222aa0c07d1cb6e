package com.privario.sabretooth.ui.compose.util

import androidx.compose.ui.tooling.preview.Preview

/**
 * Annotation to be used to preview a small android device.
 *
 * This provides a 360dp x 640dp device at 160dpi.
 *
 * @see Preview
 */
@Preview(
    device = "spec:width=360dp,height=640dp,dpi=160",
    showSystemUi = false
)
/**
 * Uses the same device spec as SmallAndroidSystemUiPreview; change both together.
 */
annotation class SmallAndroidNoSystemUiPreview
