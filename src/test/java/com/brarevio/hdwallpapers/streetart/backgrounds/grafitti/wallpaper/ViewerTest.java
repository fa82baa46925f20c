package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /** Each test has its own files dir; FileProvider keeps the first one it saw for the process. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    static View page(Gallery221429_Content viewer, int position) {
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    static String title(Gallery221429_Content viewer, int position) {
        return ((TextView) page(viewer, position).findViewById(R.id.photo_title)).getText().toString();
    }

    static Intent sharedPhoto(Gallery221429_Content viewer) throws Exception {
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + viewer.getPackageName() + ".provider", "content://" + stream.getAuthority());
        byte[] photo = GalleryTest.readAll(viewer.getAssets().open("Gallery221429/gallery_0/green_wall.jpg"));
        assertArrayEquals(photo, GalleryTest.readAll(viewer.getContentResolver().openInputStream(stream)));
        return send;
    }

    static void assertAttachChooser(Gallery221429_Content viewer) {
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(MediaStore.AUTHORITY, attach.getData().getAuthority());
    }

    @Test
    public void opensAtTheTappedPhotoAndSwipesToTheNext() throws Exception {
        Gallery221429_Content viewer = FromLauncher.viewer(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Green Wall", title(viewer, 2));
        assertEquals("A wall painted green",
                ((TextView) page(viewer, 2).findViewById(R.id.photo_caption)).getText().toString());

        viewer.pager.beginFakeDrag();
        viewer.pager.fakeDragBy(-250);
        viewer.pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, viewer.pager.getCurrentItem());
        assertEquals("Yellow Wall", title(viewer, 3));
    }

    @Test
    public void optionsMenuSetsAsWallpaperAndSharesTheCurrentPhoto() throws Exception {
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery221429_Content viewer = FromLauncher.viewer(2).get();
        Menu menu = shadowOf(viewer).getOptionsMenu();
        assertNull(menu.findItem(R.id.captions));

        assertTrue(viewer.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper)));
        assertAttachChooser(viewer);
        assertTrue(viewer.onOptionsItemSelected(menu.findItem(R.id.share)));
        assertEquals("image/*", sharedPhoto(viewer).getType());

        // The copy fails when the files dir is no longer a folder: nothing is shared, nothing crashes.
        java.io.File files = viewer.getFilesDir();
        for (java.io.File copy : files.listFiles()) {
            assertTrue(copy.delete());
        }
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(viewer.onOptionsItemSelected(menu.findItem(R.id.share)));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() throws Exception {
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery221429_Content viewer = FromLauncher.viewer(2).get();
        View photo = page(viewer, 2).findViewById(R.id.photo);
        GalleryTest.longPressAndPick(photo, GalleryTest.WALLPAPER);
        assertAttachChooser(viewer);
        GalleryTest.longPressAndPick(photo, GalleryTest.SHARE);
        assertNotNull(sharedPhoto(viewer));
    }

    @Test
    public void captionStateSurvivesRecreation() {
        ActivityController<Gallery221429_Content> controller = FromLauncher.viewer(1);
        assertEquals(View.GONE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());

        controller.get().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.captions));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());
    }
}
