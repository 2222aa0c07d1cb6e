/*
 * Activity that hosts AtlasLoginFragment and passes it a count read from its launch intent.
 * Context.startAtlasLogin launches it by copying the caller's intent, pointing the copy at this
 * activity and adding the count extra. The presenter is empty, so the activity's own work is
 * limited to forwarding navigation callbacks through navigate and removing the onboarding error
 * screen when an error is closed.
 */
package com.privario.nucleussmart.welcome.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.privario.nucleussmart.core.ErrorEventListener
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.core.navigate
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment
import com.privario.nucleussmart.onboarding.ui.menu.OnboardingMenuDelegate
import com.privario.nucleussmart.welcome.ui.fragment.AtlasLoginFragment
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.activity.ContainerMvpActivity
import com.privario.sabretooth.util.HomeAsUpEnabledDelegate
import com.privario.sabretooth.util.HomeButtonMode

@Suppress("TooManyFunctions")
class AtlasLoginActivity : ContainerMvpActivity<Screen.EmptyView, Screen.EmptyPresenter>(), ErrorEventListener {

    override val homeButtonMode: HomeButtonMode by HomeAsUpEnabledDelegate(this)

    /**
     * Read from the intent on each access; it falls back to 0 when the extra is missing, while
     * startAtlasLogin writes 2 unless told otherwise.
     */
    private val countStreamingEnabled: Int
        get() = intent.getIntExtra(
            EXTRA_COUNT_STREAMING_ENABLED,
            0
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addMenuProvider(OnboardingMenuDelegate(this, false))
    }

    override fun createEntryFragment(): AtlasLoginFragment = AtlasLoginFragment.newInstance(countStreamingEnabled)

    fun onContinueOnboarding() = navigate { onOnboardingNextStep() }

    fun onShowSoftObsoleteApp() = navigate { onHomeSoftObsoleteApp() }

    override fun onCloseError(type: ErrorType) {
        val manager = supportFragmentManager
        // The isStateSaved check skips the pop after the state has been saved, where
        // FragmentManager would throw. The fragment is found by tag, but the pop uses a back stack
        // entry name, so it only works when both are the class simple name.
        if (!manager.isStateSaved && manager.findFragmentByTag(OnboardingErrorFragment::class.java.simpleName) != null) {
            // POP_BACK_STACK_INCLUSIVE removes the named entry and every entry added above it.
            manager.popBackStack(OnboardingErrorFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun createPresenter(): Screen.EmptyPresenter = Screen.EmptyPresenter

    companion object {
        private const val EXTRA_COUNT_STREAMING_ENABLED = "COUNT_STREAMING_ENABLED"

        /**
         * Intent(intent) copies the given intent, so the caller's component and extras stay
         * unchanged; startAtlasLogin(i) launches with a count of 2.
         */
        fun Context.startAtlasLogin(intent: Intent, countStreamingEnabled: Int = 2) =
            startActivity(
                Intent(intent)
                    .setComponent(ComponentName(this, AtlasLoginActivity::class.java))
                    .putExtra(
                        EXTRA_COUNT_STREAMING_ENABLED,
                        countStreamingEnabled
                    )
            )
    }
}
