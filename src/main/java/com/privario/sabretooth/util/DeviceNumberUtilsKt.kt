@file:JvmName("DeviceNumberUtilsKt")

package com.privario.sabretooth.util

import com.privario.common.util.SLog
import com.privario.sabretooth.model.CompanyIdentifier
import com.privario.sabretooth.model.ProductType
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.ImplantModelVal

/**
 * Get the smart implant model (user-friendly part number) from the given device number.
 *
 * @return The smart Implant Model or UNSUPPORTED_VALUE if it was unable to find an appropriate value
 */
@Suppress("MagicNumber")
fun DeviceNumberVal.getSmartImplantModel(): ImplantModelVal.Enum {
    // Only Privario implants carry an implant model. Any other device returns UNSUPPORTED_VALUE
    // here without logging.
    if (!isPrivarioCompanyIdentifier() || !isProductType(ProductType.IMPLANT)) {
        return ImplantModelVal.Enum.UNSUPPORTED_VALUE
    }

    // A null product model falls to the else branch, so it is logged below as unsupported.
    val model = when (productModel?.get()) {
        21 -> ImplantModelVal.Enum.CI1012
        22 -> ImplantModelVal.Enum.CI1022
        23 -> ImplantModelVal.Enum.CI1032
        28 -> ImplantModelVal.Enum.TI1112
        29 -> ImplantModelVal.Enum.TI1122
        30 -> ImplantModelVal.Enum.TI1132
        35 -> ImplantModelVal.Enum.CI1024
        40 -> ImplantModelVal.Enum.CI1022D
        41 -> ImplantModelVal.Enum.CI1032D
        42 -> ImplantModelVal.Enum.CI1024D
        43 -> ImplantModelVal.Enum.ABI1041
        45 -> ImplantModelVal.Enum.CI1032P
        46 -> ImplantModelVal.Enum.TI1124
        47 -> ImplantModelVal.Enum.TI1124D
        48 -> ImplantModelVal.Enum.TI1122D
        49 -> ImplantModelVal.Enum.TI1132D
        else -> ImplantModelVal.Enum.UNSUPPORTED_VALUE
    }

    // Logs only unknown models of a Privario implant. Other devices have already returned above.
    if (model == ImplantModelVal.Enum.UNSUPPORTED_VALUE) {
        SLog.issue(
            "Smart implant",
            "Invalid device number",
            "The product model is not supported: %s",
            productModel?.get()
        )
    }

    return model
}

private fun DeviceNumberVal.isPrivarioCompanyIdentifier(): Boolean {
    // Compared as Short to match the stored field. A null identifier never matches.
    return companyIdentifier?.get() == CompanyIdentifier.CLTD.index.toShort()
}

private fun DeviceNumberVal.isProductType(type: ProductType): Boolean {
    return productType?.get() == type.index.toShort()
}
