/*
 * Declares the member-injection call that fills a NotesLayoutPickerDialog's dependencies.
 */
package preferences;

public interface SettingsComponent {
  void injectNotesLayoutPickerDialog(NotesLayoutPickerDialog notesLayoutPickerDialog);
}
