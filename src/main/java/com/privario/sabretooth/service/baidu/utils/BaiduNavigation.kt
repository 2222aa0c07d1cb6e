/*
 * Declares an Activity extension that opens a URL, taking an optional MIME type, a browser flag
 * and a document view type.
 */
package com.privario.sabretooth.service.baidu.utils

import android.app.Activity

import com.privario.nucleussmart.sharedresources.util.DocumentViewType

interface BaiduNavigation {
    fun Activity.onWebView(
        url: String,
        mimeType: String? = null,
        useBrowser: Boolean,
        type: DocumentViewType?
    )
}
