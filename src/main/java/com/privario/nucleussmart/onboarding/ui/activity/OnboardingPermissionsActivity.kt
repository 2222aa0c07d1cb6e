/*
 * Shows one onboarding permission screen, chosen by an enum extra in the launching intent.
 * createIntent packs the permission, and onCreate reads it back and picks the matching Compose
 * screen and view model. Both the screen's next-step callback and closing an error move navigation
 * on to the next onboarding step. providerFactory must be set before the view model is first read,
 * because the lazy viewModels delegate uses it.
 */
package com.privario.nucleussmart.onboarding.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.privario.nucleussmart.core.ErrorEventListener
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.core.navigate
import com.privario.nucleussmart.onboarding.ui.compose.PostNotificationsPermission
import com.privario.nucleussmart.onboarding.util.getComponent
import com.privario.nucleussmart.onboarding.viewmodel.OnboardingNotificationsPermissionViewModel
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.activity.BaseActivity
import com.privario.sabretooth.util.LocalBaseActivity

class OnboardingPermissionsActivity : BaseActivity(), ErrorEventListener {

    enum class OnboardingPermission {
        POST_NOTIFICATIONS
    }

    /**
     * Closing any error type moves on to the next onboarding step instead of leaving the user on
     * this screen.
     */
    override fun onCloseError(type: ErrorType) {
        navigate { this@OnboardingPermissionsActivity.onOnboardingNextStep() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before setContent so that the viewModels factory lambda below finds it when the
        // model is first read.
        providerFactory = getComponent(false).provideViewModelProviderFactory()

        setTitle(R.string.onboarding_permissions_title)

        setContent {
            CompositionLocalProvider(LocalBaseActivity provides this) {
                val permission = intent.extras?.let {
                    // From API 33 the typed getSerializable overload is used. Older releases use
                    // the deprecated untyped one with a nullable cast, which yields null when the
                    // key is absent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable(EXTRA_PERMISSION, OnboardingPermission::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        (it.getSerializable(EXTRA_PERMISSION) as OnboardingPermission?)
                    }
                }

                when (permission) {
                    OnboardingPermission.POST_NOTIFICATIONS -> {
                        val model by viewModels<OnboardingNotificationsPermissionViewModel> { providerFactory }
                        // Keyed on the activity, so the same callback instance is reused across
                        // recompositions.
                        val onNextStep = remember(this) {
                            {
                                navigate { this@OnboardingPermissionsActivity.onOnboardingNextStep() }
                            }
                        }

                        PostNotificationsPermission(model, onNextStep)
                    }

                    // Missing extras or a missing key end up here and crash the screen, so callers
                    // should launch through createIntent or start.
                    null -> throw IllegalArgumentException("permission argument is required")
                }
            }
        }
    }

    companion object {
        const val EXTRA_PERMISSION = "PERMISSION"

        /**
         * The enum is Serializable, so putExtra stores it under EXTRA_PERMISSION for onCreate to
         * read back.
         */
        fun createIntent(context: Context, permission: OnboardingPermission) =
            Intent(context, OnboardingPermissionsActivity::class.java).putExtra(
                EXTRA_PERMISSION,
                permission
            )

        fun start(context: Context, permission: OnboardingPermission) {
            context.startActivity(
                createIntent(context, permission)
            )
        }
    }
}
