package preferences;

public interface PreferenceComponent {
  /**
   * Fills the members of a NoteBackgroundColorPickerDialog; RewardBindingHiltFragment calls this once, on
   * attach.
   */
  void injectNoteBackgroundColorPickerDialog(NoteBackgroundColorPickerDialog noteBackgroundColorPickerDialog);
}
