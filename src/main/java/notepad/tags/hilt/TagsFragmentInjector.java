/*
 * Sets a TagsFragment's keyboardHelper field to the supplied Counter; one static method, no state.
 */
package notepad.tags.hilt;

import pl.weldevo.notepad.features.addEditNote.tags.presentation.TagsFragment;

import counter.Counter;

public final class TagsFragmentInjector {
    public static void injectPresenter(TagsFragment fragment, Counter presenter) {
        fragment.keyboardHelper = presenter;
    }
}
