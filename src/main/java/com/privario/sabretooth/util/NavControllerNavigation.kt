package com.privario.sabretooth.util

import androidx.navigation.NavController

/**
 * Shows the screen at [route] in [navController]'s graph, unless it is showing already (so it can
 * be called on each recomposition). With [isPoppingBackstack] the way back goes to an earlier
 * entry of [route]: the entries above it are popped; when [route] is not on the back stack it is
 * opened as a new entry.
 */
fun navigate(navController: NavController, route: String, isPoppingBackstack: Boolean) {
    if (navController.currentDestination?.route == route) return
    if (isPoppingBackstack && navController.popBackStack(route, inclusive = false)) return
    navController.navigate(route)
}
