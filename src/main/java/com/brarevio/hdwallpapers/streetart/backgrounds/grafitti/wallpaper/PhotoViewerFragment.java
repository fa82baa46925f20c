/*
 * Stores path, title, caption and caption visibility in the arguments bundle, so the system
 * restores them when it recreates the fragment. The ImageLoader is passed in directly; after
 * recreation it is missing and is fetched from the singleton in onCreateView. While a background
 * load is pending, the photo's tag holds its path, following ImageLoader's rule.
 * setCaptionsVisible writes the new state into the arguments first, so a page whose view is not
 * yet created, or is rebuilt later, starts in the current state.
 */
package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo full-screen with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Not kept in the bundle, so it is null after the system recreates the fragment.
     */
    private ImageLoader loader;
    /**
     * Non-null only between onCreateView and onDestroyView; setCaptionsVisible uses this to decide
     * whether there is a view to change.
     */
    private View captionPanel;

    /**
     * The only way to get valid arguments; a fragment built otherwise has null arguments, and
     * onCreateView and setCaptionsVisible would fail.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionsVisible, ImageLoader loader) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ImageView photo = view.findViewById(R.id.photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);
        // A long press opens the activity's context menu (wallpaper, share).
        registerForContextMenu(photo);
        if (loader == null) {
            loader = ImageLoader.getInstance(inflater.getContext());
        }
        String path = args.getString(ARG_PATH);
        // Set before load, so a background decode that finishes quickly still finds a matching
        // tag.
        photo.setTag(path);
        BitmapDrawable drawable = loader.load(path, new ImageLoadRequest(photo, path));
        // Cache hit: show the image now and clear the tag, the same end state the background path
        // leaves.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view's panel, so later caption changes only update the arguments.
        captionPanel = null;
    }

    public void setCaptionsVisible(final boolean visible, boolean animate) {
        // Saved first, so the state survives even when no view exists yet.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel == null) {
            return;
        }
        // Cancelling drops a pending fade-out's end action, because withEndAction does not run on
        // cancel. A hide that is interrupted by a show therefore does not leave the panel GONE.
        captionPanel.animate().cancel();
        if (!animate) {
            // Resets any partial alpha left by a cancelled fade.
            captionPanel.setAlpha(1f);
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            // Starts transparent so the fade-in is visible even if the panel was already showing.
            captionPanel.setAlpha(0f);
            captionPanel.setVisibility(View.VISIBLE);
            captionPanel.animate().alpha(1f);
        } else {
            // Captured locally because onDestroyView may null captionPanel before the end action
            // runs.
            final View panel = captionPanel;
            panel.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    panel.setVisibility(View.GONE);
                    // Leaves the hidden panel fully opaque, the same state the non-animated path
                    // sets.
                    panel.setAlpha(1f);
                }
            });
        }
    }
}
