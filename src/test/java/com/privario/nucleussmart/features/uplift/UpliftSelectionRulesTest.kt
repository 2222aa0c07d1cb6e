/*
 * Checks the uplift's device-selection rules directly on DeviceDataState, then drives the
 * recipient screens through the demo app. States are built by chaining ready() and prompt() from
 * DeviceDataState.empty, and each step's flags, order and describe() text are asserted. The screen
 * test launches UpliftActivity with a carer's account information, picks the new-dependent option
 * and fills only the names. It then checks that submit stays disabled and that help shows its
 * text.
 */
package com.privario.nucleussmart.features.uplift

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.AccountUpliftInformation
import com.privario.cds.account.Person
import com.privario.cds.account.UserAccountInformation
import com.privario.clientremote.texts
import com.privario.nucleussmart.core.ui.view.RoundedCornerButton
import com.privario.nucleussmart.features.DemoApp
import com.privario.nucleussmart.features.uplift.presentation.root.UpliftActivity
import com.privario.nucleussmart.onboarding.presentation.R
import com.privario.nucleussmart.device.abstraction.spapi.model.DateOfBirth
import com.privario.nucleussmart.device.abstraction.spapi.model.Recipient
import com.privario.nucleussmart.features.uplift.domain.model.DeviceDataState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/**
 * The uplift's device selection: a device whose association is unknown must be prompted for, and
 * any such device holds back the update of the devices that are ready. The selection and recipient
 * screens a carer goes through.
 */
@RunWith(RobolectricTestRunner::class)
class UpliftSelectionRulesTest {

    /**
     * Each call draws fresh random identifiers for the recipient, and the device gets an empty
     * list as its second argument.
     */
    private fun device(name: String) = AccountUpliftDeviceData(
        Recipient(UUID.randomUUID(), UUID.randomUUID(), name, "Doe", DateOfBirth(1980, 0, 1)),
        emptyList()
    )

    /**
     * Both fields are null, so the rules are checked without any extra uplift information.
     */
    private val info = AccountUpliftInformation(null, null)

    @Test
    fun promptBlocksUpdateAndIsListedFirst() {
        val ready = device("Ready")
        val unknown = device("Unknown")

        val onlyReady = DeviceDataState.empty.ready(ready, info)
        assertTrue(onlyReady.isReadyToUpdate)
        assertFalse(onlyReady.requiresPrompt)

        // Adding a single device to prompt for turns a state that was ready to update into one
        // that is not.
        val mixed = onlyReady.prompt(unknown)
        assertTrue(mixed.requiresPrompt)
        assertFalse(mixed.isReadyToUpdate)
        // The device to prompt for, added second, is listed ahead of the ready device added first.
        assertEquals(listOf(unknown, ready), mixed.all())
        // describe() names the state, then gives the count of each group: here one prompt and one
        // ready device.
        assertEquals("Requires prompt: prompts=1, ready=1", mixed.describe())

        assertTrue(DeviceDataState.empty.isEmpty)
        assertFalse(DeviceDataState.empty.isReadyToUpdate)
        assertEquals("Empty: prompts=0, ready=0", DeviceDataState.empty.describe())
    }

    @Test
    fun aCarerChoosesANewRecipientAndCannotSubmitItWithoutADateOfBirth() {
        val app = DemoApp.start()
        val dateOfBirth = DateOfBirth(1980, 1, 1)
        // The carer already has one dependent on the account and no other data; the new recipient
        // entered below is given no date of birth.
        val carer = UserAccountInformation(Person("Ann", "Doe", dateOfBirth), false, listOf(Person("Ben", "Doe", dateOfBirth)), emptySet(), null, null)
        val uplift = DemoApp.launch(UpliftActivity::class.java, Intent().putExtra(UpliftActivity.EXTRA_USER_ACCOUNT_INFORMATION, carer))
        DemoApp.idle(3)
        val root = uplift.window.decorView
        // The options are the container's direct children that are RoundedCornerButtons. The one
        // whose title matches the new additional dependent string is clicked, and single() fails
        // the test if none or more than one match.
        val options = root.findViewById<ViewGroup>(R.id.container_user_type)
        (0 until options.childCount).map(options::getChildAt).filterIsInstance<RoundedCornerButton>()
            .single { it.title == app.getString(R.string.uplift_option_new_additional_dependent_title) }
            .performClick()
        DemoApp.idle(2)

        root.findViewById<TextView>(R.id.edit_first_name).text = "Cleo"
        root.findViewById<TextView>(R.id.edit_last_name).text = "Doe"
        // With first and last names filled but no date of birth entered, submit stays disabled.
        assertFalse(root.findViewById<View>(R.id.btn_submit).isEnabled)
        root.findViewById<View>(R.id.btn_help).performClick()
        DemoApp.idle()
        // The effect of the help button is checked by searching all texts under the root rather
        // than one particular view.
        assertTrue(texts(root).contains(app.getString(R.string.uplift_recipient_information_txt_help)))
    }
}
