/*
 * Robolectric tests that follow the app from the splash activity to StartActivity, then check the
 * home screen's four tiles, the rate tile's store link and the storage permission check in front
 * of the photo library. home() is the shared path: it lets the splash's posted work run, takes the
 * intent the splash started and builds the home screen from it, so each test gets a fresh pair.
 */
package com.alnorio.Collage3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StartActivity home() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // The ad stand-in fails to load, which goes on to the home screen at once.
        TestFlow.idle();
        // getNextStartedActivity removes the intent it returns, so it is read once here and reused
        // below.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent hands StartActivity any extras the splash put on it.
        return Robolectric.buildActivity(StartActivity.class, next).setup().get();
    }

    @Test
    public void splashReachesTheHomeTiles() {
        StartActivity home = home();
        for (int tile : new int[]{R.id.college3d, R.id.pip, R.id.Mag, R.id.rate}) {
            assertTrue(home.findViewById(tile).isShown());
        }
    }

    @Test
    public void rateOpensTheStorePage() {
        StartActivity home = home();
        home.findViewById(R.id.rate).performClick();
        // ButterKnife's click listeners take the next click only after the looper runs.
        TestFlow.idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.alnorio.Collage3D", store.getDataString());
    }

    @Test
    public void tilesOpenTheLibraryOnlyWithStoragePermission() {
        StartActivity home = home();
        home.findViewById(R.id.pip).performClick();
        TestFlow.idle();
        // Only the permission request starts; MagLibActivity does not.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotNull(request);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // With read and write granted on the application, a different tile, Mag, now passes the
        // same check and opens the library.
        TestFlow.grantStorage();
        home.findViewById(R.id.Mag).performClick();
        TestFlow.idle();
        assertEquals(MagLibActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
