package archive;

import pl.weldevo.notepad.features.archive.presentation.ArchiveContentFragment;

public interface ArchiveComponent {
  /**
   * Fills the fragment's members; the archive base calls this once, on attach.
   */
  void injectArchiveContentFragment(ArchiveContentFragment archiveContentFragment);
}
