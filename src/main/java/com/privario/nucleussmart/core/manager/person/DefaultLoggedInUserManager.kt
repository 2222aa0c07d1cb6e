/*
 * Supplies the logged-in user's profile, carer flag and minor flag as Maybe values read from the
 * Cds store and the account DAO. Each property getter builds a new Maybe that waits for a Cds
 * data-change signal, runs its query, and emits the first value produced. Nothing is queried until
 * a caller subscribes.
 */
package com.privario.nucleussmart.core.manager.person

import android.content.Context

import com.privario.cds.Cds
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.dataChanged
import com.privario.cds.isAccountMinor
import com.privario.cdm.CDMPerson
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.nucleussmart.shared.domain.user.User
import com.privario.nucleussmart.sharedresources.util.getFullName
import com.privario.sabretooth.model.PersonName
import com.privario.sabretooth.util.person.LoggedInUserManager

import io.reactivex.Maybe

class DefaultLoggedInUserManager(private val cds: Cds,
                                 val accountDao: AtlasAccountDao,
                                 val frameworkDependency: FrameworkDependency,
                                 val applicatonContext: Context,


) : LoggedInUserManager {

    // Switches to the callback's result on each data change and emits only the first value.
    private fun <T> onDataChanged(callback: () -> Maybe<T>): Maybe<T> {
        // switchMapMaybe drops a still-running query when a newer change arrives, and a query that
        // completes empty emits nothing, so firstElement waits for the next change that yields a
        // value.
        return cds.dataChanged
                .switchMapMaybe { callback.invoke() }
                .firstElement()
    }

    override val loggedInUser: Maybe<User>
        get() {
        return onDataChanged {
            cds.maybeInstance().flatMap { cds ->
                cds.get(cds.context.usernamePersonId, CDMPerson.SCHEMA)
                        .map {
                            val personName = PersonName(it.givenName, it.familyName)
                            // If toUUID returns null, the !! throws inside map, so the Maybe ends
                            // in an error; a null full name becomes an empty string.
                            User(
                                    it.id.toUUID()!!,
                                    it.familyName,
                                    it.givenName,
                                    it.preferredName,
                                    personName.getFullName(applicatonContext) ?: ""
                            )
                        }
            }
        }
    }

    override val isCarer: Maybe<Boolean>
        get() {
        return onDataChanged { accountDao.userAccountInformation.map { it.isCarer() } }
    }

    override val isMinor: Maybe<Boolean>
        get() {
        return onDataChanged {
            cds.maybeInstance().flatMap { cds ->
                cds.isAccountMinor(frameworkDependency).flatMap {
                    // A minor account reports true only when it is not a carer account, so an
                    // account that is both a minor and a carer yields false.
                    if (it) {
                        accountDao.userAccountInformation.map { !it.isCarer() }
                    } else {
                        Maybe.just(false)
                    }
                }
            }
        }
    }
}
