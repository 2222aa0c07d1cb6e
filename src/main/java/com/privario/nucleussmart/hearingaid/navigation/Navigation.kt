/*
 * Sealed onboarding destinations: fixed screens are singleton objects, and the two url cases are
 * data classes carrying the link to open or share.
 */
package com.privario.nucleussmart.hearingaid.navigation

sealed class Navigation {
    object PairingGuide : Navigation()
    object Scan : Navigation()
    object Connect : Navigation()
    object Exit : Navigation()
    object Complete : Navigation()
    object OnboardingNextStep : Navigation()
    object BluetoothDisabled : Navigation()
    data class ShareUrl(val url: String) : Navigation()
    data class OpenUrl(val url: String) : Navigation()
}
