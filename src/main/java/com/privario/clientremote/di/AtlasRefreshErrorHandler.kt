/*
 * Acts as a Throwable callback for token refresh failures. An Atlas HTTP error flagged as an
 * access-token refresh issue clears the account's domain-refreshed flag and pushes
 * REQUIRES_ATLAS_LOGIN onto the app error state. Any other error is only logged.
 */
package com.privario.clientremote.di

import com.privario.atlas.AtlasException
import com.privario.cds.account.AtlasAccountDao
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.model.ErrorState

internal class AtlasRefreshErrorHandler(
  private val atlasAccountDao: AtlasAccountDao,
  private val appModule: AppModule
) : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    if (it is AtlasException.AtlasHttpException && it.isAccessTokenRefreshIssue()) {
      SLog.e("Could not refresh token. New login required.")
      // The flag is cleared before the error state is emitted, so a synchronous observer of the
      // error state reads it as false.
      atlasAccountDao.hasDomainBeenRefreshed = false
      appModule.errorState.onNext(ErrorState.REQUIRES_ATLAS_LOGIN)
    } else {
      SLog.e("Error refreshing token.", it)
    }
  }
}
