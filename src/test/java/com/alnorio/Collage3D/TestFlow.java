package com.alnorio.Collage3D;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Test helpers: a storage tree, the app's screens as it opens them, and waiting for work. */
final class TestFlow {
    private TestFlow() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (Glide and AsyncTask work off it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met");
    }

    /** The colour in the middle of a drawable as it draws itself. */
    static int centrePixel(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes a 120 x 80 image in storage; the second colour fills its right half. */
    static String image(String relativePath, int left, int right) throws IOException {
        return image(new File(Environment.getExternalStorageDirectory(), relativePath), left, right);
    }

    static String image(File file, int left, int right) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 80; y++) {
                bitmap.setPixel(x, y, x < 60 ? left : right);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The photo picker screen, opened as MagLibFrag opens it, through launchSubActivity. */
    static BaseActivity openPicker(int count) {
        MagLibActivity library = Robolectric.buildActivity(MagLibActivity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putInt("count", count);
        library.launchSubActivity(AllFolder.class.getName(), arguments);
        Intent screen = shadowOf(library).getNextStartedActivity();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, screen).setup().get();
        idle();
        return activity;
    }

    /** The collage editor as the picker opens it, with the layout MagLibActivity remembers. */
    static PhotoMagezineFrag openEditor(Integer layoutId, String... paths) {
        BaseActivity activity = openPicker(paths.length);
        MagLibActivity.selectedLayoutId = layoutId;
        ArrayList<String> picks = new ArrayList<>();
        for (String path : paths) {
            picks.add(path);
        }
        activity.goToMagFragment(picks);
        idle();
        return (PhotoMagezineFrag) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
