package com.Telsalor.husky;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

/**
 * The launcher: opens the wallpaper grid and holds the interstitial state that the screens share.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * These fields are static so that every screen reads and updates the same counter and ad. They
     * reset when the process restarts.
     */
    public static int clickCounterAd = 0;
    public static InterstitialAd mInterstitialAd;
    public static InterstitialAdLoader mInterstitialAdLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SecongPage.class));
        // Finishing removes the launcher from the back stack, so Back from the grid does not
        // return here.
        finish();
    }
}
