/*
 * Shows a three-column grid of 78 wallpaper image URLs, with a sticky banner ad at the bottom, a
 * rate-the-app prompt, and links to the developer's store page and to InfoPage. onCreate builds
 * everything; the banner waits for the first layout pass so its width can be measured, while a
 * spacer view is sized at once from the fallback width. Interstitial ads use static state held in
 * MainActivity (a click counter, the loaded ad and the loader), which showInterstitial,
 * reloadInterstitialAds and loadInterstitialAd read and replace in turn, and which onDestroy
 * releases.
 */
package com.Telsalor.husky;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.Telsalor.husky.databinding.ActivitySecongPageBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {
    private ActivitySecongPageBinding mBinding;
    /**
     * Filled once in onCreate in display order and then handed to the grid adapter, so element i
     * is the image at grid position i.
     */
    ArrayList<String> imageList = new ArrayList<>();

    /**
     * Set only when loadBannerAd runs from the layout callback and null before that, which is why
     * onDestroy and the load callback check it.
     */
    private BannerAdView mediation_banner_yandex = null;

    public SecongPage() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivitySecongPageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());


        // Lets content draw behind the status and navigation bars; the listener below gives back
        // only the space each edge needs, the top inset on the heading text and the bottom inset
        // on the frame.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            mBinding.textMore1.setPadding(0, systemInsets.top, 0, 0);
            mBinding.frame1.setPadding(0, 0, 0, systemInsets.bottom);
            // Returning the insets unconsumed lets child views still receive them.
            return insets;
        });


        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Global layout fires on every layout pass, so the listener removes itself
                        // first; without this each pass would reset the size and send a new ad
                        // request.
                        mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // By this point the container has been laid out, so getAdSize measures its
                        // real width instead of falling back to the screen width.
                        mediation_banner_yandex = loadBannerAd(getAdSize());

                    }
                });

        // This runs before layout, so getAdSize sees a width of 0 here and uses the full screen
        // width; the spacer reserves the banner's height so the grid is not covered by it.
        ViewGroup.LayoutParams layoutParamsBanner = mBinding.SpaceAdsSecondPage.getLayoutParams();
        layoutParamsBanner.height = getAdSize().getHeightInPixels(this);
        mBinding.SpaceAdsSecondPage.requestLayout();


        // Asks for a rating from the third launch on, with no install-day wait and a remind
        // interval of 1 after Later; the id of the clicked button is only logged.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        Log.d(SecongPage.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        // The dialog appears only if the conditions registered by monitor above are met, so
        // monitor must run first.
        AppRate.showRateDialogIfMeetsConditions(this);


        mBinding.textGoMarketSecondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
                // Setting the package makes the store app handle the link rather than offering a
                // chooser.
                i.setPackage("com.android.vending");
                startActivity(i);
            }
        });


        mBinding.PrivacyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecongPage.this, InfoPage.class);
                startActivity(intent);
            }
        });




        // Insertion order is the grid order, and the numbering in the names runs 1 to 78.
        imageList.add("https://www.wallpapers.example/huskydog/huskydog1.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog2.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog3.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog4.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog5.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog6.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog7.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog8.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog9.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog10.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog11.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog12.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog13.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog14.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog15.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog16.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog17.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog18.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog19.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog20.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog21.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog22.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog23.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog24.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog25.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog26.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog27.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog28.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog29.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog30.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog31.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog32.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog33.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog34.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog35.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog36.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog37.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog38.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog39.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog40.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog41.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog42.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog43.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog44.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog45.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog46.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog47.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog48.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog49.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog50.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog51.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog52.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog53.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog54.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog55.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog56.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog57.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog58.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog59.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog60.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog61.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog62.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog63.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog64.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog65.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog66.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog67.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog68.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog69.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog70.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog71.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog72.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog73.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog74.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog75.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog76.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog77.jpg");
        imageList.add("https://www.wallpapers.example/huskydog/huskydog78.jpg");

        // Three images per row.
        mBinding.rcvMain.setLayoutManager(new GridLayoutManager(this,3));
        RecyclerViewAdapter gridAdapter = new RecyclerViewAdapter (SecongPage.this,imageList);
        mBinding.rcvMain.setAdapter(gridAdapter);
    }



    /**
     * Counts every call in the static MainActivity.clickCounterAd and acts only on even counts:
     * starting from 0, calls 1 and 3 do nothing, while calls 2 and 4 try to show. A reload starts
     * on each even call whether or not an ad was ready, so a missing ad gets requested again.
     */
    public void showInterstitial() {
        MainActivity.clickCounterAd++;
        if (MainActivity.clickCounterAd % 2 == 0) {
            if (MainActivity.mInterstitialAd != null) {
                MainActivity.mInterstitialAd.show(SecongPage.this);
                // A shown ad is spent, so none is shown again until the new load succeeds.
                MainActivity.mInterstitialAd = null;
            }
            reloadInterstitialAds();
        }
    }

    /**
     * Creates a fresh loader bound to this activity and stores it in the shared static field, which
     * onDestroy clears again.
     */
    public void reloadInterstitialAds() {

        if (!isDestroyed()) {

            // Each call replaces whatever loader the shared static field held before.
            MainActivity.mInterstitialAdLoader = new InterstitialAdLoader(this);
            // The listener is attached before loadInterstitialAd sends the request, so the result
            // arrives here; on success the ad is stored for the next even-numbered call to
            // showInterstitial.
            MainActivity.mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    MainActivity.mInterstitialAd = interstitialAd;
                    Log.e("CheckAds", "InterstitialAD is loaded on SecongPage");
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError error) {
                    // MainActivity.mInterstitialAd stays null after a failure, so the next even
                    // call to showInterstitial shows nothing and starts another reload.
                    Log.e("CheckAds", "Failed to load interstitial ad: " + error.getDescription());
                }
            });

            loadInterstitialAd();
        } else {
            Log.e("CheckAds", "SecongPage is destroyed, not loading the interstitial ad");
        }
    }

    /**
     * Sends a request through the current static loader, using the unit id from resources. It does
     * nothing when no loader exists, for example after onDestroy has cleared it, so
     * reloadInterstitialAds must create the loader first.
     */
    public void loadInterstitialAd() {

        if (MainActivity.mInterstitialAdLoader != null) {
            AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(
                    getResources().getString(R.string.Interstitial_Ad_Unit_ID)).build();
            MainActivity.mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        DisplayMetrics display = getResources().getDisplayMetrics();
        // Returns 0 until the container has been laid out, which is the case in the onCreate call.
        int adWidthPixels = mBinding.adContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = display.widthPixels;
        }
        // The sticky size takes a width in dp, so pixels are divided by density: a 1080 px
        // container at density 2.75 gives 1080 / 2.75 ≈ 392.7, which rounds to 393.
        int adWidth = Math.round(adWidthPixels / display.density);
        return BannerAdSize.stickySize(this, adWidth);
    }

    private BannerAdView loadBannerAd(BannerAdSize adSize) {
        // The container view from the layout is itself the banner, so the method configures it and
        // returns that same view.
        BannerAdView bannerAdView = mBinding.adContainerView;
        // Size and unit id are set before loadAd, which sends the request with them.
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));

        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {

                // The activity may already be gone when the ad arrives
                if (isDestroyed()) {
                    // While the activity is alive nothing is done here, and the loaded ad shows in
                    // the view.
                    if (mediation_banner_yandex != null) {
                        mediation_banner_yandex.destroy();
                    }
                }

            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onReturnedToApplication() {
            }


            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        return bannerAdView;
    }

    /**
     * Destroys the banner, and drops the shared loader's listener and the loader, which hold this
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
        if (MainActivity.mInterstitialAdLoader != null) {
            // The listener is detached before the reference is dropped, so a load still in flight
            // no longer reaches the callback that writes MainActivity.mInterstitialAd. Because the
            // field is static, this clears the loader for every screen that reads it.
            MainActivity.mInterstitialAdLoader.setAdLoadListener(null);
            MainActivity.mInterstitialAdLoader = null;
        }
        super.onDestroy();
    }

}
