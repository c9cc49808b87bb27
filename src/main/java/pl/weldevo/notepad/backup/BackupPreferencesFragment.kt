/*
 * Builds the backup settings screen from an XML resource and wires its export and import
 * preferences to a BackupViewModel held in the host activity's store. A click first checks the
 * storage write permission; when it is missing, both storage permissions are requested and the
 * action resumes in onRequestPermissionsResult, chosen by request code. Export reads two checkbox
 * options and calls exportNotes, while import opens a zip chooser and hands the picked Uri to
 * importNotes from onActivityResult. Results come back as Resource values observed against the
 * view lifecycle and shown as toasts; an import result of false instead opens BackupDialogFragment
 * for a replace, duplicate or skip choice.
 */
package pl.weldevo.notepad.backup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import lib.lifecycle.flow.observe
import pl.weldevo.notepad.R
import pl.weldevo.notepad.data.model.Resource
import pl.weldevo.notepad.settings.BasePreferenceFragment
import pl.weldevo.notepad.utils.allPermissionsGranted
import pl.weldevo.notepad.utils.showToastMsg

@Keep
class BackupPreferencesFragment : BasePreferenceFragment() {
    private val viewModel: BackupViewModel by createViewModelLazy(BackupViewModel::class, ViewModelStoreProvider()) { viewModelFactory }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.backup_preferences, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, not the fragment, so they follow the view
        // that is being created here.
        observeExport()
        observeImport()
        setExportPreference()
        setImportPreference()
    }

    private fun observeExport() {
        viewModel.exportResult().observe(viewLifecycleOwner, ExportResultObserver())
    }

    private inner class ExportResultObserver : (Resource<String>) -> Unit {
        override fun invoke(it: Resource<String>) {
            handleExportResult(it)
        }

        private fun handleExportResult(it: Resource<String>) {
            when (it) {
                is Resource.Success -> {
                    // The toast text is the string resource, a space, and the String carried by
                    // the Success result.
                    val message = getString(R.string.export_notes_success_toast) + " " + it.data
                    showToastMsg(message)
                }
                is Resource.Failure -> {
                    showToastMsg(getString(R.string.export_notes_error_toast))
                }
            }
        }
    }

    private fun observeImport() {
        viewModel.importResult().observe(viewLifecycleOwner, ImportResultObserver())
    }

    private inner class ImportResultObserver : (Resource<Boolean>) -> Unit {
        override fun invoke(it: Resource<Boolean>) {
            handleImportResult(it)
        }

        private fun handleImportResult(it: Resource<Boolean>) {
            when (it) {
                is Resource.Success -> {
                    // true means the import finished and only needs a toast; false asks the user
                    // how to handle it through the dialog.
                    if (it.data) {
                        showToastMsg(getString(R.string.import_notes_success_toast))
                    } else {
                        // The dialog is shown only when canCommitFragments holds; otherwise a
                        // false result produces no visible feedback.
                        if (canCommitFragments) {
                            BackupDialogFragment().show(childFragmentManager)
                        }
                    }
                }
                is Resource.Failure -> {
                    showToastMsg(getString(R.string.import_notes_error_toast))
                }
            }
        }
    }

    private fun setExportPreference() {
        // The listener always returns true, marking the click as handled even when permission is
        // missing and the work is deferred; a missing "export" key leaves nothing wired.
        findPreference<Preference>("export")?.setOnPreferenceClickListener {
            if (checkPermission(REQUEST_CODE_PERMISSION_EXPORT))
                startExport()
            true
        }
    }

    private fun setImportPreference() {
        findPreference<Preference>("import")?.setOnPreferenceClickListener {
            if (checkPermission(REQUEST_CODE_PERMISSION_IMPORT))
                startImport()
            true
        }
    }

    private fun startExport() {

        // Either option defaults to true when its checkbox cannot be found.
        val withAudio = findPreference<CheckBoxPreference>("export_audio")?.isChecked ?: true
        val withImages = findPreference<CheckBoxPreference>("export_graphics")?.isChecked ?: true
        viewModel.exportNotes(withAudio, withImages)
    }

    private fun checkPermission(requestCode: Int): Boolean {
        // Only the write permission is checked, but both read and write are requested; the request
        // code decides which action resumes later.
        val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        if (!granted)
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), requestCode)
        return granted
    }

    private fun startImport() {
        // While the view model reports busy, no chooser is opened.
        if (viewModel.isBusy()) return
        startActivityForResult(Intent.createChooser(Intent().setType("application/zip").setAction(Intent.ACTION_GET_CONTENT),
                this@BackupPreferencesFragment.getString(R.string.import_picker_title)), REQUEST_CODE_IMPORT)
    }

    // Shares the view model with the host activity.
    private inner class ViewModelStoreProvider : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return requireActivity().viewModelStore
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Nothing resumes unless allPermissionsGranted passes; a denial just ends the flow.
        if (grantResults.allPermissionsGranted()) {
            when (requestCode) {
                REQUEST_CODE_PERMISSION_IMPORT -> startImport()
                REQUEST_CODE_PERMISSION_EXPORT -> startExport()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_IMPORT && resultCode == Activity.RESULT_OK) {
            // A null Intent or a null Uri ends the flow without an import.
            if (data != null) viewModel.importNotes(data.data ?: return)
        }
    }

    companion object {
        /**
         * The three codes only need to differ, so permission results and the picker result can be
         * told apart.
         */
        private const val REQUEST_CODE_PERMISSION_EXPORT = 113
        private const val REQUEST_CODE_PERMISSION_IMPORT = 112
        private const val REQUEST_CODE_IMPORT = 111
    }
}
