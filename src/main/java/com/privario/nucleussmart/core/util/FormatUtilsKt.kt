package com.privario.nucleussmart.core.util

import com.privario.spapi.`val`.FirmwareVersionVal

fun FirmwareVersionVal.toFormattedString(): String =
    "${productPlatform!!.get()}.${revision!!.get()}.${majorRevision!!.get()}.${minorRevision!!.get()}"

fun createAtlasPaymentUrl(atlasUrl: String): String {
    // The trailing "." is unescaped, so it matches any single character. Group 1 is the optional
    // lowercase name and group 2 the optional "-cn".
    val regex = Regex("-api-?([a-z]+)?(-cn)?.")
    val groupValues = regex
        .find(atlasUrl)
        ?.groupValues
    // For example, "-api-dev-cn." gives "-payments-cn.dev.", "-api-cn." gives "-payments-cn.", and
    // "-api." gives "-payments.". When nothing matches, the url is returned unchanged.
    val (serviceEndpoint, buildEndpoint) = groupValues
        ?.get(1)
        ?.ifEmpty { null }
        ?.let { name ->
            when (name.lowercase()) {
                "cn" -> null to "-$name"
                else -> name to groupValues.getOrNull(2)
            }
        } ?: (null to null)

    val paymentUrl = buildString {
        append("-payments")
        buildEndpoint?.let { append(it) }
        append(".")
        serviceEndpoint?.let { append("$it.") }
    }

    return regex.replaceFirst(atlasUrl, paymentUrl)
}

/**
 * Inserts a CSS Style into an HTML document. If a "style" tag already exists within the
 * document, it will be replaced. Otherwise the style will be inserted at the bottom of
 * the head element.
 */
fun String.insertHtmlStyle(css: String): String {
    val newStyle = "<style type=\"text/css\">\n$css\n</style>"

    // Only the first style block is replaced. Without "</head>", the document is returned
    // unchanged.
    return if (contains("<style") && contains("</style>")) {
        val indexOfClosingStyleTag = indexOf("</style>") + "</style>".length
        replaceRange(indexOf("<style"), indexOfClosingStyleTag, newStyle)
    } else {
        replace("</head>", "${newStyle}\n</head>")
    }
}
