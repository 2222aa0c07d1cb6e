/*
 * Clickable span with a mutable pressed flag that LinkTouchMovementMethod sets during touches.
 */
package com.privario.sabretooth.util.view

import android.text.style.ClickableSpan

abstract class TouchableSpan(var pressed: Boolean = false) : ClickableSpan()
