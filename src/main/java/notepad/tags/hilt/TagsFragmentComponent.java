/*
 * Declares the single injection entry point that fills a TagsFragment's dependencies.
 */
package notepad.tags.hilt;

import pl.weldevo.notepad.features.addEditNote.tags.presentation.TagsFragment;

public interface TagsFragmentComponent {
    void injectTagsFragment(TagsFragment tagsFragment);

}
