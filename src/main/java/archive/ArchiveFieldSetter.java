/*
 * Writes a PinNavigationManager straight into an ArchiveNotesListFragment's field, replacing any
 * earlier value, with no null check.
 */
package archive;

import app.talrivio.PinNavigationManager;

import pl.weldevo.notepad.features.archive.presentation.ArchiveNotesListFragment;

public final class ArchiveFieldSetter {
  public static void assign(ArchiveNotesListFragment<?> instance, PinNavigationManager pinNavigationManager) {
    instance.pinNavigationManager = pinNavigationManager;
  }
}
