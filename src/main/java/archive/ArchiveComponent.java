/*
 * Declares the member-injection call that fills an ArchiveNotesListFragment's dependencies.
 */
package archive;

import pl.weldevo.notepad.features.archive.presentation.ArchiveNotesListFragment;

public interface ArchiveComponent {
  void injectArchiveNotesListFragment(ArchiveNotesListFragment archiveNotesListFragment);
}
