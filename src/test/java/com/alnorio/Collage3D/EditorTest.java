/*
 * Opens the collage editor fragment through TestFlow with a two-frame layout and two one-colour
 * photos, then checks what the editor shows and does. The frame views must be placed and sized
 * from the layout, scaled to the on-screen width, and filled with the photos by Glide. The tests
 * also cover the category and layout strips, hiding the layout strip, saving to external storage
 * with a media scan, sharing a content URI to a chosen app, and toggling the share row.
 */
package com.alnorio.Collage3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnorio.Collage3D.model.Frame;
import com.alnorio.Collage3D.model.LayoutDefinition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private String red, blue;
    private PhotoMagezineFrag editor;

    @Before
    public void openEditor() throws Exception {
        red = TestFlow.image("Pictures/red.png", 0xffff0000, 0xffff0000);
        blue = TestFlow.image("Pictures/blue.png", 0xff0000ff, 0xff0000ff);
        editor = TestFlow.openEditor(R.mipmap.pre_2set2, red, blue);
    }

    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensWithTheChosenLayoutFilledWithThePhotos() throws Exception {
        LayoutDefinition layout = editor.oldSelectedLayoutDefinition;
        assertTrue(layout.checkId(R.mipmap.pre_2set2));
        // The static layout choice set by the library reads null once the editor is open.
        assertNull(MagLibActivity.selectedLayoutId);
        FrameLayout child = (FrameLayout) editor.frameLayout.getChildAt(0);
        // Layout coordinates use a base width of 640. The factor maps them to the container: a 720
        // px container gives 1.125, so a frame 320 wide becomes 360 px.
        float scale = editor.frameLayout.getLayoutParams().width / 640f;
        String[] photos = {red, blue};
        int[] colours = {0xffff0000, 0xff0000ff};
        for (int i = 0; i < 2; i++) {
            Frame frame = layout.frames.get(i);
            final ImageView view = (ImageView) child.getChildAt(i);
            assertSame(frame.imageView, view);
            assertEquals(photos[i], frame.imagePath);
            // Glide fades from the placeholder to the photo.
            TestFlow.waitFor(() -> view.getDrawable() instanceof TransitionDrawable);
            // Layer 1 of the transition is the loaded photo, and its centre pixel must match the
            // colour the image was written with.
            assertEquals(colours[i], TestFlow.centrePixel(((TransitionDrawable) view.getDrawable()).getDrawable(1)));
            // Sizes are truncated to int, as the layout params are, while x and y stay float and
            // are compared within 0.01.
            assertEquals((int) (frame.width * scale), view.getLayoutParams().width);
            assertEquals((int) (frame.height * scale), view.getLayoutParams().height);
            assertEquals(frame.x * scale, view.getX(), 0.01);
            assertEquals(frame.y * scale, view.getY(), 0.01);
        }
    }

    @Test
    public void theStripsSwitchLayoutsAndHoldOnlyTwoPhotoCategories() {
        // With two photos only one category is offered. Clicking it loads that category's layouts
        // into the frame strip, and each of them is for two photos.
        assertEquals(1, editor.rvFramesCategory.getAdapter().getItemCount());
        item(editor.rvFramesCategory, 0).performClick();
        LayoutDefAdapter frames = (LayoutDefAdapter) editor.rvFrames.getAdapter();
        for (LayoutDefinition definition : frames.layoutDefinitions) {
            assertEquals(2, definition.framesCount);
        }
        LayoutDefinition before = editor.oldSelectedLayoutDefinition;
        // Choosing another layout replaces the current definition and rebuilds the container, so
        // its first child now holds the new frames' views.
        item(editor.rvFrames, 0).performClick();
        assertNotSame(before, editor.oldSelectedLayoutDefinition);
        assertSame(frames.layoutDefinitions.get(0), editor.oldSelectedLayoutDefinition);
        assertSame(editor.oldSelectedLayoutDefinition.frames.get(0).imageView,
                ((FrameLayout) editor.frameLayout.getChildAt(0)).getChildAt(0));
    }

    @Test
    public void closeHidesAndShowsTheFramesStrip() {
        View close = editor.getView().findViewById(R.id.btnClose);
        close.performClick();
        TestFlow.idle();
        // Hidden means moved down by the strip's own height; the second click brings it back to 0.
        assertEquals(editor.rvFrames.getHeight(), editor.rvFrames.getTranslationY(), 0.01);
        close.performClick();
        TestFlow.idle();
        assertEquals(0, editor.rvFrames.getTranslationY(), 0.01);
    }

    @Test
    public void saveWritesTheCollage() {
        editor.getView().findViewById(R.id.save).performClick();
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // The saved file's path is taken from the media scan request that the shadow records.
        String path = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        File saved = new File(path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Images"), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void shareSendsTheSavedFileToTheChosenApp() {
        // Sharing to Instagram saves the collage and sends it through the app's file provider. The
        // URI's last segment must be the saved file's name.
        editor.getView().findViewById(R.id.insta).performClick();
        Intent send = shadowOf(editor.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.alnorio.Collage3D.myfileprovider", uri.getAuthority());
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertEquals(new File(saved).getName(), uri.getLastPathSegment());
    }

    @Test
    public void shareButtonTogglesTheShareRow() {
        ImageView share = editor.getView().findViewById(R.id.share);
        View row = editor.getView().findViewById(R.id.sharelayout);
        share.performClick();
        TestFlow.idle();
        // The icon swaps between the share and cancel drawables, checked by the resource each
        // drawable was made from.
        assertEquals(R.drawable.sharecancel, shadowOf(share.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row.getVisibility());
        share.performClick();
        // The row is given one second of main-looper time after the second click before it is
        // checked as GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.share, shadowOf(share.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row.getVisibility());
    }
}
