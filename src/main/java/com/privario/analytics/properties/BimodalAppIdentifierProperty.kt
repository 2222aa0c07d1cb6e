/*
 * Lists app package identifiers as plain strings; this enum has no key and implements no analytics
 * property.
 */
package com.privario.analytics.properties

enum class BimodalAppIdentifierProperty(val value: String) {

    COM_BELTONE_HEARMAX("com.beltone.hearmax"),
    COM_BELTONE_HEARPLUSAPP("com.beltone.hearplusapp"),
    DK_RESOUND_SMART3D("dk.resound.smart3d"),
    COM_RESOUND_SMART("com.resound.smart"),
}
