/*
 * Concrete data binding for the fragment_selrenix screen that wires three included layouts and a
 * RecyclerView and fills their texts from string resources. The constructor maps the view tree
 * into a five-slot array, passes slots 1 to 4 to the base class, registers the three included
 * bindings as contained and marks everything dirty. executeBindings takes and clears the dirty
 * flags under the lock, sets the switch value, subtitle text and toolbar title only when bit 0x10
 * is set, then runs each included binding's pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;

public class CustomizeSelrenixBinding extends SelrenixBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot indices: 0 is the root, 1 the toolbar, 2 the switch item and 3 the subtitle item, all
    // included into slot 0, and 4 the RecyclerView found by id; the size 5 matches the count given
    // to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"toolbar_default", "item_customize_switch", "item_customize_subtitle"},
        new int[] {1, 2, 3},
        new int[] {R.layout.toolbar_default, R.layout.item_customize_switch, R.layout.item_customize_subtitle});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerView, 4);
  }
  @NonNull
  private final ConstraintLayout rootLayout;

  public CustomizeSelrenixBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private CustomizeSelrenixBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields are declared to the base, but onFieldChange returns false for every
    // field, so no observed change marks this binding dirty.
    super(bindingComponent, root, 3
        , (SettingValueBinding) bindings[2]
        , (RecyclerView) bindings[4]
        , (TextBindingBase) bindings[3]
        , (ToolbarDefaultBinding) bindings[1]
        );
    setContainedBinding(this.switchItem);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag data binding placed on the root for mapping; setRootTag below then links the
    // root view to this binding.
    this.rootLayout.setTag(null);
    setContainedBinding(this.subtitleItem);
    setContainedBinding(this.toolbarItem);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the only flag this binding tests, so invalidateAll forces the three texts to be
        // set again on the next pass, and each included binding is invalidated too.
        mDirtyFlags = 0x10L;
    }
    toolbarItem.invalidateAll();
    switchItem.invalidateAll();
    subtitleItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbarItem.hasPendingBindings()) {
        return true;
    }
    if (switchItem.hasPendingBindings()) {
        return true;
    }
    if (subtitleItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a rebind requested while bindings run sets flags
    // for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // the static texts are only set on a full rebind
    if ((dirtyFlags & 0x10L) != 0) {
        this.switchItem.setValue(getRoot().getResources().getString(R.string.customize_selrenix_show));
        this.subtitleItem.setText(getRoot().getResources().getString(R.string.customize_selrenix_pick));
        this.toolbarItem.setTitle(getRoot().getResources().getString(R.string.customize_selrenix));
    }
    executeBindingsOn(toolbarItem);
    executeBindingsOn(switchItem);
    executeBindingsOn(subtitleItem);
  }
  /**
   * The initializer runs after the super constructor and before the constructor body, whose
   * invalidateAll then narrows the flags to 0x10.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
