package com.privario.atlas.notifications

import com.google.gson.annotations.SerializedName

/**
 * Implementation of a push notification's alert as defined by the APNS payload and attribute definitions.
 */
class PushNotificationAlert(
    @SerializedName("title") private val _title: String?,
    @SerializedName("body") private val _body: String?,
    @SerializedName("title-loc-key") private val _titleKey: String?,
    @SerializedName("loc-key") private val _bodyKey: String?,
    @SerializedName("loc-args") private val _localisationArguments: List<String>?
) {

    /**
     * APNS "%@" placeholders become "%s" so the text can be passed to String.format; null when the
     * payload has no title.
     */
    val title: String?
        get() = _title?.let(::transformApnsFormatString)

    /**
     * Hyphens become underscores before the TitleKey lookup, so "session-due" is looked up as
     * "session_due".
     */
    val titleKey: PushLocalisationKey.TitleKey?
        get() = _titleKey?.let(::transformApnsKey)?.let(PushLocalisationKey.TitleKey::find)

    /**
     * Never null: an absent "loc-args" gives an empty list.
     */
    val localisationArguments: List<String>
        get() = _localisationArguments ?: listOf()

    val bodyKey: PushLocalisationKey.BodyKey?
        get() = _bodyKey?.let(::transformApnsKey)?.let(PushLocalisationKey.BodyKey::find)

    val body: String?
        get() = _body?.let(::transformApnsFormatString)

    /**
     * Transformation to ensure localization string formatted using APNS conventions may be used to perform
     * a correct suitable substitution on the Android platform.
     */
    private fun transformApnsFormatString(apnsFormatString: String): String = apnsFormatString.replace("%@", "%s")

    private fun transformApnsKey(apnsFormatString: String): String = apnsFormatString.replace("-","_")
}
