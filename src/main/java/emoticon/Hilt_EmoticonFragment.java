/*
 * Gives EmoticonFragment its DI setup as a DialogFragment base backed by one shared
 * HiltFragmentSupport. The helper provides the component, and wraps the context and the layout
 * inflater the fragment uses. After the superclass onAttach, either overload asks the helper to
 * attach and injects only on true. View models get a factory that DefaultViewModelFactories builds
 * around the superclass one.
 */
package emoticon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.FragmentC;
import app.di.HiltFragmentSupport;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.fragment.app.DialogFragment;

public abstract class Hilt_EmoticonFragment extends DialogFragment implements GeneratedComponentManager<Object> {
  private final HiltFragmentSupport hilt = new HiltFragmentSupport(this);

  @Override
  public final Object generatedComponent() {
    return hilt.generatedComponent();
  }

  @Override
  public Context getContext() {
    return hilt.getContext(super.getContext());
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Passes this instance, cast to EmoticonFragment, to FragmentC's members injector.
   */
  protected void inject() {
    ((FragmentC) generatedComponent()).injectEmoticonFragment((EmoticonFragment) UnsafeCasts.unsafeCast(this));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (hilt.attach(super.getContext())) inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return hilt.layoutInflater(super.onGetLayoutInflater(savedInstanceState));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The Activity overload passes the activity as well as the superclass context to attach.
    if (hilt.attach(activity, super.getContext())) inject();
  }
}
