/*
 * Binds a chat row layout with a ConstraintLayout root, holding a nested ConstraintLayout plus
 * message and time text views. inflate builds the row, attaches it only on request, and then calls
 * bind. bind finds the three children by ID in order and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.base.R;

public final class ItemChatLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID among the root's descendants, so it is a separate view from rootView and must
   * carry its own ID in the layout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textMessagetime;

  private ItemChatLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView textMessage,
      @NonNull TextView textMessagetime) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.textMessage = textMessage;
    this.textMessagetime = textMessagetime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's layout_ attributes produce no LayoutParams. A list adapter would
    // normally call the three-argument overload with its parent instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps `root` as the row itself for bind. Attaching during inflation would
    // return the parent.
    View root = inflater.inflate(R.layout.item_chat_left, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // A break keeps the ID that failed. For example, if textMessage is missing, the exception
    // names textMessage and textMessagetime is never searched.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textMessagetime;
      TextView textMessagetime = ViewBindings.findChildViewById(rootView, id);
      if (textMessagetime == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw a ClassCastException.
      return new ItemChatLeftBinding((ConstraintLayout) rootView, constraintLayout, textMessage,
          textMessagetime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
