/*
 * Robolectric tests of the gallery and its detail screen: thumbnails, title and banner, up
 * navigation, opening a photo, sharing through the asset provider, and setting a wallpaper with
 * and without the storage permission. A fake MediaStore provider records inserted file paths, and
 * a WallpaperManager shadow keeps the bytes set as wallpaper. Helpers start the gallery, find a
 * photo's view holder, pick a context menu entry by title, and read asset bytes to compare with
 * what the screens copied or sent. Background thumbnail loads are awaited by polling and idling
 * the main looper.
 */
package com.Telsalor.husky;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest {

    /** Plays the host's MediaStore: finds no existing row and records each inserted file path. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Shared by the provider and the tests; onCreate empties it, so each galleryWithMediaStore
         * call starts with no rows.
         */
        static final List<String> inserted = new ArrayList<>();

        @Override public boolean onCreate() { inserted.clear(); return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, inserted.size());
        }
    }

    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with 20 ms pauses, about four seconds in all, because
        // ThumbnailLoader decodes on another thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs the main-thread posts that put each decoded drawable into its view.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a timeout fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    private static Gallery180723 startGallery() {
        // setup drives the activity through create, start, resume and visible; idling afterwards
        // runs anything it posted.
        Gallery180723 gallery = Robolectric.buildActivity(Gallery180723.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static RecyclerView.ViewHolder photo(Gallery180723 gallery, int position) {
        // Null when that position has no laid-out holder.
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position);
    }

    private static void chooseFromContextMenu(Gallery180723 gallery, int position, int titleId) {
        // Builds a real context menu from the item view and selects the entry whose title matches
        // the resource string; the screen must report it as handled.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        photo(gallery, position).itemView.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(gallery.getString(titleId))) {
                assertTrue(gallery.onContextItemSelected(item));
                return;
            }
        }
        // Reached only when no entry has that title.
        throw new AssertionError("no such menu item");
    }

    private static byte[] asset(String name) throws Exception {
        // The same folder that the detail screen puts before names from the photo file array.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Gallery180723/gallery_0/" + name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void galleryShowsEachThumbnailItsTitleAndABanner() throws Exception {
        Gallery180723 gallery = startGallery();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // The gallery is expected to hold three photos.
        assertEquals(3, recycler.getAdapter().getItemCount());
        idleUntil(() -> {
            for (int i = 0; i < 3; i++) {
                // Every holder's thumbnail must have a drawable before the wait ends.
                if (((ImageView) photo(gallery, i).itemView.findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        assertEquals("Husky dog photos", ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle().toString());
        LinearLayout adLayout = gallery.findViewById(R.id.contentAdLayout);
        // AdLoader adds the banner as the ad layout's first child.
        assertTrue(adLayout.getChildAt(0) instanceof BannerAdView);
    }

    @Test
    public void upReturnsToTheLauncher() {
        Gallery180723 gallery = startGallery();
        // Home goes up to the first parent class that loads, which for the gallery is expected to
        // be the launcher.
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        // Masks out the other flags, so only CLEAR_TOP is checked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void tappingAPhotoOpensItsDetail() throws Exception {
        Gallery180723 gallery = startGallery();
        // The third photo, so the extra must be 2.
        photo(gallery, 2).itemView.performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery180723_Content.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("index_position", -1));
        // Builds the detail screen from the same intent the gallery sent, so it reads
        // index_position 2.
        Gallery180723_Content detail = Robolectric.buildActivity(Gallery180723_Content.class, opened).setup().get();
        ImageView image = detail.findViewById(R.id.photo);
        // Waits for the background decode, since a first view of this file misses the cache.
        idleUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void shareSendsTheAssetThroughTheAppsProvider() throws Exception {
        Gallery180723 gallery = startGallery();
        // Position 1 is husky2.jpg, the second photo.
        chooseFromContextMenu(gallery, 1, R.string.photo_context_menu_share);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path is the asset path, which FileAssetProvider turns back into an asset name by
        // dropping the leading slash.
        assertEquals("content://com.Telsalor.husky.provider.FileAssetProvider/Gallery180723/gallery_0/husky2.jpg",
                stream.toString());
        // Guessed from the .jpg extension.
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
        try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
            // Read through the resolver, the stream must match the asset byte for byte.
            assertArrayEquals(asset("husky2.jpg"), in.readAllBytes());
        }
    }

    private static Gallery180723 galleryWithMediaStore(boolean writeGranted) {
        // Registers MediaProvider under the MediaStore authority, so inserts made by the screen
        // reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        if (writeGranted) {
            // Granted only when asked; otherwise the screen must go through the permission path.
            shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return startGallery();
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersTheSetAsChooser() throws Exception {
        Gallery180723 gallery = galleryWithMediaStore(true);
        chooseFromContextMenu(gallery, 0, R.string.photo_context_menu_wallpaper);
        // The copy is expected in a named album under the public Pictures folder.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Husky dog Wallpapers");
        File copy = new File(album, "wallpaper.jpg");
        assertArrayEquals(asset("husky1.jpg"), Files.readAllBytes(copy.toPath()));
        // The copy's path is what the screen records in the DATA column.
        assertEquals(copy.getAbsolutePath(), MediaProvider.inserted.get(0));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content://media/external/images/media/1", attach.getDataString());

        // A second copy is expected as wallpaper1.jpg, because wallpaper.jpg already exists, and
        // it becomes the second inserted row.
        chooseFromContextMenu(gallery, 1, R.string.photo_context_menu_wallpaper);
        assertEquals(new File(album, "wallpaper1.jpg").getAbsolutePath(), MediaProvider.inserted.get(1));
        assertArrayEquals(asset("husky2.jpg"), Files.readAllBytes(new File(album, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void withoutPermissionItIsRequestedWithARationaleWhenNeeded() {
        // No rationale is wanted yet, so the permission is requested at once with request code 2
        // and no dialog is shown.
        Gallery180723 gallery = galleryWithMediaStore(false);
        chooseFromContextMenu(gallery, 0, R.string.photo_context_menu_wallpaper);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        gallery = galleryWithMediaStore(false);
        // When a rationale is wanted, a dialog comes first and nothing is requested until the user
        // agrees.
        shadowOf(gallery.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        chooseFromContextMenu(gallery, 0, R.string.photo_context_menu_wallpaper);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        // Declining leaves the permission unrequested.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        chooseFromContextMenu(gallery, 0, R.string.photo_context_menu_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions);

        // Reporting the grant for code 2 lets the pending set-as action go on, which starts the
        // chooser.
        gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertNotNull(shadowOf(gallery).getNextStartedActivity());
    }

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and cannot load on SDK 35;
     * this one keeps the stream that is set as wallpaper.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperManagerShadow {
        /**
         * Bytes of the last stream passed to setStream.
         */
        static byte[] wallpaper;

        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            // Hands out a WallpaperManager built through its no-argument constructor by
            // reflection.
            return ReflectionHelpers.callConstructor(WallpaperManager.class);
        }

        @Implementation
        protected void setStream(InputStream data) throws IOException {
            // Reads the stream in full, so the test can compare it with the asset.
            wallpaper = data.readAllBytes();
        }
    }

    @Test
    @Config(shadows = WallpaperManagerShadow.class)
    public void withNoSetAsAppTheWallpaperIsSetDirectlyAndTheChangeToasted() throws Exception {
        Gallery180723 gallery = galleryWithMediaStore(true);
        // A change that this screen did not ask for must not be toasted.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // Makes starting an activity that nothing resolves throw, so the set-as chooser cannot
        // open and the screen falls back to WallpaperManager.
        shadowOf(gallery.getApplication()).checkActivities(true);
        chooseFromContextMenu(gallery, 2, R.string.photo_context_menu_wallpaper);
        // Position 2 is husky3.jpg.
        assertArrayEquals(asset("husky3.jpg"), WallpaperManagerShadow.wallpaper);
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first change after setting is toasted; the next broadcast adds no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
