/*
 * Checks that ImageUtility decodes a photo at a power-of-two reduction no smaller than the asked
 * size, and turns it upright from its EXIF orientation tag. The test uses a 120 x 80 JPEG whose
 * two halves differ in colour.
 */
package com.alnorio.Collage3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import com.alnorio.Collage3D.model.ImageUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilityTest {

    @Test
    public void photosAreDecodedNearTheAskedSizeAndTurnedUpright() throws Exception {
        String path = TestFlow.image("Pictures/turned.jpg", 0xffff0000, 0xff0000ff);
        ImageUtility images = ImageUtility.getInstance();
        // 120 x 80 halves once for 50 x 30, and not for 70 x 30.
        Bitmap half = images.checkExifAndManageRotation(path, 50, 30);
        assertEquals(60, half.getWidth());
        assertEquals(Bitmap.Config.ARGB_8888, half.getConfig());
        assertEquals(120, images.checkExifAndManageRotation(path, 70, 30).getWidth());

        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap upright = images.checkExifAndManageRotation(path, 120, 80);
        // A quarter turn swaps the sides, so 120 x 80 comes back as 80 x 120.
        assertEquals(80, upright.getWidth());
        assertEquals(120, upright.getHeight());
        // Turned a quarter clockwise, the red left half goes to the top.
        assertTrue(Color.red(upright.getPixel(40, 10)) > 200 && Color.blue(upright.getPixel(40, 10)) < 60);
    }
}
