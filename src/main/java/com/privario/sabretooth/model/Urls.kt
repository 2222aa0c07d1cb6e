package com.privario.sabretooth.model

/**
 * Defines URLs required by the SabreTooth app.
 */
class Urls(
    val dataSyncLearnMore: String,
    val remoteCheckPrivacy: String,
    val pairingGuide: String,
    val faq: String,
    val hearingTrackerLearnMore: String,
    val customerService: String,
    val compatibility: String,
    val appStoreDistribution: String,
    val pathActivationCode: String,
    val pathRedirect: String,
    val schemeRemoteCheckDemo: String,
    val pathRemoteCheckDemo: String,
    val discoveryFileUrl: String,
    val surveyFileUrl: String,
    val termsOfUseUrl: String,
    val termsOfUseMimeType: String,
    val privacyPolicyUrl: String,
    val privacyPolicyMimeType: String,
    val manuals: String,
    val schemeFeatureGate: String,
    val hostFeatureGate: String
)
