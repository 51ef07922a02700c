/*
 * Tests store-link actions by checking the intent each one starts on the test application. With
 * activity checking on, the outcome depends on which activities can resolve the link: none gives a
 * toast, and a registered https browser gives the web link.
 */
package com.Telsalor.husky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next started activity off the application's queue and checks it is a VIEW intent.
     * A null intent, meaning nothing was started, fails the test here.
     */
    private String nextOpenedLink() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void storeLinkActionsOpenTheirMarketLink() {
        new Market286597().runIntent(app);
        assertEquals("market://details?id=com.Telsalor.husky", nextOpenedLink());
        new Googleplay_1617189313_33158f2a66().runIntent(app);
        assertEquals("market://developer?id=SampleStudio", nextOpenedLink());
    }

    @Test
    public void withNoStoreAppTheWebLinkOpensAndWithNeitherAToastShows() {
        // From here on, a start with no resolving activity is not recorded, so the first run below
        // ends in the toast.
        shadowOf(app).checkActivities(true);
        new Market286596().runIntent(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Unable to open the store link", ShadowToast.getTextOfLatestToast());

        String webLink = "https://play.google.com/store/apps/dev?id=SampleStudio";
        // Registers a browser-like activity whose filter accepts VIEW intents with the https
        // scheme. The second run of the same action can then resolve the web link.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        new Market286596().runIntent(app);
        assertEquals(webLink, nextOpenedLink());
    }
}
