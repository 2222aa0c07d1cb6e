package com.privario.nucleussmart.hearingtracker.data

import androidx.compose.runtime.internal.StabilityInferred
import com.privario.cdm.CDMPerson
import com.privario.cds.HashedIdentifier
import com.privario.cds.account.UserAccountInformation
import com.privario.cds.extensions.hashRecipientId
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.toLegacy
import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector
import com.privario.nucleussmart.hearingtracker.connection.DataLogProvider
import java.util.UUID

/*
 * Controls access to SP data for the bundled user account.
 *
 * - Permissions are not changed here
 */
@StabilityInferred(parameters = 0)
data class ReadDueFor(
	/**
	 * The user account bundled for permissions purposes on creation.
	 */
	val userAccount: UserAccountInformation,
	val syncedConnectors: Iterable<DataLogProvider>,
) {
	/**
	 * True only when DataLogConnector returns a user for this account and the legacy form of the
	 * configuration's recipient.
	 */
	private fun isUserPermittedToSyncLogsFor(
		deviceConfig: DeviceConfigurationContainer,
	): Boolean {
		val recipient = deviceConfig.recipient.toLegacy()
		return DataLogConnector.getUserIfPermittedToReadLogs(userAccount, recipient) != null
	}

	/**
	 * Hashes an SP ID by user name.
	 */
	fun hashByUserNameId(idToHash: UUID): UUID {
		// Throws NullPointerException when the account has no user details. The username must be a
		// UUID string, or UUID.fromString throws IllegalArgumentException.
		val user = userAccount.user
			?: throw NullPointerException("Null user details when hashing by username id")
		return hashRecipientId(
			UUID.fromString(user.username),
			idToHash
		).hashed.toUUID() ?: throw NullPointerException("Could not get valid hashed UUID when hashing by username id")
	}

	/**
	 * Hashes an SP receiver ID by CDM user ID.
	 *
	 * @throws UserNotPermittedToReadDataLogsException if the user is not permitted to access logs for the recipient.
	 */
	fun hashedRecipientIdFromSp(
		deviceConfig: DeviceConfigurationContainer,
	): HashedIdentifier<CDMPerson> {
		val recipient = deviceConfig.recipient.toLegacy()
		// The permission check runs before any hashing, so nothing is hashed for a recipient this
		// account may not read. The owner's CDM person id must parse as a UUID, or this throws
		// NullPointerException.
		return if (isUserPermittedToSyncLogsFor(deviceConfig)) {
			hashRecipientId(userAccount.owner.cdmPerson.id.toUUID()
				?: throw NullPointerException("User account id is null due to an invalid UUID string"), recipient.id)
		} else {
			throw UserNotPermittedToReadDataLogsException()
		}
	}
}
