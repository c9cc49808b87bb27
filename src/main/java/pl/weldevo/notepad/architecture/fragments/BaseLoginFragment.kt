/*
 * Gives login screens a shared login-button handler. With a network connection it first asks the
 * user to accept data collection before starting sign-in. Without one it shows a no-internet
 * toast.
 */
package pl.weldevo.notepad.architecture.fragments

import pl.weldevo.notepad.R
import pl.weldevo.notepad.alert.CustomAlertDialog
import pl.weldevo.notepad.utils.extensions.isConnected
import pl.weldevo.notepad.utils.extensions.showToast

abstract class BaseLoginFragment : BaseFragment() {

    fun onLoginBtnClick() {
        if (requireContext().isConnected()) {
            showDataCollectionDialog()
        } else {
            showToast(getString(R.string.no_internet))
        }
    }


    private fun showDataCollectionDialog() {
        (getHomeActivity() ?: return).apply {
            // Returns silently when the host activity reports that it cannot show a dialog.
            if (!canShowDialog()) return
            CustomAlertDialog.newInstance(
                {
                    // Accepting starts sign-in. With no negative action, cancelling only closes
                    // the dialog.
                    getHomeActivity()?.startSignIn()
                }, onNegativeBtnClicked = null,
                title = getString(R.string.data_collection),
                description = getString(R.string.collecting_data_info),
                positiveButtonText = getString(R.string.accept)
            ).show(
                childFragmentManager, ""
            )

        }
    }


}
