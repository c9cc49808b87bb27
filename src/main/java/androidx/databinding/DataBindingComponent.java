package androidx.databinding;

/**
 * The interface the data binding compiler generates for an app's binding adapters. The app's
 * bindings declare no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
