/*
 * Selects the recipient's date of birth from a device configuration container, passing null
 * through when the recipient has none.
 */
package com.privario.clientremote.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.spapi.`val`.RecipientDateOfBirthVal

internal object RecipientDateOfBirthSelector : (DeviceConfigurationContainer) -> RecipientDateOfBirthVal? {
    override fun invoke(it: DeviceConfigurationContainer): RecipientDateOfBirthVal? =
            it.recipient.dateOfBirth
}
