/*
 * Copies a user's account domain from Atlas into local storage and into a CDS instance, and builds
 * a CDM UUID from a device number. loadAndUpdateUserAccountInformation reads the domain and user,
 * merges them into the stored UserAccountInformation and sets the CDS context. Only when no
 * composite was stored before does it write the domain's people and relationships through
 * saveDomainInfo. All steps run blocking inside the Single's map.
 */
package com.privario.cds

import com.privario.atlas.Atlas
import com.privario.atlas.model.AtlasPersonDomain_1_1
import com.privario.atlas.model.AtlasPersonWithAliases_1_0
import com.privario.cdm.CDMIdentifiableEntity
import com.privario.cdm.CDMPersonPersonRelationship
import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.UserAccountInformation
import com.privario.common.util.SLog
import com.privario.sabretooth.util.toNullable
import com.privario.sabretooth.util.toOption
import com.privario.spapi.`val`.DeviceNumberVal
import io.reactivex.Completable
import io.reactivex.Single
import java.util.UUID

object DomainUpliftUtils {
    private const val PERSON_ROLE = "person"

    class MalformedDomainException : Exception()

    internal fun saveDomainInfo(instance: CdsInstance, domain: AtlasPersonDomain_1_1): Completable {
        val self = domain.self
        val relationships = domain.related

        /**
         * concatArray subscribes to each Completable only after the previous one completes. For
         * example, two related entries give five steps: self, person 1, relationship 1, person 2,
         * relationship 2. Any failure stops the remaining steps.
         */
        return Completable.concatArray(
            savePersonInfo(instance, self),
            // Related people and their relationships are saved after self, one after another.
            *relationships.flatMap { relationshipInfo ->
                listOf(
                    savePersonInfo(instance, relationshipInfo.person),
                    saveRelationship(instance, relationshipInfo.relationship)
                )
            }.toTypedArray()
        )
    }

    /**
     * A null alias throws at the `!!`, which fails the Completable before any later alias is
     * inserted.
     */
    private fun savePersonInfo(instance: CdsInstance, person: AtlasPersonWithAliases_1_0): Completable =
        Completable.concat(
            listOf(
                // The actual person is inserted before its aliases.
                tryInsert(instance, person.actual)
            ) + person.aliases.map { alias ->
                tryInsert(instance, alias!!)
            }
        )
            .doOnSubscribe {
                SLog.i("Uplift: saving CDS person info")
            }

    private fun saveRelationship(instance: CdsInstance, relationship: CDMPersonPersonRelationship): Completable =
        tryInsert(instance, relationship)
            .doOnSubscribe {
                SLog.i("Uplift: saving CDS relationship")
            }

    /**
     * The insert's emitted value is discarded, so callers see only completion or error.
     */
    private fun tryInsert(instance: CdsInstance, entity: CDMIdentifiableEntity): Completable =
        instance.insertWithoutModification(entity).ignoreElement()

    fun loadAndUpdateUserAccountInformation(
        deviceData: Single<List<AccountUpliftDeviceData>>,
        atlas: Atlas,
        atlasAccountDao: AtlasAccountDao,
        cds: Cds
    ): Single<UserAccountInformation> =
        atlas.readAndCacheUserDomain(atlasAccountDao)
            .flatMap { domain ->
                atlas.readAndCacheUser(atlasAccountDao).map { user ->
                    if (domain.self == null) {
                        // Throwing inside map turns into an error signal on the returned Single,
                        // so nothing is stored for a domain without self.
                        throw MalformedDomainException()
                    }

                    // A null result means no composite was stored yet. That choice later decides
                    // both whether to create a new composite and whether to insert the domain into
                    // CDS.
                    val oldComposite: UserAccountInformation? = atlasAccountDao.userAccountInformation.blockingGet()
                    // A missing person role is only reported and logged; processing still
                    // continues.
                    if (!user.roles.contains(PERSON_ROLE)) {
                        SLog.issue(
                            "UPLIFT",
                            "AtlasUserDetails missing role for user...",
                            "Required role: %s Actual roles: [%s]",
                            PERSON_ROLE, user.roles.joinToString(", ")
                        )
                        SLog.w(
                            "AtlasUserDetails did not have %s role for user. Actual roles: [%s]",
                            PERSON_ROLE, user.roles.joinToString(", ")
                        )
                    }
                    val newComposite =
                        oldComposite?.update(domain, user)
                            ?: UserAccountInformation(domain = domain, user = user)

                    // The merged composite is saved before the CDS context is set, so it is stored
                    // even when no recipient id is found.
                    atlasAccountDao.setUserAccountInformation(newComposite)
                        .blockingAwait()

                    // The device data Single is waited on here. An absent recipient id becomes
                    // null and takes the run branch below.
                    deviceData.map { AccountUpliftDeviceData.getRecipientIdFromDeviceData(it).toOption() }
                        .blockingGet()
                        .toNullable()
                        ?.let { uid ->
                            cds.setContext(newComposite.toCdsContext(uid, atlas.config.url))
                                .blockingAwait()
                            // Insertion happens only on the first uplift. Later runs assume the
                            // data is already present and just refresh the context.
                            if (oldComposite == null) {
                                SLog.i("Uplift: new domain info, inserting into CDS")
                                cds.maybeInstance()
                                    .flatMapCompletable { instance ->
                                        saveDomainInfo(instance, domain)
                                    }.blockingAwait()
                            } else {
                                SLog.i("Uplift: domain info should already be in CDS")
                            }
                        } ?: run {
                            SLog.w("CDS: could not get recipient id from processor. Proceeding without CDS instance.")
                            cds.setContext(null)
                                .blockingAwait()
                        }

                    newComposite
                }
            }

    /**
     * The high half packs the serial number from bit 32 up and the product model from bit 16, ORs
     * in the fixed 0x8000, and puts the product type in the low bits. The low half puts the
     * company identifier from bit 48, ORs a fixed constant and adds the checksum digit. Any null
     * field throws at its `!!`.
     */
    fun getCdmUuid(deviceNumber: DeviceNumberVal): UUID =
        UUID(
            ((deviceNumber.serialNumber!!.get() shl 32)
                    or (deviceNumber.productModel!!.get().toLong() shl 16)
                    or 0x8000
                    or deviceNumber.productType!!.get().toLong()),
            ((deviceNumber.companyIdentifier!!.get().toLong() shl 48)
                    or 0x8300000000000000UL.toLong()
                    or deviceNumber.checksumDigit!!.get().toLong())
        )
}
