/*
 * Binds a voice-call layout whose root is a ConstraintLayout. It holds title and subtitle texts,
 * connect and disconnect image buttons, and a nested ConstraintLayout. inflate builds the layout,
 * attaches it only on request, and calls bind. bind checks four children, takes the root itself as
 * an alias, and then checks the nested layout. It throws a NullPointerException naming the first
 * child ID it fails to find.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.base.R;

public final class IkeaVoiceCallLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callSubtitleText;

  @NonNull
  public final TextView callTitleText;

  @NonNull
  public final ImageButton connectAgent;

  @NonNull
  public final ImageButton disconnectAgent;

  /**
   * The same instance as rootView. bind casts the root instead of searching, so this field can
   * never be a missing view.
   */
  @NonNull
  public final ConstraintLayout ikeaCallLayout;

  /**
   * A nested ConstraintLayout found among the root's descendants by ID, so unlike the field above
   * it is a different view from the root.
   */
  @NonNull
  public final ConstraintLayout voiceLayout;

  private IkeaVoiceCallLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callSubtitleText, @NonNull TextView callTitleText,
      @NonNull ImageButton connectAgent, @NonNull ImageButton disconnectAgent,
      @NonNull ConstraintLayout ikeaCallLayout, @NonNull ConstraintLayout voiceLayout) {
    this.rootView = rootView;
    this.callSubtitleText = callSubtitleText;
    this.callTitleText = callTitleText;
    this.connectAgent = connectAgent;
    this.disconnectAgent = disconnectAgent;
    this.ikeaCallLayout = ikeaCallLayout;
    this.voiceLayout = voiceLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IkeaVoiceCallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes yield no LayoutParams until the caller
    // attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IkeaVoiceCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps `root` as the call layout itself. Attaching here would hand bind
    // the parent instead.
    View root = inflater.inflate(R.layout.ikea_voice_call_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IkeaVoiceCallLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // Each break leaves `id` on the child that was not found. For example, if connect_agent is
    // absent, disconnect_agent and voice_layout are never searched, and connect_agent is the name
    // reported.
    missingId: {
      id = R.id.call_subtitle_text;
      TextView callSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (callSubtitleText == null) {
        break missingId;
      }

      id = R.id.call_title_text;
      TextView callTitleText = ViewBindings.findChildViewById(rootView, id);
      if (callTitleText == null) {
        break missingId;
      }

      id = R.id.connect_agent;
      ImageButton connectAgent = ViewBindings.findChildViewById(rootView, id);
      if (connectAgent == null) {
        break missingId;
      }

      id = R.id.disconnect_agent;
      ImageButton disconnectAgent = ViewBindings.findChildViewById(rootView, id);
      if (disconnectAgent == null) {
        break missingId;
      }

      // The alias is taken between lookups, so a root that is not a ConstraintLayout throws a
      // ClassCastException here before voice_layout is checked.
      ConstraintLayout ikeaCallLayout = (ConstraintLayout) rootView;

      id = R.id.voice_layout;
      ConstraintLayout voiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceLayout == null) {
        break missingId;
      }

      return new IkeaVoiceCallLayoutBinding((ConstraintLayout) rootView, callSubtitleText,
          callTitleText, connectAgent, disconnectAgent, ikeaCallLayout, voiceLayout);
    }
    // `id` still holds the last ID tried, and that is the only one named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
