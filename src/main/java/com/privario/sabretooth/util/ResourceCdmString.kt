package com.privario.sabretooth.util

import android.content.Context
import androidx.annotation.StringRes
import com.privario.cdm.CDMString

/**
 * A [CDMString] whose text is one of the app's own string resources, so it follows the phone's
 * language through Android's resources rather than a stored translation per language.
 */
class ResourceCdmString(@StringRes val resId: Int) : CDMString() {

    /**
     * The text in the current language.
     */
    fun localized(context: Context): String = context.getString(resId)
}
