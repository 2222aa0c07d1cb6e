/*
 * Checks whether the account holds a permanent association for a recipient: the recipient is
 * converted with toLegacy, passed to getAssociation, and the result is tested against
 * DeviceAssociation.Permanent, so any other result gives false.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.cds.account.DeviceAssociation
import com.privario.cds.account.UserAccountInformation
import com.privario.nucleussmart.device.abstraction.spapi.model.toLegacy
import com.privario.spapi.`val`.RecipientVersion1ClazzVal

internal object PermanentAssociationCheck : Function2<RecipientVersion1ClazzVal, UserAccountInformation, Boolean> {
    override fun invoke(recipient: RecipientVersion1ClazzVal, account: UserAccountInformation) =
        account.getAssociation(recipient.toLegacy()) is DeviceAssociation.Permanent
}
