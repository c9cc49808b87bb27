/*
 * Injection entry point that the fragment's generated component is cast to in
 * RecordingsFragmentBase.inject.
 */
package recordings.base;

import pl.weldevo.notepad.features.recordings.presentation.RecordingsFragment;

public interface RecordingsFragmentInjector {
    void injectRecordingsFragment(RecordingsFragment recordingsFragment);
}
