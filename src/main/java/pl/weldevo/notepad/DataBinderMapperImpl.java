/*
 * Maps an inflated view to its data-binding class. getDataBinder turns the layout resource id into
 * a small index through LAYOUT_IDS, reads the view's tag, and constructs the binding whose
 * expected tag matches. An unmapped layout id yields null, a mapped layout with no tag throws
 * RuntimeException, and a wrong tag throws IllegalArgumentException. The View-array overload
 * handles only dialog_bottom_header_basic. collectDependencies adds the base adapters mapper, and
 * convertBrIdToString and getLayoutId return fixed values.
 */
package pl.weldevo.notepad;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.BackTitleBinding;
import app.ui.binding.BackgroundPickerBinding;
import app.ui.binding.CalendarFragmentBinding;
import app.ui.binding.CalendarHeaderBinding;
import app.ui.binding.CategoryManagerBinding2;
import app.ui.binding.ChevronItemBinding;
import app.ui.binding.ColorItemBindingImpl;
import app.ui.binding.CustomizeSelrenixBinding;
import app.ui.binding.CustomizeListBinding;
import app.ui.binding.DialogBottomAppThemePickerBindingImpl;
import app.ui.binding.DialogBottomLayoutPickerBindingImpl;
import app.ui.binding.DialogCustomizeColorBinding;
import app.ui.binding.DrawingBindingImpl;
import app.ui.binding.FragmentBackupBindingImpl;
import app.ui.binding.FragmentCustomizeBindingImpl;
import app.ui.binding.FragmentTabsBindingImpl;
import app.ui.binding.PinSettingsBindingImpl;
import app.ui.binding.RadioItemBinding;
import app.ui.binding.RadioOptionBinding;
import app.ui.binding.RewardBinding;
import app.ui.binding.RewardFragmentBinding;
import app.ui.binding.SettingValueBindingImpl;
import app.ui.binding.StickerEmojiPickerBinding;
import app.ui.binding.SummaryBinding;
import app.ui.binding.TagsDialogBinding;
import app.ui.binding.TagsDialogFullBinding;
import app.ui.binding.TextBinding;
import app.ui.binding.TextFormatDialogBinding;
import app.ui.binding.ThemeDialogBinding;
import app.ui.binding.TitleBinding;
import app.ui.binding.ToolbarTitleBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the indexes used by the switches below
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(30);

  static {
    // Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
    // mean the layout is not one handled here.
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.dialog_bottom_app_theme_picker, 1);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.dialog_bottom_color_picker, 2);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.dialog_bottom_header_basic, 3);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.dialog_bottom_layout_picker, 4);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.dialog_bottom_light_picker, 5);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.dialog_bottom_tags, 6);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.dialog_reward_earned, 7);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.fragment_background_picker, 8);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.fragment_backup, 9);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.fragment_calendar, 10);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.fragment_category_manager, 11);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.fragment_customization, 12);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.fragment_drawing, 13);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.fragment_selrenix, 14);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.fragment_pin_settings, 15);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.fragment_reminder_manager, 16);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.fragment_reward, 17);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.fragment_sticker_emoji_picker, 18);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.fragment_widget, 19);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.item_customize_action, 20);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.item_customize_color, 21);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.item_customize_setting, 22);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.item_customize_subtitle, 23);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.item_customize_switch, 24);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.item_premium_offer_button, 25);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.item_radio_button, 26);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.item_text_mods, 27);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.toolbar_calendar, 28);
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.toolbar_default, 29);
    // The 30 entries fill the capacity given when the array was created, and their indexes must
    // match the case labels in both getDataBinder methods.
    LAYOUT_IDS.put(pl.weldevo.notepad.R.layout.toolbar_with_menu, 30);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returns a one-element list holding the base adapters library's mapper, so bindings defined
    // there are looked up through that mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, passing R.layout.fragment_backup gives 9 and goes to case 9, while an unrelated
    // layout id gives 0 and falls through to return null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view from a mapped layout that carries no tag cannot be matched to any variant, so it
      // fails at once instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case compares the tag with a string of the form layout/name_0; a tag from any
          // other layout, or a different resource folder, reaches the throw.
          if ("layout/dialog_bottom_app_theme_picker_0".equals(tag)) {
            return new DialogBottomAppThemePickerBindingImpl(component, view);
          }
          // A mismatched tag means the view did not come from the layout id passed in, so it
          // raises an error rather than build the wrong binding.
          throw new IllegalArgumentException("The tag for dialog_bottom_app_theme_picker is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/dialog_bottom_color_picker_0".equals(tag)) {
            return new DialogCustomizeColorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_color_picker is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/dialog_bottom_header_basic_0".equals(tag)) {
            // TitleBinding is built from a View array, so the single view is wrapped in a
            // one-element array; the array overload below builds the same class.
            return new TitleBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_header_basic is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/dialog_bottom_layout_picker_0".equals(tag)) {
            return new DialogBottomLayoutPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_layout_picker is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/dialog_bottom_light_picker_0".equals(tag)) {
            return new ThemeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_light_picker is invalid. Received: " + tag);
        }
        case  6: {
          // The tag decides which of two classes is built: the layout-large tag gives
          // TagsDialogBinding and the default layout tag gives TagsDialogFullBinding.
          if ("layout-large/dialog_bottom_tags_0".equals(tag)) {
            return new TagsDialogBinding(component, view);
          }
          if ("layout/dialog_bottom_tags_0".equals(tag)) {
            return new TagsDialogFullBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_tags is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/dialog_reward_earned_0".equals(tag)) {
            return new RewardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reward_earned is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_background_picker_0".equals(tag)) {
            return new BackgroundPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_background_picker is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_backup_0".equals(tag)) {
            return new FragmentBackupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_backup is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_calendar_0".equals(tag)) {
            return new CalendarFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_category_manager_0".equals(tag)) {
            return new CategoryManagerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_manager is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_customization_0".equals(tag)) {
            return new FragmentCustomizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customization is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_drawing_0".equals(tag)) {
            return new DrawingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drawing is invalid. Received: " + tag);
        }
        case  14: {
          // fragment_selrenix is bound to CustomizeSelrenixBinding; renaming either the layout or
          // the class means updating this tag check and LAYOUT_IDS together.
          if ("layout/fragment_selrenix_0".equals(tag)) {
            return new CustomizeSelrenixBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_selrenix is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_pin_settings_0".equals(tag)) {
            return new PinSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pin_settings is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_reminder_manager_0".equals(tag)) {
            // Here the binding class name differs from the layout name (fragment_reminder_manager
            // maps to FragmentTabsBindingImpl), so the mapping cannot be inferred from names.
            return new FragmentTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reminder_manager is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_reward_0".equals(tag)) {
            return new RewardFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_sticker_emoji_picker_0".equals(tag)) {
            return new StickerEmojiPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sticker_emoji_picker is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_widget_0".equals(tag)) {
            // fragment_widget maps to CustomizeListBinding, another pairing visible only in this
            // switch.
            return new CustomizeListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_widget is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/item_customize_action_0".equals(tag)) {
            return new ChevronItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customize_action is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/item_customize_color_0".equals(tag)) {
            return new ColorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customize_color is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/item_customize_setting_0".equals(tag)) {
            return new SummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customize_setting is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/item_customize_subtitle_0".equals(tag)) {
            return new TextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customize_subtitle is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/item_customize_switch_0".equals(tag)) {
            return new SettingValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customize_switch is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/item_premium_offer_button_0".equals(tag)) {
            // item_premium_offer_button is bound with RadioOptionBinding; the tag check still uses
            // the layout name.
            return new RadioOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_premium_offer_button is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/item_radio_button_0".equals(tag)) {
            return new RadioItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_radio_button is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/item_text_mods_0".equals(tag)) {
            // item_text_mods maps to TextFormatDialogBinding even though the layout's name says
            // item.
            return new TextFormatDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_text_mods is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/toolbar_calendar_0".equals(tag)) {
            return new CalendarHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_calendar is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/toolbar_default_0".equals(tag)) {
            return new BackTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_default is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/toolbar_with_menu_0".equals(tag)) {
            return new ToolbarTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_with_menu is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from LAYOUT_IDS; null means this mapper has no binding
    // for them.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so the tag lookup below never
    // indexes an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views in the array are passed to the
      // binding unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Case 3 is the only one here, so every other mapped layout falls out of the switch and
      // returns null from this overload.
      switch(localizedLayoutId) {
        case  3: {
          if ("layout/dialog_bottom_header_basic_0".equals(tag)) {
            return new TitleBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_header_basic is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR id is resolved by this mapper, so null is returned for every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, so no layout id can be recovered from a tag through this mapper.
    return 0;
  }
}
