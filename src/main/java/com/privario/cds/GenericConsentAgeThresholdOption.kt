/*
 * Function object that reads a country's generic consent age threshold and wraps it with toOption.
 */
package com.privario.cds

import com.privario.cdm.CDMCountrySettings
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption

internal object GenericConsentAgeThresholdOption : (CDMCountrySettings) -> Option<Int> {
    override fun invoke(it: CDMCountrySettings): Option<Int> = it.genericConsentAgeThreshold.toOption()
}
