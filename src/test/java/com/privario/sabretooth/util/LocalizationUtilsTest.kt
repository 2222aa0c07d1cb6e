package com.privario.sabretooth.util

import com.privario.cdm.CDMString
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which language entry of a cloud text a user sees. */
class LocalizationUtilsTest {

    @Test
    fun aTraditionalChineseUserOutsideTaiwanGetsTheTraditionalText() {
        val text = CDMString(en = "Hello", zh_CN = "简体中文", zh_Hans = "简体中文", zh_Hant = "繁體中文")

        assertEquals("繁體中文", LocalizationUtils().localize(text, Locale.forLanguageTag("zh-Hant-HK")).localizedString)
    }
}
