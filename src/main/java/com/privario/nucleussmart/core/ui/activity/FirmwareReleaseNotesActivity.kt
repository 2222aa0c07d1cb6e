/*
 * Shows firmware update release notes in a document fragment and, when started with the buttons
 * flag, a Compose panel for agreeing to the update or postponing it. The activity acts as the
 * presenter's view. On first creation it shows a loading document fragment, and the presenter
 * later fills it through showReleaseNotes. The button panel watches the presenter's fwuResult
 * state and draws nothing while it is null. Agree, remind-later and back actions are passed to the
 * presenter, which closes the screen through onFinished or onOpenWfuProgress.
 */
package com.privario.nucleussmart.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privario.nucleussmart.core.R
import com.privario.nucleussmart.core.databinding.ActivityFwuReleaseNotesBinding
import com.privario.nucleussmart.core.di.createDemoModeMenuDelegate
import com.privario.nucleussmart.core.di.getComponent
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.screen.FirmwareReleaseNotes
import com.privario.nucleussmart.core.startDemoableActivity
import com.privario.nucleussmart.core.ui.activity.delegate.BleCheckDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.BluetoothPermissionDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.SyncableLifecycleDelegate
import com.privario.nucleussmart.core.ui.fragment.DocumentViewFragment
import com.privario.nucleussmart.core.util.FormatUtils
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.model.LateralValue
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.ui.activity.BaseMvpActivity
import com.privario.sabretooth.ui.compose.components.PrimaryYellowButton
import com.privario.sabretooth.ui.compose.components.SecondaryGreyButton
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.HomeButtonMode
import com.privario.wfu.util.FirmwareUpdateVersionInfo

class FirmwareReleaseNotesActivity :
    BaseMvpActivity<FirmwareReleaseNotes.View, FirmwareReleaseNotes.Presenter>(),
    FirmwareReleaseNotes.View {

    /**
     * The binding exists only between onCreate and onDestroy, so every access goes through the
     * nullable binding property.
     */
    private val bindingWrapper = ViewBindingWrapper(ActivityFwuReleaseNotesBinding::inflate)

    override val homeButtonMode: HomeButtonMode
        get() = HomeButtonMode.BACK

    override val lifecycleDelegate: List<ActivityLifecycleDelegate> = listOf(
        BleCheckDelegate,
        SyncableLifecycleDelegate(this),
        BluetoothPermissionDelegate(this)
    )

    @Composable
    private fun FwuReleaseNotesButtonsSection(
        value: LateralValue<FirmwareUpdateVersionInfo>,
        onAgreeClicked: () -> Unit,
        onRemindMeLaterClicked: () -> Unit
    ) {
        // A BiValue picks the summary text for both sides and a UniValue picks the one-side text.
        // Because the when is used as a value, it has to cover every case of LateralValue.
        val agreeSummaryRes = when (value) {
            is LateralValue.BiValue -> SharedR.string.wfu_release_notes_agree_to_update_summary_both
            is LateralValue.UniValue -> SharedR.string.wfu_release_notes_agree_to_update_summary_one
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PrimaryYellowButton(
                modifier = Modifier.fillMaxWidth(),
                textRes = SharedR.string.wfu_release_notes_agree_to_update,
                onClick = onAgreeClicked
            )
            SecondaryGreyButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = SharedR.string.wfu_release_notes_remind_me_later),
                onClick = onRemindMeLaterClicked
            )
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(agreeSummaryRes),
                style = MaterialTheme.typography.body2
            )
        }
    }

    /**
     * Read from the launching intent on each access and false when the extra is missing, so the
     * panel stays hidden unless start was called with true.
     */
    private val showButtons: Boolean
        get() = intent.getBooleanExtra(EXTRA_SHOW_BUTTONS, false)

    private fun setupButtonsSection() {
        // If the binding or the compose view is null, no content is set. Otherwise the content
        // recomposes whenever the presenter's fwuResult flow emits, and collection follows the
        // activity lifecycle.
        bindingWrapper.binding?.fwuComposeView?.setContent {
            // Returning early while the result is still null leaves the panel empty instead of
            // showing buttons with no summary.
            val fwuResult: LateralValue<FirmwareUpdateVersionInfo> =
                presenter.fwuResult.collectAsStateWithLifecycle().value ?: return@setContent

            FwuReleaseNotesButtonsSection(
                value = fwuResult,
                onAgreeClicked = { presenter.onAgreeClicked() },
                onRemindMeLaterClicked = { presenter.onRemindMeLaterClicked() }
            )
        }
    }

    private fun showInitialFragment() {
        // Commits with state loss allowed, so a transaction made after state is saved is not
        // rejected.
        supportFragmentManager.beginTransaction()
            .add(R.id.fwu_fragment_container, DocumentViewFragment.newLoadingInstance())
            .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindingWrapper.onCreateViewBinding(layoutInflater)
        setContentView(bindingWrapper.binding?.root)

        // After recreation the fragment manager restores the existing fragment, so adding the
        // loading one again would stack a second fragment in the container.
        if (savedInstanceState == null) {
            showInitialFragment()
        }

        if (showButtons) {
            setupButtonsSection()
        }

        addMenuProvider(createDemoModeMenuDelegate())

        onBackPressedDispatcher.addCallback {
            val fragment = supportFragmentManager.findFragmentById(R.id.fwu_fragment_container)
            // The presenter handles back when the container holds anything other than a
            // DocumentViewFragment, including nothing, or when that fragment's onBackPressed
            // returns true. A false return leaves the screen as it is.
            if (fragment !is DocumentViewFragment || fragment.onBackPressed()) {
                presenter.processBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        bindingWrapper.onDestroyViewBinding()
    }

    override fun onFinished() {
        finish()
    }

    override fun onOpenWfuProgress() {
        // Opens the firmware update screen from settings first, then finishes so this screen is
        // not left behind it.
        with(getNavigation()) { onSettingsWfu() }
        finish()
    }

    override fun showReleaseNotes(result: LateralValue<FirmwareUpdateVersionInfo>) {
        // A null result from the formatter is shown as empty content rather than failing.
        val updateInformation = FormatUtils.getUpdateInformation(applicationContext, result)

        val fragment = supportFragmentManager.findFragmentById(R.id.fwu_fragment_container)
        // Updates the fragment already in place, such as the loading instance, instead of swapping
        // it. A new fragment is created only when the container holds something else or is empty.
        if (fragment is DocumentViewFragment) {
            fragment.setHtmlContent(updateInformation ?: "")
        } else {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fwu_fragment_container,
                    DocumentViewFragment.fromRawHtml(updateInformation ?: "")
                )
                .commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): FirmwareReleaseNotes.Presenter =
        getComponent(isDemoMode).provideFirmwareReleaseNotesPresenter()

    companion object {

        private const val EXTRA_SHOW_BUTTONS = "SHOW_BUTTONS"

        // Passes showButtons through the intent extra that the showButtons property reads back.
        fun start(activity: Activity, showButtons: Boolean) {
            val intent = Intent(activity, FirmwareReleaseNotesActivity::class.java)
            intent.putExtra(EXTRA_SHOW_BUTTONS, showButtons)
            activity.startDemoableActivity(intent)
        }
    }
}
