/*
 * Inflates or wraps the drive file list dialog layout, a LinearLayout holding a label and a
 * RecyclerView. bind finds both children by id and throws a NullPointerException naming the first
 * one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DriveFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filesLabel;

  @NonNull
  public final RecyclerView filesList;

  private DriveFileListBinding(@NonNull LinearLayout rootView, @NonNull TextView filesLabel,
      @NonNull RecyclerView filesList) {
    this.rootView = rootView;
    this.filesLabel = filesLabel;
    this.filesList = filesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriveFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind sees the layout's own root; it is added to parent only
    // when requested, and parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_fragment_drive_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriveFileListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.files_label;
      TextView filesLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filesLabel == null) {
        break missingId;
      }

      // The RecyclerView is looked up under the id list, so an error for it names list rather than
      // the field name filesList.
      id = R.id.list;
      RecyclerView filesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filesList == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is another
      // type.
      return new DriveFileListBinding((LinearLayout) rootView, filesLabel, filesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
