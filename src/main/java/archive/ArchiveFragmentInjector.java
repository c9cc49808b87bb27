/*
 * Declares the member-injection call that fills an ArchiveFragment's dependencies.
 */
package archive;

import pl.weldevo.notepad.features.archive.presentation.ArchiveFragment;

public interface ArchiveFragmentInjector {
  void injectArchiveFragment(ArchiveFragment archiveFragment);
}
