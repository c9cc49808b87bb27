package app.ext

import f3.l_2
import f3.r_2
import logging.Logger

fun l_2.isCurrentDestination(destinationId: Int): Boolean {
    Logger.log(B().toString())
    return B()?.r() == destinationId
}

fun l_2.navigateIfCurrent(destination: r_2, currentDestinationId: Int) {
    // Navigation is skipped when the current destination id differs from the expected one.
    if (isCurrentDestination(currentDestinationId))
        Q(destination)
}
