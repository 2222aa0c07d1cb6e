/*
 * Detects the first launch by whether a key exists in private preferences. The first call writes
 * the key and returns true, and later calls return false while the key remains. The stored false
 * value is never read.
 */
package com.privario.nucleussmart.features.appanalytics.services.appstate

import android.content.Context
import com.privario.nucleussmart.features.appanalytics.domain.ports.FirstInstallPort
import javax.inject.Inject

private const val FIRST_INSTALL_KEY = "first_install"

class FirstInstallService @Inject constructor(
  private val context: Context,
) : FirstInstallPort {

  override fun isFirstInstall(): Boolean {
    val sharedPref = context.getSharedPreferences("app_state", Context.MODE_PRIVATE)

    return if (sharedPref.contains(FIRST_INSTALL_KEY)) {
      false
    } else {
      sharedPref.edit().putBoolean(FIRST_INSTALL_KEY, false).apply()
      true
    }
  }
}
