/*
 * Refreshes the cached account information from Atlas. Once the user domain arrives, the code
 * fetches the user details, merges both into the stored record and saves it, then emits the two
 * responses as a pair. These steps block inside map on the io scheduler, so they run in order and
 * the save finishes before the pair is emitted.
 */
package com.privario.cds.account

import com.privario.atlas.Atlas
import com.privario.atlas.model.AtlasPersonDomain_1_1
import com.privario.atlas.model.AtlasUserDetails_1_2
import com.privario.cds.getUserDomainResponse
import com.privario.cds.getUserResponse

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class FetchAndSaveUserInformationIntoCacheUseCase @Inject constructor(
    private val atlas: Atlas,
    private val atlasAccountDao: AtlasAccountDao
) {
    operator fun invoke(): Maybe<Pair<AtlasPersonDomain_1_1, AtlasUserDetails_1_2>> =
        atlas.getUserDomainResponse(atlasAccountDao)
            .observeOn(Schedulers.io())
            .map { userDomain ->
                val atlasUserDetails =
                    atlas.getUserResponse(atlasAccountDao).blockingGet()

                val userAccountInformationResponse =
                    atlasAccountDao.userAccountInformation.blockingGet()

                // When the cached read gives null, a new record is built from both responses.
                val updatedUserAccountInformation = userAccountInformationResponse
                    ?.update(userDomain, atlasUserDetails!!)
                    ?: UserAccountInformation(userDomain, atlasUserDetails!!)

                atlasAccountDao.setUserAccountInformation(updatedUserAccountInformation)
                    .blockingAwait()

                userDomain to atlasUserDetails
            }
}
