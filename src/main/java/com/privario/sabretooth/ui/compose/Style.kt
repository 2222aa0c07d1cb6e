/*
 * Gathers composable text styles and caution-button colours in nested objects. Three text styles
 * copy a Material typography entry and swap in a colour resource. Every member reads MaterialTheme
 * or resources from the composition, so each must be called from composable code.
 */
package com.privario.sabretooth.ui.compose

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.privario.sabretooth.R

object Style {

    object Text {
        @Composable
        fun h4(): TextStyle =
            MaterialTheme.typography.h4.copy(
                color = colorResource(R.color.text_title)
            )

        @Composable
        fun subtitle2(): TextStyle =
            MaterialTheme.typography.subtitle2.copy(
                color = colorResource(R.color.text_sub_title)
            )

        @Composable
        fun body2(): TextStyle =
            MaterialTheme.typography.body2.copy(
                color = colorResource(R.color.text_content)
            )

        /**
         * Unlike the other text styles, no colour is set here, so the colour is whatever body1
         * carries in the current theme.
         */
        @Composable
        fun button(): TextStyle =
            MaterialTheme.typography.body1.copy(
                fontWeight = FontWeight.Medium
            )
    }

    object ButtonColors {
        /**
         * The return type is fully qualified because the enclosing object named ButtonColors would
         * otherwise shadow the Material type.
         */
        @Composable
        fun cautionButton(): androidx.compose.material.ButtonColors =
            ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.bg_btn_caution_enabled),
                contentColor = colorResource(R.color.text_btn_caution_enabled),
                disabledBackgroundColor = colorResource(R.color.bg_btn_caution_disabled),
                disabledContentColor = colorResource(R.color.text_btn_caution_disabled)
            )
    }
}
