/*
 * Converts free-text section labels and package names into fixed analytics constants by exact,
 * case-sensitive string matching. The logger calls it before passing values to the adapter or
 * property manager.
 */
package com.privario.nucleussmart.welcome.analytics

import com.privario.analytics.properties.AppTourNewSectionProperty
import com.privario.analytics.properties.AppTourPreviousSectionProperty
import com.privario.analytics.properties.BimodalAppIdentifierProperty

object WelcomeAnalyticsMapper {

    /**
     * Unlike the other two mappers, this one is visible only inside the module. A null or unlisted
     * label, such as "hearing tracker" in lower case, yields NONE.
     */
    internal fun mapToAppTourNewSectionProperty(section: String?): AppTourNewSectionProperty {
        return when (section) {
            "Welcome" -> AppTourNewSectionProperty.WELCOME
            "Get Started" -> AppTourNewSectionProperty.GET_STARTED
            "Status" -> AppTourNewSectionProperty.STATUS
            "Volume" -> AppTourNewSectionProperty.VOLUME
            "Hearing Tracker" -> AppTourNewSectionProperty.HEARING_TRACKER
            "FMP" -> AppTourNewSectionProperty.FMP
            else -> AppTourNewSectionProperty.NONE
        }
    }

    /**
     * Mirrors the new-section table entry for entry, so a label added to one table must also be
     * added here to be reported the same way in both positions.
     */
    fun mapToAppTourPreviousSectionProperty(section: String?): AppTourPreviousSectionProperty {
        return when (section) {
            "Welcome" -> AppTourPreviousSectionProperty.WELCOME
            "Get Started" -> AppTourPreviousSectionProperty.GET_STARTED
            "Status" -> AppTourPreviousSectionProperty.STATUS
            "Volume" -> AppTourPreviousSectionProperty.VOLUME
            "Hearing Tracker" -> AppTourPreviousSectionProperty.HEARING_TRACKER
            "FMP" -> AppTourPreviousSectionProperty.FMP
            else -> AppTourPreviousSectionProperty.NONE
        }
    }

    /**
     * Keeps input order and duplicates but drops unknown names. For example, ["x.y"] and an empty
     * list both give an empty list, while two recognised names give two constants.
     */
    fun mapToBimodalAppIdentifierProperties(packageNames: List<String>): List<BimodalAppIdentifierProperty> {
        return mutableListOf<BimodalAppIdentifierProperty>().apply {
            packageNames.forEach { pkg ->
                when (pkg) {
                    "dk.resound.smart3d" -> add(BimodalAppIdentifierProperty.DK_RESOUND_SMART3D)
                    "com.beltone.hearmax" -> add(BimodalAppIdentifierProperty.COM_BELTONE_HEARMAX)
                    "com.beltone.hearplusapp" -> add(BimodalAppIdentifierProperty.COM_BELTONE_HEARPLUSAPP)
                    "com.resound.smart" -> add(BimodalAppIdentifierProperty.COM_RESOUND_SMART)
                }
            }
        }
    }
}
