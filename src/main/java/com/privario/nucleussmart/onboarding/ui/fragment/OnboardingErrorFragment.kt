/*
 * Shows an onboarding error screen whose message, image and single action button depend on an
 * ErrorType passed in the fragment arguments, together with an optional error code. The companion
 * builds those arguments, and the fragment reads them lazily through requireArguments, so the
 * properties that depend on them only work once arguments are set. Button clicks go to the
 * presenter, and view callbacks such as onTryAgain close the error through the hosting activity's
 * ErrorEventListener. For a disabled Bluetooth adapter, the system enable prompt's result comes
 * back through onActivityResult and is passed to presenter.processBleEnabled.
 */
package com.privario.nucleussmart.onboarding.ui.fragment

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import com.privario.nucleussmart.core.ErrorEventListener
import com.privario.nucleussmart.core.ErrorOrigin
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.core.startSafeIntent
import com.privario.nucleussmart.core.model.ErrorState
import com.privario.nucleussmart.onboarding.R
import com.privario.nucleussmart.onboarding.databinding.FragmentErrorGenericBinding
import com.privario.nucleussmart.onboarding.di.NsaOnboardingCommonComponent
import com.privario.nucleussmart.onboarding.screen.OnboardingError
import com.privario.nucleussmart.onboarding.util.getComponent
import com.privario.nucleussmart.onboarding.util.view.SharedElements
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.TargetCastException
import io.reactivex.subjects.Subject
import javax.inject.Inject
import com.privario.nucleussmart.sharedresources.R as SharedR

