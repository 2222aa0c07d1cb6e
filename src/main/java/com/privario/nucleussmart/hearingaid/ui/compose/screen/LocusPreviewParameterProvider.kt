/*
 * Supplies HaScannedSystem.Locus values to previews; the sequence yields only Left, so each
 * parameterized preview renders once.
 */
package com.privario.nucleussmart.hearingaid.ui.compose.screen

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.privario.lego.haapi.HaScannedSystem

class LocusPreviewParameterProvider : PreviewParameterProvider<HaScannedSystem.Locus> {
    override val values = sequenceOf(
        HaScannedSystem.Locus.Left,
    )
}
