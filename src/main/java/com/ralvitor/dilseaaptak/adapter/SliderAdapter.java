/*
 * Backs a ViewPager with one centre-cropped ImageView per URL, made when the pager needs a page
 * and removed when it drops one.
 */
package com.ralvitor.dilseaaptak.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pages of the CategoryAdapter header: one image per URL, loaded with Picasso.
 */
public class SliderAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> images;

    public SliderAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches its key
        // only by identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Picasso loads in the background and fills the view later; the view is added and returned
        // at once.
        Picasso.get().load(images.get(position)).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem handed back as the key.
        container.removeView((View) object);
    }
}
