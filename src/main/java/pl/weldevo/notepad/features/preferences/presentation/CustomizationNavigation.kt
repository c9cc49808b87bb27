/*
 * Builds NavDirections for the two navigation actions out of the customization screen.
 * ActionOnlyNavDirections carries only the action id, with no arguments.
 */
package pl.weldevo.notepad.features.preferences.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pl.weldevo.notepad.R

class CustomizationNavigation {

    companion object {

        fun selrenixDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.action_customizationFragment_to_selrenixFragment)

        fun widgetDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.action_customizationFragment_to_widgetFragment)

    }
}
