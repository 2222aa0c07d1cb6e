/*
 * Builds the titles shown for alarms as Spanned text, made by parsing string resources as HTML.
 * When the side matters, the string is formatted with the hex colour of that side, taken from the
 * shared resource helpers. Otherwise the same resource is fetched without format arguments.
 */
package com.privario.nucleussmart.controls.util

import android.content.Context
import android.text.Spanned
import com.privario.nucleussmart.sharedresources.util.ResourceUtils as SharedResourceUtils
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarmType
import com.privario.sabretooth.alarms.model.AlarmType
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.CompatUtils

object FormatUtils {

    /**
     * The locus colour is passed only for bilateral or bimodal laterality, or for the
     * HA_RESTART_NEEDED alarm type. In any other case takeIf yields null and the elvis branch
     * loads the plain title. For example, a unilateral HA_RESTART_NEEDED alarm still gets the
     * colour, while a unilateral battery alarm does not.
     */
    fun getAlarmTitle(laterality: Laterality, item: StatusAlarm, context: Context): Spanned =
        CompatUtils.makeSpannedFromHtml(
            item.locus
                .takeIf { laterality is Laterality.Bilateral || laterality is Laterality.Bimodal || item.type == AlarmType.HearingAid.HA_RESTART_NEEDED }
                ?.let { locus ->
                    context.getString(
                        ResourceUtils.getAlarmTitle(item),
                        SharedResourceUtils.convertToHexColor(context, SharedResourceUtils.getLocusColor(laterality, locus))
                    )
                }
                ?: context.getString(ResourceUtils.getAlarmTitle(item))
        )

    /**
     * Unlike getAlarmTitle, only Bilateral laterality gets the colour argument here, so a Bimodal
     * laterality takes the plain string.
     */
    fun getSoundProcessorAcknowledgeableAlarmTitle(
        context: Context,
        type: AcknowledgeableAlarmType,
        current: Boolean,
        laterality: Laterality,
        locus: Locus
    ): Spanned = CompatUtils.makeSpannedFromHtml(
        when (laterality) {
            is Laterality.Bilateral ->
                context.getString(
                    ResourceUtils.getAcknowledgeableAlarmTitle(type, current, laterality, locus),
                    SharedResourceUtils.convertToHexColor(context, SharedResourceUtils.getLocusColor(laterality, locus))
                )
            else -> context.getString(ResourceUtils.getAcknowledgeableAlarmTitle(type, current, laterality, locus))
        }
    )
}
