/*
 * Lists the media formats, each paired with the lowercase, underscore-separated string used in
 * JSON. toJson emits that string, and writeReplace wraps it in CDMSerialised. The companion parses
 * strings back into formats and keeps any unknown value instead of failing.
 */
package com.privario.cdm

@Suppress("unused")
public enum class CDMMediaFormat(public val value: String) : CDMToJsonPrimitive {
    AUDIO_MPEG("audio_mpeg"),

    IMAGE_JPEG("image_jpeg"),

    IMAGE_PNG("image_png"),

    TEXT_PLAIN("text_plain"),

    TEXT_HTML("text_html"),

    TEXT_MARKDOWN("text_markdown"),

    VIDEO_LOTTIE("video_lottie"),

    VIDEO_MP4("video_mp4"),

    APPLICATION_X_SUBRIP("application_x_subrip");

    public override fun toJson(): String = value

    public override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMMediaFormat")

    public companion object {
        private const val serialVersionUID: Long = 1L

        public fun fromJson(json: Any?): CDMEnumValue<CDMMediaFormat> = parse(json.tryGetAsString())

        // Delegates to fromJson and adds no stricter checks.
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMMediaFormat> = fromJson(json)

        // Matching is exact and case-sensitive. For example, "image_png" yields
        // RecognisedEnum(IMAGE_PNG), while "IMAGE_PNG" or "image/png" yields UnrecognisedEnum
        // holding that string. A new constant also needs a branch here, or it will parse as
        // unrecognised.
        public fun parse(s: String): CDMEnumValue<CDMMediaFormat> = when (s) {
            AUDIO_MPEG.value -> RecognisedEnum(AUDIO_MPEG)
            IMAGE_JPEG.value -> RecognisedEnum(IMAGE_JPEG)
            IMAGE_PNG.value -> RecognisedEnum(IMAGE_PNG)
            TEXT_PLAIN.value -> RecognisedEnum(TEXT_PLAIN)
            TEXT_HTML.value -> RecognisedEnum(TEXT_HTML)
            TEXT_MARKDOWN.value -> RecognisedEnum(TEXT_MARKDOWN)
            VIDEO_LOTTIE.value -> RecognisedEnum(VIDEO_LOTTIE)
            VIDEO_MP4.value -> RecognisedEnum(VIDEO_MP4)
            APPLICATION_X_SUBRIP.value -> RecognisedEnum(APPLICATION_X_SUBRIP)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
}
