/*
 * Full-screen black dialog whose only content is an ImageView filled by Picasso from a url;
 * tapping the picture dismisses it. The caller still has to call show().
 */
package com.ralvitor.dilseaaptak.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows the picture at url over the whole screen; a tap closes it.
 */
public class ImageViewerDialog extends Dialog {

    public ImageViewerDialog(Context context, String url) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        // FIT_CENTER keeps the aspect ratio and shows the whole picture, with bars where the shape
        // differs.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Loads in the background, so the dialog can appear empty before the picture arrives.
        Picasso.get().load(url).into(imageView);
    }
}
