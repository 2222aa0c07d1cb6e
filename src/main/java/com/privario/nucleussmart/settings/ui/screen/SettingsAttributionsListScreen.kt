/*
 * Renders a scrollable list of attributions, each showing a name, an optional version and an
 * optional organisation, with a thin divider after every entry. SettingsAttributionsListScreen
 * turns each Attribution into a private AttributionRow and wraps the row's click handler so the
 * tapped Attribution is passed to onAttributionSelected. Rows hold no state of their own apart
 * from a remembered interaction source for the ripple. Two previews render a single row and a list
 * of twenty sample entries.
 */
package com.privario.nucleussmart.settings.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privario.nucleussmart.settings.util.AttributionsRepository
import com.privario.sabretooth.R

@Composable
private fun AttributionRow(
    name : String,
    organisation : String?,
    version : String?,
    modifier: Modifier = Modifier,
    onClick : () -> Unit
){
    Surface {
        // Remembered so the same interaction source survives recomposition and the ripple keeps
        // tracking an ongoing press.
        val source = remember { MutableInteractionSource() }
        @Suppress("DEPRECATION_ERROR")
        val indication = rememberRipple(color = colorResource(id = R.color.gray_medium))

        // clickable comes before padding in the chain, so the touch target and the ripple cover
        // the padded area as well as the text.
        Column(modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = source,
                indication = indication,
                onClick = { onClick() }
            )
            .padding(
                horizontal = 24.dp,
                vertical = 12.dp
            ),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ){
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the name whatever width the version leaves, so a long name is
                // cut to one line with an ellipsis while the version keeps its natural width; the
                // end padding keeps a 20dp gap between them.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 20.dp),
                    text = name,
                    style = MaterialTheme.typography.body1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // A null version leaves the name alone in the top row, still filling the width
                // through its weight.
                version?.let {
                    Text(
                        modifier = Modifier,
                        text = version,
                        style = MaterialTheme.typography.caption,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // The organisation line appears only when it is non-null, as a gray caption 4dp below
            // the top row.
            organisation?.let {
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = organisation,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption,
                    color = colorResource(id = R.color.gray_medium)
                )
            }
        }
    }
}

@Preview
@Composable
private fun AttributionRowPreview(){
    AttributionRow(
        name = "Library 123",
        organisation = "Organisation 123",
        version = "1.23",
    ){}
}

/**
 * A tap hands the whole Attribution to the callback rather than an index; the default callback
 * ignores taps.
 */
@Composable
fun SettingsAttributionsListScreen(
    attributions: List<AttributionsRepository.Attribution>,
    onAttributionSelected: (AttributionsRepository.Attribution) -> Unit = {},
){
    // No key is given to items, so rows are tracked by their position in the list.
    LazyColumn (modifier = Modifier.fillMaxHeight()) {
        items(attributions){ item ->
            AttributionRow(name = item.name,
            organisation = item.organisation,
            version = item.version){
                onAttributionSelected(item)
            }
            // The 0.8dp gray spacer follows every row, including the last one, and acts as a
            // full-width divider.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.gray_dull))
                .height(0.8.dp))
        }
    }
}

@Preview
@Composable
private fun SettingsAttributionsLayoutPreview(){
    // Builds twenty identical attributions so the preview shows scrolling and the repeated
    // dividers.
    val list = List(20){
        AttributionsRepository.Attribution(
            name = "Library 123",
            organisation = "Organisation 123",
            id = "123",
            version = "1.23",
            licence = AttributionsRepository.Licence(name = "Apache 2.0",
            content = "This is some example content",
            url = "www.google.com",
            year = null)
        )
    }
    SettingsAttributionsListScreen(attributions = list)
}
