package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import pl.weldevo.notepad.features.home.HomeActivity;

/**
 * The activity component as Hilt's generator writes it: the activity's injection, the view model
 * factory entry points and the fragment component builder. AppComponent.ActivityImpl extends it.
 */
public abstract class ActivityC implements ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    public abstract void injectHomeActivity(HomeActivity activity);
}
