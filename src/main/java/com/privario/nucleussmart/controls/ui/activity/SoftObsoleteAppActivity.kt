/*
 * Container activity whose only screen is a SoftObsoleteAppFragment, built fresh each time the
 * container asks for its entry fragment.
 */
package com.privario.nucleussmart.controls.ui.activity

import com.privario.nucleussmart.controls.ui.fragment.SoftObsoleteAppFragment
import com.privario.sabretooth.ui.activity.ContainerActivity

class SoftObsoleteAppActivity : ContainerActivity() {

    override fun createEntryFragment(): SoftObsoleteAppFragment {
        return SoftObsoleteAppFragment()
    }
}
