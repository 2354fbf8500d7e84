/*
 * Holds typed references to the views of the activity_chat layout, so callers avoid repeated
 * findViewById calls. Both inflate overloads load that layout and hand the root to bind. bind
 * looks up every required child by id and builds the holder only when all of them are present; the
 * first missing view aborts with a NullPointerException that names its resource. The root must be
 * a ConstraintLayout, and it is exposed both through getRoot and through the rootLayout field.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.base.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatRecyclerview;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final EditText edtText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final ConstraintLayout sendMessageLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  private ActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatRecyclerview, @NonNull ImageButton closeButton,
      @NonNull EditText edtText, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageButton sendButton, @NonNull ConstraintLayout sendMessageLayout,
      @NonNull TextView title, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.chatRecyclerview = chatRecyclerview;
    this.closeButton = closeButton;
    this.edtText = edtText;
    this.rootLayout = rootLayout;
    this.sendButton = sendButton;
    this.sendMessageLayout = sendMessageLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters; attaching
    // happens by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just tried,
    // so the error names the first missing view in lookup order. For example, if close_button is
    // absent, the message carries the resource name of R.id.close_button.
    missingId: {
      id = R.id.chat_recyclerview;
      // findChildViewById searches the views beneath rootView but not rootView itself, so the root
      // can never be found this way.
      RecyclerView chatRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerview == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.edt_text;
      EditText edtText = ViewBindings.findChildViewById(rootView, id);
      if (edtText == null) {
        break missingId;
      }

      // The root serves as rootLayout and is taken by cast rather than by lookup; a root of
      // another type fails here with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_message_layout;
      ConstraintLayout sendMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityChatBinding((ConstraintLayout) rootView, chatRecyclerview, closeButton,
          edtText, rootLayout, sendButton, sendMessageLayout, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
