/*
 * Concrete data binding for the PIN settings layout. Its static tables tell mapBindings where each
 * view lands in a nine-slot array: slot 0 is the ConstraintLayout root, slot 1 the included
 * toolbar binding, and slots 2 to 8 the views keyed by ID. The constructor casts those slots into
 * the base-class fields. A single dirty bit, 0x4, drives the one binding, the toolbar title, which
 * executeBindings sets from a string resource before running the toolbar's own bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public class PinSettingsBindingImpl extends FragmentPinSettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static  {
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    // Declares that the view at index 0 includes toolbar_default, bound into slot 1.
    sIncludes.setIncludes(0, 
      new String[] {"toolbar_default"},
      new int[] {1},
      new int[] {R.layout.toolbar_default});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.change_pin_code, 2);
    sViewsWithIds.put(R.id.add_pin_code, 3);
    sViewsWithIds.put(R.id.add_password_hint, 4);
    sViewsWithIds.put(R.id.fingerprint_switch, 5);
    sViewsWithIds.put(R.id.app_lock_radio_group, 6);
    sViewsWithIds.put(R.id.app_lock_radio_btn, 7);
    sViewsWithIds.put(R.id.lock_notes_radio_btn, 8);
  }

  // views
  private final ConstraintLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public PinSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count of nine must match the slots used by sIncludes and the highest index, 8, in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private PinSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (TextView) bindings[4]
      , (TextView) bindings[3]
      , (RadioButton) bindings[7]
      , (RadioGroup) bindings[6]
      , (TextView) bindings[2]
      , (SwitchCompat) bindings[5]
      , (RadioButton) bindings[8]
      , (ToolbarDefaultBinding) bindings[1]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbar);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x4 is used, so this marks the toolbar title for rebinding. The toolbar is
      // invalidated too, so that its own bindings rerun.
      mDirtyFlags = 0x4L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so an invalidateAll after this point
      // schedules a fresh pass instead of being lost. For example, after construction the copy is
      // 0x4 and the title is set. A later pass with no new invalidation sees 0 and only runs the
      // toolbar's bindings.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x4L) != 0) {
      {
        toolbar.setTitle(getRoot().getResources().getString(R.string.menu_pin));
      }
    }
    executeBindingsOn(toolbar);
  }
}
