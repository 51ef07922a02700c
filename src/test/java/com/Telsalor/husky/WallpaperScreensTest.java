/*
 * Drives the launcher, the wallpaper grid and the pager through Robolectric activity controllers,
 * then checks the views, the intents they start, and the ad and rate-dialog behaviour. Reflection
 * reaches the private binding fields. The main looper is idled after setup so that posted work
 * runs before any assertion. Static counters and the rate-dialog singleton outlive a single test,
 * so they are cleared before each one.
 */
package com.Telsalor.husky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalor.husky.databinding.ActivitySecongPageBinding;
import com.Telsalor.husky.databinding.ActivityWallpaerPagerBinding;
import com.yandex.mobile.ads.banner.BannerAdSize;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensTest {

    @Before
    public void resetSharedState() throws Exception {
        // Clears the private static singleton so that each test builds a fresh rate-dialog
        // instance rather than reusing one from an earlier test.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // These statics keep their values across tests in the same JVM, so each test starts with
        // no taps and no loaded interstitial.
        MainActivity.clickCounterAd = 0;
        MainActivity.mInterstitialAd = null;
        MainActivity.mInterstitialAdLoader = null;
    }

    /**
     * Reads a private field declared on the owner's own class; inherited fields are not found. A
     * wrong name throws NoSuchFieldException, and a wrong expected type fails with
     * ClassCastException where the result is used.
     */
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        @SuppressWarnings("unchecked") T value = (T) field.get(owner);
        return value;
    }

    /**
     * Each call is one full launch of the grid. Idling afterwards lets layout and posted callbacks
     * finish.
     */
    private static SecongPage startGrid() {
        SecongPage page = Robolectric.buildActivity(SecongPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void launcherOpensTheWallpaperGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
        // Builds the grid from the launcher's own intent, so whatever extras it carries reach the
        // grid.
        SecongPage page = Robolectric.buildActivity(SecongPage.class, next).setup().get();
        assertEquals(78, ((RecyclerView) page.findViewById(R.id.rcvMain)).getAdapter().getItemCount());
    }

    @Test
    public void gridShows78WallpapersInThreeColumnsAndLoadsTheBanner() throws Exception {
        SecongPage page = startGrid();
        ActivitySecongPageBinding binding = field(page, "mBinding");
        assertEquals(78, binding.rcvMain.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) binding.rcvMain.getLayoutManager()).getSpanCount());
        assertTrue(binding.rcvMain.getChildCount() > 0);
        // Converts the screen width to dp. For example, 1080 px at density 2.625 is 411 dp, and a
        // 50 dp sticky banner at that density reserves 131 px of space.
        int bannerWidthDp = Math.round(page.getResources().getDisplayMetrics().widthPixels
                / page.getResources().getDisplayMetrics().density);
        assertEquals(BannerAdSize.stickySize(page, bannerWidthDp).getHeightInPixels(page),
                binding.SpaceAdsSecondPage.getLayoutParams().height);
        assertSame(binding.adContainerView, field(page, "mediation_banner_yandex"));
        // The first log under this tag is the one written when the banner loads with a non-empty
        // ad unit id.
        assertEquals("Banner loaded: demo-banner-yandex", ShadowLog.getLogsForTag("BannerAdView").get(0).msg);
    }

    @Test
    public void rateDialogShowsFromTheThirdLaunchOn() {
        // The first two launches must show no dialog; getLatestAlertDialog is null until one is
        // shown.
        for (int launch = 1; launch <= 2; launch++) {
            startGrid();
            assertNull("launch " + launch, ShadowAlertDialog.getLatestAlertDialog());
        }
        startGrid();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Checks that a VIEW intent is aimed directly at the store package with the developer page
     * URL.
     */
    private static void assertStoreLink(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", intent.getDataString());
    }

    @Test
    public void bothMoreAppsLinksOpenTheStorePage() throws Exception {
        SecongPage page = startGrid();
        ActivitySecongPageBinding grid = field(page, "mBinding");
        grid.textGoMarketSecondPage.performClick();
        assertStoreLink(shadowOf(page).getNextStartedActivity());

        // startPager launches its own grid, so the pager check does not depend on the earlier
        // page.
        WallpaerPagerActivity pager = startPager(3).get();
        ActivityWallpaerPagerBinding binding = field(pager, "mBinding");
        binding.textButton2.performClick();
        assertStoreLink(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void privacyLinkOpensInfoPage() throws Exception {
        SecongPage page = startGrid();
        ActivitySecongPageBinding binding = field(page, "mBinding");
        binding.PrivacyClick.performClick();
        assertEquals(InfoPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static ActivityController<WallpaerPagerActivity> startPager(int position) {
        SecongPage page = startGrid();
        RecyclerView grid = page.findViewById(R.id.rcvMain);
        // The item must be scrolled into place and laid out before its view holder exists;
        // otherwise findViewHolderForAdapterPosition returns null.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        ActivityController<WallpaerPagerActivity> pager = Robolectric.buildActivity(WallpaerPagerActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    @Test
    public void tappingAWallpaperOpensThePagerAtThatPage() throws Exception {
        WallpaerPagerActivity pager = startPager(4).get();
        assertEquals(4, pager.getIntent().getIntExtra("pos", -1));
        ArrayList<String> list = pager.getIntent().getStringArrayListExtra("list");
        // Positions are zero-based: position 4 is the fifth URL, huskydog5.
        assertEquals("https://www.wallpapers.example/huskydog/huskydog5.jpg", list.get(4));
        ActivityWallpaerPagerBinding binding = field(pager, "mBinding");
        assertEquals(78, binding.viewPager.getAdapter().getCount());
        assertEquals(4, binding.viewPager.getCurrentItem());
        // One tap from the zero count set before the test gives 1.
        assertEquals(1, MainActivity.clickCounterAd);
    }

    @Test
    public void backControlClosesThePagerAndItsBanner() throws Exception {
        ActivityController<WallpaerPagerActivity> controller = startPager(0);
        WallpaerPagerActivity pager = controller.get();
        ActivityWallpaerPagerBinding binding = field(pager, "mBinding");
        binding.linerImageBack.performClick();
        assertTrue(pager.isFinishing());
        // Finishing only marks the pager; the controller must run destroy before the banner logs
        // its teardown, which is the last entry under the tag.
        controller.pause().stop().destroy();
        List<ShadowLog.LogItem> bannerLogs = ShadowLog.getLogsForTag("BannerAdView");
        assertEquals("Banner destroyed: demo-banner-yandex", bannerLogs.get(bannerLogs.size() - 1).msg);
    }

    @Test
    public void interstitialShowsOnEvenTapsOnlyOnceOneIsLoaded() {
        SecongPage page = startGrid();
        page.showInterstitial();
        assertNull(MainActivity.mInterstitialAdLoader);
        page.showInterstitial();
        assertNotNull(MainActivity.mInterstitialAdLoader);
        assertNotNull(MainActivity.mInterstitialAd);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        page.showInterstitial();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        page.showInterstitial();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void destroyedGridRequestsNoInterstitial() {
        ActivityController<SecongPage> controller = Robolectric.buildActivity(SecongPage.class).setup();
        controller.pause().stop().destroy();
        // Called after destroy, the reload must leave the loader unset.
        controller.get().reloadInterstitialAds();
        assertNull(MainActivity.mInterstitialAdLoader);
    }
}
