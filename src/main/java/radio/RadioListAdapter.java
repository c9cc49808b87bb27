/*
 * Displays RadioItems as radio buttons in a RecyclerView and tracks one selection. The constructor
 * picks the first item marked selected. onBindViewHolder checks that item's button, remembers it
 * as checkedButton and attaches one shared listener. When a button is checked, the listener reads
 * the position from its tag, makes that item selectedItem and unchecks the button recorded before.
 * getSelectedText returns the text of selectedItem.
 */
package radio;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import res.Colors;
import res.Ids;
import res.Layouts;

import java.util.ArrayList;

/**
 * Shows a list of {@link RadioItem}s as radio buttons of which only one can be checked.
 */
@Deprecated
public class RadioListAdapter extends RecyclerView.Adapter<RadioListAdapter.RadioViewHolder> {

   public static class RadioViewHolder extends RecyclerView.ViewHolder {
      public AppCompatRadioButton radioButton;
      private final View rootView;

      public RadioViewHolder(final View view) {
         super(view);
         radioButton = view.findViewById(Ids.radioButton);
         rootView = view;
      }

      public void bind(final RadioItem item, final boolean checked, final Typeface typeface) {
         // The listener is removed first so that setting the rebound state on a recycled button
         // cannot run the shared listener and alter the selection.
         radioButton.setOnCheckedChangeListener(null);
         radioButton.setChecked(checked);
         radioButton.setText(item.getLabel());
         radioButton.setTypeface(typeface);
         radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
         // The first state set, not checked, maps to radioUnchecked, and the checked state maps to
         // radioChecked.
         final ColorStateList colorStateList = new ColorStateList(new int[][] {{-android.R.attr.state_checked}, {android.R.attr.state_checked}}, new int[] {rootView.getResources().getColor(Colors.radioUnchecked), rootView.getResources().getColor(Colors.radioChecked)});
         androidx.core.widget.c_2.d(radioButton, colorStateList);
      }
   }

   private RadioButton checkedButton;
   private final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
         // The tag is the adapter position set in onBindViewHolder.
         final int pos = (int) buttonView.getTag();
         // Only a check changes selectedItem; unchecking a button leaves it in place.
         if (isChecked) {
            selectedItem = items.get(pos);
         }
         if (checkedButton == null) {
            checkedButton = (RadioButton) buttonView;
         }
         else if (pos != (int) checkedButton.getTag()) {
            checkedButton.setChecked(false);
            checkedButton = (RadioButton) buttonView;
         }
      }
   };
   private final ArrayList<RadioItem> items;
   private final Typeface typeface;

   private RadioItem selectedItem;

   public RadioListAdapter(final ArrayList<RadioItem> items, final Typeface typeface) {
      this.typeface = typeface;
      this.items = items;
      // The item marked selected is the selection until another is checked.
      for (final RadioItem item : items) {
         if (item.isSelected()) {
            selectedItem = item;
            break;
         }
      }
   }

   @Override public int getItemCount() { return items.size(); }

   /**
    * The id comes from the item's hashCode, so items with equal hashes get equal ids.
    */
   @Override public long getItemId(int position) { return items.get(position).hashCode(); }

   /** @return Returns the text of the selected item otherwise NULL. */
   public String getSelectedText() {
      // Returns null until some item has been checked or marked selected.
      if (selectedItem != null) return selectedItem.getText();
      return null;
   }

   @Override public void onBindViewHolder(final RadioViewHolder holder, final int position) {
      final RadioItem item = items.get(position);
      holder.bind(item, item == selectedItem, typeface);
      // The tag and listener are set after bind, so the listener sees the new position and binding
      // fires nothing.
      holder.radioButton.setTag(position);
      if (item == selectedItem) {
         // A recycled holder showing the selected item becomes the button to uncheck when another
         // is checked.
         checkedButton = holder.radioButton;
      }
      holder.radioButton.setOnCheckedChangeListener(checkListener);
   }

   @Override public RadioViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
      final View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.radioItem, parent, false);
      return new RadioViewHolder(view);
   }
}
