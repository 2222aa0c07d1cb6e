/*
 * Dagger component that exposes the diagnostics file uploader and collection port. It builds them
 * from the Sabretooth and core components plus DiagnosticsServicesModule, which chooses the
 * concrete classes.
 */
package com.privario.nucleussmart.features.diagnostics.services.di

import com.privario.nucleussmart.core.di.NsaCoreComponent
import com.privario.nucleussmart.features.diagnostics.domain.ports.CollectDiagnosticsPort
import com.privario.nucleussmart.shared.domain.file.FileUploader
import com.privario.sabretooth.di.SabretoothComponent
import dagger.Component

@Component(
    dependencies = [SabretoothComponent::class, NsaCoreComponent::class],
    modules = [DiagnosticsServicesModule::class]
)
interface DiagnosticsServicesComponent {

    /**
     * Resolves to AmazonSupportBucketFileUploader through the module binding.
     */
    fun providesFileUploader(): FileUploader

    fun providesCollectDiagnosticsPort(): CollectDiagnosticsPort
}
