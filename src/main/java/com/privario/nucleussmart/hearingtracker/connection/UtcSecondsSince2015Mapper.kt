/*
 * Maps each status alarm to getUtcSecondsSinceYear(2015) from the framework dependency. The alarm
 * itself is never read, so the result depends only on that dependency.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.nucleussmart.shared.domain.framework.getUtcSecondsSinceYear
import com.privario.spapi.`val`.StatusAlarm2Val

private class UtcSecondsSince2015Mapper(private val frameworkDependency: FrameworkDependency) : (StatusAlarm2Val) -> Long {
    override fun invoke(item: StatusAlarm2Val): Long {
        return frameworkDependency.getUtcSecondsSinceYear(2015)
    }
}
