/*
 * Shows a list of images full screen in a horizontal RecyclerView pager that is built in code,
 * with no layout file. newInstance fills the images, the optional thumbnails and the start index.
 * onCreate closes a viewer whose image list is empty, onCreateView builds the pager, and open
 * shows the dialog through a fragment manager. Each page is an ImageView that Glide loads. The
 * adapter reads mImages and mThumbs directly, so newInstance must fill them before the view is
 * built.
 */
package com.ss.android.application.article.largeimage;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bytedance.i18n.business.largeimage.service.LargeImageViewer;
import com.ss.android.framework.image.ImageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The large-image viewer: the images full screen, one page each (swiped sideways), opening at the
 * index given; each shows its thumbnail until the full image is loaded. A tap closes the viewer.
 */
public class LargeImageDialog extends DialogFragment implements LargeImageViewer {

    public static final String TAG = "LargeImageDialog";

    /**
     * Starts empty, so onCreate can tell apart a viewer that newInstance never filled.
     */
    private List<ImageInfo> mImages = Collections.emptyList();
    private List<ImageInfo> mThumbs;
    private int mIndex;
    /** The screen that shows this viewer, told of its actions; null until one is set. */
    private LargeImageHost mHost;

    /**
     * Copies imgList, so later changes to the caller's list do not reach the pager. thumbList is
     * kept as passed and may be null or shorter than the images. index is clamped only when the
     * view is built.
     */
    public static LargeImageDialog newInstance(List<ImageInfo> imgList, List<ImageInfo> thumbList, int index) {
        LargeImageDialog dialog = new LargeImageDialog();
        dialog.mImages = new ArrayList<>(imgList);
        dialog.mThumbs = thumbList;
        dialog.mIndex = index;
        return dialog;
    }

    /** Whether a large-image viewer shows in fm. */
    public static boolean isShowing(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            // A viewer that is still in the list but no longer added does not count.
            if (fragment instanceof LargeImageDialog && fragment.isAdded()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The images are not kept across a recreation: a viewer that comes back empty closes.
        if (mImages.isEmpty()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView pager = new RecyclerView(inflater.getContext());
        pager.setBackgroundColor(Color.BLACK);
        pager.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        // The snap helper settles each swipe on a single page.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap anywhere on a page closes the viewer.
                image.setOnClickListener(v -> dismiss());
                return new RecyclerView.ViewHolder(image) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView image = (ImageView) holder.itemView;
                RequestBuilder<android.graphics.drawable.Drawable> request =
                        Glide.with(image).load(mImages.get(position).mImageInfoUrl);
                // Pages past the end of the thumbnail list, or every page when it is null, load
                // without a thumbnail. For example, five images with three thumbnails leave pages
                // 3 and 4 without one.
                ImageInfo thumb = mThumbs != null && position < mThumbs.size() ? mThumbs.get(position) : null;
                if (thumb != null) {
                    // Glide shows the thumbnail request's result until the full image arrives.
                    request = request.thumbnail(Glide.with(image).load(thumb.mImageInfoUrl));
                }
                request.into(image);
            }

            @Override
            public int getItemCount() {
                return mImages.size();
            }
        });
        // Clamps the start page into range. With three images, index 7 opens page 2 and index -1
        // opens page 0. An empty list gives max(0, -1) = 0.
        pager.scrollToPosition(Math.max(0, Math.min(mIndex, mImages.size() - 1)));
        return pager;
    }

    /** Shows the viewer in fm, or else in the activity's fragment manager, under tag (or TAG). */
    @Override
    public void open(Activity activity, FragmentManager fm, String tag, Rect rect, boolean animated,
                     boolean shouldAdjustRectForHorizontalImage) {
        FragmentManager manager = fm;
        if (manager == null && activity instanceof FragmentActivity) {
            manager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
        // With no manager, or once its state is saved (when a show commit would throw), the viewer
        // is not shown at all.
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        show(manager, tag != null ? tag : TAG);
    }

    @Override
    public void setListener(@NonNull LargeImageHost listener) {
        mHost = listener;
    }
}
