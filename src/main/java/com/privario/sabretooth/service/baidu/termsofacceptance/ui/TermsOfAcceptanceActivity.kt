package com.privario.sabretooth.service.baidu.termsofacceptance.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.privario.nucleussmart.sharedresources.util.DocumentViewType
import com.privario.sabretooth.service.baidu.termsofacceptance.getComponent
import com.privario.sabretooth.service.baidu.termsofacceptance.viewmodel.TermsOfAcceptanceViewModel
import com.privario.sabretooth.service.baidu.utils.BaiduNavigation
import com.privario.sabretooth.ui.compose.util.getNavigation

class TermsOfAcceptanceActivity : AppCompatActivity() {

    /**
     * Read from the extras on every access, so it reflects the current intent. It is null when
     * there are no extras or no SOURCE_INTENT entry.
     */
    private val sourceIntent: Intent? get() = intent.extras?.let {
        // The typed getParcelable overload exists from API 33. Older releases fall back to the
        // deprecated untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelable(EXTRA_SOURCE_INTENT, Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelable(EXTRA_SOURCE_INTENT)
        }
    }

    private lateinit var providerFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press closes the whole task instead of returning to a previous screen
        onBackPressedDispatcher.addCallback {
            finishAndRemoveTask()
        }

        val component = getComponent(this)
        providerFactory = component.provideViewModelProviderFactory()
        // The delegate is lazy and reads providerFactory on first access, so the factory must be
        // assigned before then.
        val viewModel: TermsOfAcceptanceViewModel by viewModels { providerFactory }

        // The cast throws if the application supplies any other navigation type.
        val navigation = getNavigation(application) as BaiduNavigation

        setContent {
            // With no source intent, this starts the splash activity instead. finishAffinity then
            // clears the task's stack so this screen cannot be returned to.
            TermsOfAcceptance(
                openUrlState = viewModel.openUrlState.value,
                state = viewModel.state.value,
                onOpenPrivacyPolicy = { url ->
                    navigation.onWebView(this, url, null, false, DocumentViewType.PRIVACY_POLICY)
                    viewModel.urlOpened()
                },
                onOpenUserAgreement = { url ->
                    navigation.onWebView(this, url, null, false, DocumentViewType.APP_TERMS_OF_USE)
                    viewModel.urlOpened()
                },
                openSourceActivity = {
                    val intent = sourceIntent ?: Intent().setComponent(
                        ComponentName(this, component.provideTermsOfAcceptanceStateManager().getSplashActivityName())
                    )
                    startActivity(intent)
                    finishAffinity()
                },
                onDismissDialog = { viewModel.dismissDialog() },
                onShowUserAgreementDialog = { viewModel.userAgreementPressed() },
                onShowPrivacyPolicy = { viewModel.privacyPolicyPressed() },
                onAccept = { viewModel.accept() },
                onExit = { viewModel.decline() }
            )
        }
    }


    private companion object {
        private const val EXTRA_SOURCE_INTENT = "SOURCE_INTENT"
    }
}
