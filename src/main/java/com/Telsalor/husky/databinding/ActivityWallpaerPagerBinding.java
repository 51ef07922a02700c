/*
 * Holds typed references to the views of the wallpaper pager layout. inflate builds that layout
 * with no parent, and the constructor looks up the pager, ad, spacing and text views by id in the
 * new root. getRoot hands the screen the view it passes to setContentView.
 */
package com.Telsalor.husky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Telsalor.husky.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding for activity_wallpaer_pager, written as the generated one would be.
 */
public final class ActivityWallpaerPagerBinding {
    private final FrameLayout rootView;
    public final BannerAdView adContainerView;
    public final FrameLayout frame2;
    public final LinearLayout linerImageBack;
    public final Space spaceAdFullWallpaper;
    public final TextView textButton2;
    public final TextView textMore2;
    public final ViewPager viewPager;

    /**
     * Each lookup returns null when the layout has no view with that id.
     */
    private ActivityWallpaerPagerBinding(FrameLayout rootView) {
        this.rootView = rootView;
        adContainerView = rootView.findViewById(R.id.adContainerView);
        frame2 = rootView.findViewById(R.id.frame2);
        linerImageBack = rootView.findViewById(R.id.linerImageBack);
        spaceAdFullWallpaper = rootView.findViewById(R.id.spaceAdFullWallpaper);
        textButton2 = rootView.findViewById(R.id.textButton2);
        textMore2 = rootView.findViewById(R.id.textMore2);
        viewPager = rootView.findViewById(R.id.viewPager);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityWallpaerPagerBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params are applied only once it is attached; the cast
        // requires a FrameLayout root.
        View root = inflater.inflate(R.layout.activity_wallpaer_pager, null, false);
        return new ActivityWallpaerPagerBinding((FrameLayout) root);
    }
}
