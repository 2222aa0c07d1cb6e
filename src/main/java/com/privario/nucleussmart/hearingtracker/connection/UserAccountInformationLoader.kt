/*
 * Ignores its boolean input and returns the account DAO's userAccountInformation source, so a
 * boolean result can be chained into loading account information.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.UserAccountInformation
import io.reactivex.MaybeSource

private class UserAccountInformationLoader(private val atlasAccountDao: AtlasAccountDao) : (Boolean) -> MaybeSource<out UserAccountInformation> {
    override fun invoke(flag: Boolean): MaybeSource<out UserAccountInformation> {
        return atlasAccountDao.userAccountInformation
    }
}
