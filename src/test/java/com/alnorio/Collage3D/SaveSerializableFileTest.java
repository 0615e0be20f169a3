/*
 * Checks SaveSerializableFile's layout catalogue. The first call builds the seven-category
 * catalogue and stores it serialized in the app's files directory. Later calls read that file back
 * until the app's update time passes the file's modification time. The counted variant keeps only
 * layouts for a given photo count.
 */
package com.alnorio.Collage3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.alnorio.Collage3D.model.LayoutDefMain;
import com.alnorio.Collage3D.model.LayoutDefinition;
import com.alnorio.Collage3D.model.LayoutDefinitionCategory;
import com.alnorio.Collage3D.model.SaveSerializableFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SaveSerializableFileTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SaveSerializableFile files = SaveSerializableFile.getInstance();

    private static ArrayList<String> names(LayoutDefMain catalogue) {
        ArrayList<String> names = new ArrayList<>();
        for (LayoutDefinitionCategory category : catalogue.categories) {
            names.add(category.catName);
        }
        return names;
    }

    @Test
    public void theCatalogueIsBuiltOnceThenReadFromItsFile() throws Exception {
        assertEquals(7, files.getFrameList(context).categories.size());
        File saved = new File(context.getFilesDir(), "FramesList");
        assertTrue(saved.exists());

        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();
        categories.add(new LayoutDefinitionCategory("Saved", new ArrayList<LayoutDefinition>()));
        // Overwrites the stored file with a one-category catalogue. Getting exactly that name back
        // proves the next call read the file instead of building a new catalogue.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(saved))) {
            out.writeObject(new LayoutDefMain(categories));
        }
        assertEquals("[Saved]", names(files.getFrameList(context)).toString());

        // An update leaves the app newer than the file, whose resource ids may be old: it is built afresh.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .lastUpdateTime = saved.lastModified() + 1;
        assertEquals(7, files.getFrameList(context).categories.size());
    }

    @Test
    public void filteringKeepsThatFrameCountAndDropsEmptiedCategories() {
        LayoutDefMain one = files.getFrameList(context, 1);
        // framesCount decides, not the frames list: pip and magazine layouts hold two frames.
        assertEquals("[One, PIP, Magazine]", names(one).toString());
        for (LayoutDefinitionCategory category : one.categories) {
            for (LayoutDefinition definition : category.layoutDefinitions) {
                assertEquals(1, definition.framesCount);
            }
        }
        // No layout holds six frames, so every category empties and is dropped.
        assertEquals(0, files.getFrameList(context, 6).categories.size());
        // Counts outside 1 to 8 leave the whole catalogue.
        assertEquals(7, files.getFrameList(context, 9).categories.size());
        // The unfiltered first category holds 15 layouts.
        assertEquals(15, files.getFrameList(context).categories.get(0).layoutDefinitions.size());
    }
}
