/*
 * Binds the fragment_chat_room layout to typed fields: a ConstraintLayout root with a message
 * input, image buttons, video holders including an org.webrtc SurfaceViewRenderer, two progress
 * bars, a RecyclerView and a nested toolbar. inflate builds the tree from the layout and delegates
 * to bind. bind resolves every child by ID in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find. The toolbar child is not stored as a plain view; bind wraps
 * it in an ElementToolbarBinding, so that class's cast also runs here.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

import org.webrtc.SurfaceViewRenderer;

/**
 * @noinspection ALL
 */
public final class FragmentChatRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same ConstraintLayout object as rootView, since bind casts the root for both fields.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatEditText etxtInputChatMessage;

  @NonNull
  public final AppCompatImageButton ibAddSmile;

  @NonNull
  public final AppCompatImageButton ibSendMessage;

  @NonNull
  public final AppCompatImageButton ibStartVideoChat;

  @NonNull
  public final AppCompatImageButton ivAddPhoto;

  @NonNull
  public final AppCompatImageView ivCancelLocalVideo;

  @NonNull
  public final LinearLayoutCompat llChatPhotosHolder;

  @NonNull
  public final LinearLayout llRemoteVideoHolder;

  @NonNull
  public final LinearLayoutCompat llSmilesHolder;

  @NonNull
  public final RelativeLayout localVideoHolder;

  @NonNull
  public final ProgressBar pbRemoteVideo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlRemoteVideoHolder;

  @NonNull
  public final RecyclerView rvChatHolder;

  @NonNull
  public final LinearLayoutCompat sendTextHolder;

  @NonNull
  public final SurfaceViewRenderer svrLocalVideo;

  /**
   * A nested binding rather than a view; the Toolbar itself is reached through toolbar.getRoot()
   * or toolbar.toolbar.
   */
  @NonNull
  public final ElementToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvTyping;

  private FragmentChatRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatEditText etxtInputChatMessage,
      @NonNull AppCompatImageButton ibAddSmile, @NonNull AppCompatImageButton ibSendMessage,
      @NonNull AppCompatImageButton ibStartVideoChat, @NonNull AppCompatImageButton ivAddPhoto,
      @NonNull AppCompatImageView ivCancelLocalVideo,
      @NonNull LinearLayoutCompat llChatPhotosHolder,
      @NonNull LinearLayout llRemoteVideoHolder, @NonNull LinearLayoutCompat llSmilesHolder,
      @NonNull RelativeLayout localVideoHolder, @NonNull ProgressBar pbRemoteVideo,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rlRemoteVideoHolder,
      @NonNull RecyclerView rvChatHolder, @NonNull LinearLayoutCompat sendTextHolder,
      @NonNull SurfaceViewRenderer svrLocalVideo, @NonNull ElementToolbarBinding toolbar,
      @NonNull AppCompatTextView tvTyping) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.etxtInputChatMessage = etxtInputChatMessage;
    this.ibAddSmile = ibAddSmile;
    this.ibSendMessage = ibSendMessage;
    this.ibStartVideoChat = ibStartVideoChat;
    this.ivAddPhoto = ivAddPhoto;
    this.ivCancelLocalVideo = ivCancelLocalVideo;
    this.llChatPhotosHolder = llChatPhotosHolder;
    this.llRemoteVideoHolder = llRemoteVideoHolder;
    this.llSmilesHolder = llSmilesHolder;
    this.localVideoHolder = localVideoHolder;
    this.pbRemoteVideo = pbRemoteVideo;
    this.progress = progress;
    this.rlRemoteVideoHolder = rlRemoteVideoHolder;
    this.rvChatHolder = rvChatHolder;
    this.sendTextHolder = sendTextHolder;
    this.svrLocalVideo = svrLocalVideo;
    this.toolbar = toolbar;
    this.tvTyping = tvTyping;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, not parent; parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.fragment_chat_room, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced only on
    // this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatRoomBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // A failed lookup leaves the labeled block with id set to the ID just tried. For example, if
    // rv_chat_holder is missing, the thirteen lookups before it have succeeded, id equals
    // R.id.rv_chat_holder, and only that name appears in the exception.
    missingId: {
      // The root cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child is present.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.etxt_input_chat_message;
      AppCompatEditText etxtInputChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (etxtInputChatMessage == null) {
        break missingId;
      }

      id = R.id.ibAddSmile;
      AppCompatImageButton ibAddSmile = ViewBindings.findChildViewById(rootView, id);
      if (ibAddSmile == null) {
        break missingId;
      }

      id = R.id.ib_send_message;
      AppCompatImageButton ibSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (ibSendMessage == null) {
        break missingId;
      }

      id = R.id.ib_start_video_chat;
      AppCompatImageButton ibStartVideoChat = ViewBindings.findChildViewById(rootView, id);
      if (ibStartVideoChat == null) {
        break missingId;
      }

      id = R.id.iv_add_photo;
      AppCompatImageButton ivAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhoto == null) {
        break missingId;
      }

      id = R.id.iv_cancel_local_video;
      AppCompatImageView ivCancelLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelLocalVideo == null) {
        break missingId;
      }

      id = R.id.ll_chat_photos_holder;
      LinearLayoutCompat llChatPhotosHolder = ViewBindings.findChildViewById(rootView, id);
      if (llChatPhotosHolder == null) {
        break missingId;
      }

      id = R.id.ll_Remote_video_holder;
      LinearLayout llRemoteVideoHolder = ViewBindings.findChildViewById(rootView, id);
      if (llRemoteVideoHolder == null) {
        break missingId;
      }

      id = R.id.ll_smiles_holder;
      LinearLayoutCompat llSmilesHolder = ViewBindings.findChildViewById(rootView, id);
      if (llSmilesHolder == null) {
        break missingId;
      }

      id = R.id.localVideoHolder;
      RelativeLayout localVideoHolder = ViewBindings.findChildViewById(rootView, id);
      if (localVideoHolder == null) {
        break missingId;
      }

      id = R.id.pbRemoteVideo;
      ProgressBar pbRemoteVideo = ViewBindings.findChildViewById(rootView, id);
      if (pbRemoteVideo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlRemoteVideoHolder;
      RelativeLayout rlRemoteVideoHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlRemoteVideoHolder == null) {
        break missingId;
      }

      id = R.id.rv_chat_holder;
      RecyclerView rvChatHolder = ViewBindings.findChildViewById(rootView, id);
      if (rvChatHolder == null) {
        break missingId;
      }

      id = R.id.sendTextHolder;
      LinearLayoutCompat sendTextHolder = ViewBindings.findChildViewById(rootView, id);
      if (sendTextHolder == null) {
        break missingId;
      }

      id = R.id.svrLocalVideo;
      // The view under this ID must really be a SurfaceViewRenderer; any other type fails the
      // assignment with ClassCastException, not with the missing-ID message.
      SurfaceViewRenderer svrLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (svrLocalVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View, because it is handed to ElementToolbarBinding.bind rather than
      // stored directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind casts this view to Toolbar, so a non-Toolbar view here throws
      // ClassCastException. tv_typing is looked up only after this succeeds.
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      id = R.id.tv_typing;
      AppCompatTextView tvTyping = ViewBindings.findChildViewById(rootView, id);
      if (tvTyping == null) {
        break missingId;
      }

      // binding_toolbar, not the raw toolbar view, fills the toolbar field.
      return new FragmentChatRoomBinding((ConstraintLayout) rootView, clRoot, etxtInputChatMessage,
          ibAddSmile, ibSendMessage, ibStartVideoChat, ivAddPhoto, ivCancelLocalVideo,
          llChatPhotosHolder, llRemoteVideoHolder, llSmilesHolder, localVideoHolder, pbRemoteVideo,
          progress, rlRemoteVideoHolder, rvChatHolder, sendTextHolder, svrLocalVideo,
          binding_toolbar, tvTyping);
    }
    // Converts the int ID left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
