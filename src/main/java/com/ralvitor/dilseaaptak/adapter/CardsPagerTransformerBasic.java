package com.ralvitor.dilseaaptak.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Cards look for the slider: the page at startOffset (the centre, shifted by the pager's padding)
 * is full height and raised by raisingElevation; a page one step or more away is scaled to
 * smallerScale at baseElevation, with the values in between for pages in between.
 */
public class CardsPagerTransformerBasic implements ViewPager.PageTransformer {
    private final int baseElevation;
    private final int raisingElevation;
    private final float smallerScale;
    private final float startOffset;

    public CardsPagerTransformerBasic(int baseElevation, int raisingElevation, float smallerScale, float startOffset) {
        this.baseElevation = baseElevation;
        this.raisingElevation = raisingElevation;
        this.smallerScale = smallerScale;
        this.startOffset = startOffset;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float nearness = 1 - Math.min(Math.abs(position - startOffset), 1f);
        page.setScaleY(smallerScale + (1 - smallerScale) * nearness);
        ViewCompat.setElevation(page, baseElevation + raisingElevation * nearness);
    }
}
