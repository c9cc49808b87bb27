/*
 * Runs field injection at most once per instance: the injected flag, set before the call, stops
 * any later inject() from reaching the component, which receives this instance cast to
 * ArchiveFragment.
 */
package pl.weldevo.notepad.features.archive.presentation;

import app.di.FragmentC;

import dagger.hilt.internal.UnsafeCasts;

import pl.weldevo.notepad.features.archive.viewModel.BaseArchiveViewModel;

public abstract class Hilt_ArchiveFragment<VM extends BaseArchiveViewModel> extends ArchiveNotesListFragment<VM> {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FragmentC) generatedComponent()).injectArchiveFragment((ArchiveFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
