/*
 * Navigation guards that navigate only while the controller is still on an expected destination,
 * logging the current destination on every check.
 */
package app.ext

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import logging.Logger

fun NavController.isCurrentDestination(destinationId: Int): Boolean {
    Logger.log(currentDestination.toString())
    // A null current destination never matches, so the result is false.
    return currentDestination?.id == destinationId
}

fun NavController.navigateIfCurrent(destination: NavDirections, currentDestinationId: Int) {
    // If the destination has already changed, for example after an earlier navigate, the call is
    // skipped without any error.
    if (isCurrentDestination(currentDestinationId))
        navigate(destination)
}
