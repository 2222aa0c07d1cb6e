/*
 * Displays regulatory details through view binding. Static texts and accessibility descriptions
 * are set up in onViewCreated. The presenter then pushes the part number and UDI through the View
 * callbacks. A click on the manuals text is forwarded to the presenter, and the fragment opens a
 * link only when onOpenManualsUrl is called. Every callback calls requireBinding, so each one must
 * arrive while the view exists.
 */
package com.privario.nucleussmart.settings.ui.fragment

import android.os.Bundle
import android.view.View
import com.privario.nucleussmart.core.startSafeUriIntent
import com.privario.nucleussmart.settings.databinding.FragmentRegulatoryBinding
import com.privario.nucleussmart.settings.di.getComponent
import com.privario.nucleussmart.settings.screen.SettingsRegulatory
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.CompatUtils

class SettingsRegulatoryFragment :
    BaseMvpFragment<SettingsRegulatory.View, SettingsRegulatory.Presenter>(),
    SettingsRegulatory.View {

    override val bindingWrapper: ViewBindingWrapper<FragmentRegulatoryBinding> =
        ViewBindingWrapper(FragmentRegulatoryBinding::inflate)

    override fun createPresenter(): SettingsRegulatory.Presenter {
        return getComponent().processorSettingsRegulatoryPresenter()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        bindingWrapper.requireBinding().run {
            // The model string holds HTML markup, which is rendered as spanned text rather than
            // shown literally.
            txtModel.text =
                CompatUtils.makeSpannedFromHtml(getString(R.string.settings_regulatory_model))

            // Each address description wraps the text the layout already shows, so a screen reader
            // speaks a labelled phrase instead of the bare address.
            txtAddress.contentDescription =
                getString(R.string.settings_regulatory_address_cd, txtAddress.text)
            txtEcrepAddress.contentDescription =
                getString(R.string.settings_regulatory_ecrep_address_cd, txtEcrepAddress.text)
            txtChrepAddress.contentDescription =
                getString(R.string.settings_regulatory_chrep_address_cd, txtChrepAddress.text)

            txtManuals.setOnClickListener { presenter.processManualsLinkClick() }
        }
    }

    override fun onUpdatePartNumber(partNumber: String) {
        bindingWrapper.requireBinding().txtReference.apply {
            text = partNumber
            // The description spells the part number character by character for screen readers.
            // For example, "AB12" becomes "A B 1 2".
            contentDescription = getString(
                R.string.settings_regulatory_reference_number_cd,
                partNumber.asIterable().joinToString(separator = " ")
            )
        }
    }

    override fun onUpdateUdi(udi: String) {
        bindingWrapper.requireBinding().txtUdi.apply {
            // The visible text puts the UDI into an HTML-formatted string. The description uses a
            // separate string, so the markup is not read aloud.
            text = CompatUtils.makeSpannedFromHtml(getString(R.string.settings_regulatory_udi, udi))
            contentDescription = getString(R.string.settings_regulatory_udi_cd, udi)
        }
    }

    override fun onOpenManualsUrl(url: String) {
        startSafeUriIntent(url)
    }

    companion object {
        fun newInstance(): SettingsRegulatoryFragment = SettingsRegulatoryFragment()
    }
}
