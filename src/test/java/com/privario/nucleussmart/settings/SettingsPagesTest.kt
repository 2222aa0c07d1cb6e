/*
 * Tests two parts of the settings code. First, a settings type is stored in the activity's extras,
 * read back, and turned into its page by the Type.createFragment factory, and the connection flag
 * given to that factory reaches the main page. Second, a device control's availability depends on
 * whether either side reports the capability, not on the value it holds.
 */
package com.privario.nucleussmart.settings

import com.privario.nucleussmart.core.model.Control
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.nucleussmart.settings.model.ProcessorBeepValue
import com.privario.nucleussmart.settings.ui.activity.SettingsActivity
import com.privario.nucleussmart.settings.ui.fragment.SettingsAccountDeletionFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsAttributionsFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsFragment
import com.privario.nucleussmart.settings.util.isServiceConnected
import com.privario.sabretooth.model.BiPair
import com.privario.spapi.`val`.ProcessorBeepsVal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {

    /**
     * Each settings job opens its own page, and the main page knows whether a processor is connected
     * (the device pages are shown only then).
     */
    @Test
    fun typeOpensItsPageAndCarriesTheConnection() {
        // The type is read back as an index into Type.values(), so this round trip holds only
        // while createExtras stores the enum's ordinal under EXTRA_TYPE.
        val extras = SettingsActivity.createExtras(SettingsActivity.Type.ACCOUNT_DELETION, isConnected = false)
        val type = SettingsActivity.Type.values()[extras.getInt(SettingsActivity.EXTRA_TYPE)]
        assertEquals(SettingsActivity.Type.ACCOUNT_DELETION, type)
        assertTrue(SettingsActivity.Type.createFragment(type, false) is SettingsAccountDeletionFragment)
        assertTrue(
            SettingsActivity.Type.createFragment(SettingsActivity.Type.ATTRIBUTIONS, true) is SettingsAttributionsFragment
        )

        // The isConnected flag given to the factory is what isServiceConnected later reports on
        // the main page, so passing false here means the device pages stay hidden.
        val main = SettingsActivity.Type.createFragment(SettingsActivity.Type.SETTING, isConnected = false) as SettingsFragment
        assertFalse(main.isServiceConnected())
    }

    /**
     * A device setting is offered only when a processor's capabilities include it: one capable side
     * is enough.
     */
    @Test
    fun deviceSettingShowsOnlyWhenASideHasTheControl() {
        // The left side holds ENABLED but is not capable, and the right side is null, so a value
        // without the capability flag does not make the control available.
        val beeps = Control(
            ControlTarget.PROCESSOR_BEEP,
            BiPair.Nullable(ProcessorBeepValue(ProcessorBeepsVal.Enum.ENABLED, hasProcessorBeepsControl = false), null)
        )
        assertFalse(beeps.isAvailable)

        // One capable side is enough to make the control available. isEnabled follows the DISABLED
        // value, not the capability flag.
        beeps.right = ProcessorBeepValue(ProcessorBeepsVal.Enum.DISABLED, hasProcessorBeepsControl = true)
        assertTrue(beeps.isAvailable)
        assertFalse(beeps.right!!.isEnabled)
    }
}
