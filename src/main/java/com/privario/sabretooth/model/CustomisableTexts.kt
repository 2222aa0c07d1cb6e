/*
 * Holds customisable texts: one message for an insufficient app version.
 */
package com.privario.sabretooth.model

class CustomisableTexts(
    val remoteCheckErrorInsufficientAppVersionMessage: String,
)