class OnboardingErrorFragment :
    BaseMvpFragment<OnboardingError.View, OnboardingError.Presenter>(),
    OnboardingError.View,
    SharedElements {

    companion object {

        private const val ARG_BUTTON_TEXT_CONTINUE = "ARG_BUTTON_TEXT_CONTINUE"
        private const val ARG_ERROR_CODE = "ERROR_CODE"
        private const val ARG_LOCUS_INDEX = "LOCUS_INDEX"
        private const val ARG_ORIGIN = "ORIGIN"
        private const val ARG_TYPE = "TYPE"

        /**
         * The request code passed with the Bluetooth enable intent, so onActivityResult can tell
         * that result apart from others.
         */
        const val REQUEST_ENABLE_BT = 110

        @VisibleForTesting
        fun createFragmentArguments(
            locus: Locus,
            origin: ErrorOrigin,
            type: ErrorType,
            errorCode: String?,
            buttonTextContinue: Boolean = false
        ): Bundle = Bundle(5).apply {
            // Enums are stored as ordinals and decoded with entries[ordinal], so reordering
            // ErrorOrigin or ErrorType constants changes what an already saved bundle decodes to.
            putInt(ARG_ORIGIN, origin.ordinal)
            putInt(ARG_TYPE, type.ordinal)
            putInt(ARG_LOCUS_INDEX, locus.index)
            // errorCode may be null, and getString then returns null for it.
            putString(ARG_ERROR_CODE, errorCode)
            putBoolean(ARG_BUTTON_TEXT_CONTINUE, buttonTextContinue)
        }

        fun newInstance(
            locus: Locus,
            origin: ErrorOrigin,
            type: ErrorType,
            errorCode: String?,
            buttonTextContinue: Boolean = false
        ): OnboardingErrorFragment =
            newInstance(createFragmentArguments(locus, origin, type, errorCode, buttonTextContinue))

        @VisibleForTesting
        fun newInstance(arguments: Bundle): OnboardingErrorFragment =
            OnboardingErrorFragment().apply { this.arguments = arguments }
    }

    private lateinit var errorEventListener: ErrorEventListener

    @Inject
    lateinit var errorStateSubject: Subject<ErrorState>

    /**
     * An ordinal outside the range of entries throws when this value is first read.
     */
    private val origin: ErrorOrigin by lazy { ErrorOrigin.entries[requireArguments().getInt(ARG_ORIGIN)] }

    private val type: ErrorType by lazy { ErrorType.entries[requireArguments().getInt(ARG_TYPE)] }

    private val errorCode: String? by lazy { requireArguments().getString(ARG_ERROR_CODE) }

    /**
     * BLUETOOTH_DISABLED is the only type that cannot be dismissed. Every other type allows
     * closing.
     */
    val canBeClosed: Boolean by lazy { type != ErrorType.BLUETOOTH_DISABLED }

    override val bindingWrapper: ViewBindingWrapper<FragmentErrorGenericBinding> =
        ViewBindingWrapper(FragmentErrorGenericBinding::inflate)

    private val binding: FragmentErrorGenericBinding
        get() = bindingWrapper.requireBinding()

    private val diComponent: NsaOnboardingCommonComponent
        get() = getComponent(false)

    /**
     * This when has no else branch, so adding an ErrorType constant stops compilation until it is
     * given a message here.
     */
    private val ErrorType.messageRes: Int
        get() = when (this) {
            ErrorType.NETWORK_TIME_OUT -> SharedR.string.error_no_internet_connection_generic_message
            ErrorType.KEY_EXCHANGE -> SharedR.string.ppt_error_key_exchange_with_server
            ErrorType.BLUETOOTH_DISABLED -> SharedR.string.status_alert_message_bluetooth_off_bilateral
            ErrorType.PPT_TIME_OUT -> SharedR.string.ppt_error_timeout
            ErrorType.GENERAL -> SharedR.string.ppt_error_general
            ErrorType.DISCONNECTED -> SharedR.string.ppt_error_disconnection
            ErrorType.UNKNOWN_FAILURE -> SharedR.string.ppt_error_unknown_failure
        }

    override val sharedElements: List<View>
        get() = with(binding) { listOf(btnTryAgain, containerRounded) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so that errorStateSubject is set before any view callback can use
        // it.
        diComponent.inject(this)
        // A host activity that does not implement ErrorEventListener fails fast on attach instead
        // of failing later on the first close.
        errorEventListener = activity as? ErrorEventListener
            ?: throw TargetCastException(requireActivity(), ErrorEventListener::class)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back navigation is swallowed while the error cannot be dismissed
        if (!canBeClosed) {
            onBackPressedHandler = { }
        }
        with(binding) {
            // errorCode is passed as a format argument. If the message has a %s placeholder, a
            // null code is printed as "null". If the message has no placeholder, the code is
            // ignored.
            txtError.text = getString(type.messageRes, errorCode)
            when (type) {
                ErrorType.BLUETOOTH_DISABLED -> {
                    imgError.setImageResource(R.drawable.ic_bluetooth_not_enabled_error)
                    btnTryAgain.text = getString(SharedR.string.ppt_error_enable_bluetooth)
                    btnTryAgain.setOnClickListener { presenter.requestBle() }
                }
                else -> {
                    // The continue wording applies only to the non-Bluetooth branch. A Bluetooth
                    // error always shows the enable text.
                    val textRes = if (requireArguments().getBoolean(ARG_BUTTON_TEXT_CONTINUE)) {
                        SharedR.string.pairing_continue
                    } else {
                        SharedR.string.ppt_error_try_again
                    }
                    btnTryAgain.text = getText(textRes)
                    btnTryAgain.setOnClickListener { presenter.tryAgain() }
                }
            }
        }
        // The options menu is rebuilt after the view has been configured for this error.
        requireActivity().invalidateOptionsMenu()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ENABLE_BT) {
            // RESULT_OK maps to true. A cancelled or denied prompt maps to false.
            presenter.processBleEnabled(resultCode == Activity.RESULT_OK)
        }
    }

    /**
     * Both re-enabled callbacks close the error with the same type that the screen was created
     * with.
     */
    override fun onBluetoothReEnabled() {
        errorEventListener.onCloseError(type)
    }

    override fun onNetworkReEnabled() {
        errorEventListener.onCloseError(type)
    }

    override fun onRequestBle() {
        // The lambda launches the intent from this fragment with REQUEST_ENABLE_BT, so the result
        // is delivered to this fragment's onActivityResult.
        startSafeIntent(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)) { intent: Intent ->
            this@OnboardingErrorFragment.startActivityForResult(intent, REQUEST_ENABLE_BT)
        }
        // BLUETOOTH_REQUESTED is emitted right after the launch attempt, before any result
        // arrives.
        errorStateSubject.onNext(ErrorState.BLUETOOTH_REQUESTED)
    }

    override fun onTryAgain() {
        errorEventListener.onCloseError(type)
    }

    /**
     * Because both views swap between VISIBLE and INVISIBLE, each keeps its layout space, so the
     * spinner and the button take turns in the same spot without shifting the layout.
     */
    override fun showProgress(inProgress: Boolean) {
        with(binding) {
            if (inProgress) {
                progressTryAgain.startAnimation()
                progressTryAgain.visibility = View.VISIBLE
                btnTryAgain.visibility = View.INVISIBLE
            } else {
                btnTryAgain.visibility = View.VISIBLE
                progressTryAgain.visibility = View.INVISIBLE
                progressTryAgain.stopAnimation()
            }
        }
    }

    /**
     * The presenter comes from the same component that injects errorStateSubject in onAttach.
     */
    override fun createPresenter(): OnboardingError.Presenter = diComponent.provideOnboardingErrorPresenter()
}
