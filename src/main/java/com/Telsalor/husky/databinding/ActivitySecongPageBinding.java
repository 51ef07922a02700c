/*
 * Holds typed references to the views of the second page's layout. inflate builds the layout with
 * no parent, and the constructor looks up each view by id in the new root. getRoot then gives the
 * screen the view to pass to setContentView.
 */
package com.Telsalor.husky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalor.husky.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding for activity_secong_page, written as the generated one would be.
 */
public final class ActivitySecongPageBinding {
    private final FrameLayout rootView;
    public final TextView PrivacyClick;
    public final Space SpaceAdsSecondPage;
    public final BannerAdView adContainerView;
    public final FrameLayout frame1;
    public final RecyclerView rcvMain;
    public final TextView textGoMarketSecondPage;
    public final TextView textMore1;

    /**
     * Each lookup returns null when the layout has no view with that id.
     */
    private ActivitySecongPageBinding(FrameLayout rootView) {
        this.rootView = rootView;
        PrivacyClick = rootView.findViewById(R.id.PrivacyClick);
        SpaceAdsSecondPage = rootView.findViewById(R.id.SpaceAdsSecondPage);
        adContainerView = rootView.findViewById(R.id.adContainerView);
        frame1 = rootView.findViewById(R.id.frame1);
        rcvMain = rootView.findViewById(R.id.rcvMain);
        textGoMarketSecondPage = rootView.findViewById(R.id.textGoMarketSecondPage);
        textMore1 = rootView.findViewById(R.id.textMore1);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySecongPageBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params are applied only once it is attached; the cast
        // requires a FrameLayout root.
        View root = inflater.inflate(R.layout.activity_secong_page, null, false);
        return new ActivitySecongPageBinding((FrameLayout) root);
    }
}
