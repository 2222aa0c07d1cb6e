package com.privario.nucleussmart.settings.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Display the details of a licence.
 */
@Composable
fun SettingsAttributionsLicenceScreen(
    attributionName: String,
    licenceOrganisation: String?,
    licenceYear: String?,
    licenceContent: String
) {
    // Padding comes before verticalScroll, so the 20 dp margin stays fixed while the content
    // scrolls inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Long attribution names are cut to two lines and end in an ellipsis.
        Text(
            text = attributionName,
            modifier = Modifier.padding(bottom = 12.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.h5,
        )

        if (!licenceOrganisation.isNullOrBlank()) {
            val copyright = "Copyright ${licenceYear?: ""} $licenceOrganisation"
            Text(
                text = copyright,
                modifier = Modifier.padding(bottom = 12.dp),
                textAlign = TextAlign.Center,
            )
        }

        // The licence text is shown as given, so its own line breaks are kept.
        Text(licenceContent)
    }
}

@Preview
@Composable
private fun SettingsAttributionsLicenceLayoutNoContentPreview() {
    // Null organisation and year, so only the heading and the licence text appear.
    SettingsAttributionsLicenceScreen(
        attributionName = "Library 123",
        licenceOrganisation = null,
        licenceYear = null,
        licenceContent = "Apache 2.0\nwww.google.com"
    )
}

@Composable
@Preview
private fun SettingsAttributionsLicenceLayoutPreview() {
    // The raw string's leading spaces and bar characters are shown exactly as written.
    SettingsAttributionsLicenceScreen(
        attributionName = "Library 123",
        licenceOrganisation = "Bob",
        licenceYear = "2020",
        licenceContent = """Apache 2.0
        Some example content for a licence which has its own style within such as line breaks,
        | - bullet points, 
        | 1. numbering and 
        | 
        | HEADINGS
        | 
        | More random text."""
    )

}
