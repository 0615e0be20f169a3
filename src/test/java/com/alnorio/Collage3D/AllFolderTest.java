/*
 * Drives the folder-and-photo picker through Robolectric on test external storage. Setup writes
 * three images in Pictures, one in DCIM/Camera, and some non-image files. Each test opens the
 * picker through TestFlow with a pick count, then clicks its folder list, photo grid, selection
 * strip and next button. The tests check the folder rows and their counts, the pick limit, removal
 * from the strip, the hand-over of chosen paths to the editor fragment, and the back path from
 * grid to folders to closing.
 */
package com.alnorio.Collage3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.horizontallistview.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AllFolderTest {
    private String a, b, c;

    @Before
    public void storage() throws Exception {
        a = TestFlow.image("Pictures/a.png", 0xffff0000, 0xffff0000);
        b = TestFlow.image("Pictures/b.jpg", 0xff00ff00, 0xff00ff00);
        c = TestFlow.image("Pictures/c.png", 0xff0000ff, 0xff0000ff);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        TestFlow.image(new File(dcim, "Camera/d.jpg"), 0xffffffff, 0xffffffff);
        // Docs holds only a text file and notes.txt sits at the root, so neither may appear as a
        // folder row; the first test expects exactly two rows.
        new File(Environment.getExternalStorageDirectory(), "Docs").mkdirs();
        new FileWriter(new File(Environment.getExternalStorageDirectory(), "Docs/readme.txt")).close();
        new FileWriter(new File(Environment.getExternalStorageDirectory(), "notes.txt")).close();
    }

    /**
     * Builds each adapter row afresh and clicks the first one whose name matches, which opens that
     * folder's grid. The row is returned so its count can be read, and a folder with no row fails
     * the test.
     */
    private static View row(ListView list, String folder) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(folder)) {
                list.performItemClick(row, i, i);
                return row;
            }
        }
        throw new AssertionError("no row for " + folder);
    }

    private static void pick(GridView grid, String path) {
        // Grid positions come from the static path list the picker fills, so a folder must be open
        // before picking. The clicked view is passed as null; only the position and id are given.
        int position = AllFolder.gvImgpath.indexOf(path);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void listsEachFolderWithImagesAndItsCount() {
        BaseActivity screen = TestFlow.openPicker(2);
        ListView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("3", ((TextView) row(list, "Pictures").findViewById(R.id.count)).getText().toString());
        assertEquals("1", ((TextView) row(list, "Camera").findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void picksUpToCountThenNextOpensTheEditor() {
        BaseActivity screen = TestFlow.openPicker(2);
        ListView list = screen.findViewById(R.id.list);
        GridView grid = screen.findViewById(R.id.gridView);
        HorizontalListView strip = screen.findViewById(R.id.hlvCustomList);
        row(list, "Pictures");
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());

        pick(grid, a);
        pick(grid, b);
        // The third pick goes past the count of 2, so the limit toast shows and the strip holds
        // two entries once the looper is idle.
        pick(grid, c);
        assertEquals("Max 2 image", ShadowToast.getTextOfLatestToast());
        TestFlow.idle();
        assertEquals(2, strip.getChildCount());

        // The cross removes its own pick from the strip.
        strip.getChildAt(0).findViewById(R.id.cross).performClick();
        TestFlow.idle();
        assertEquals(1, strip.getChildCount());
        // With one pick short of the count, next refuses and names the count in its toast.
        screen.findViewById(R.id.next).performClick();
        assertEquals("Select Max Imaghe!!2", ShadowToast.getTextOfLatestToast());

        // Picking c fills the count again. The editor receives b then c in pick order, since a was
        // removed.
        pick(grid, c);
        screen.findViewById(R.id.next).performClick();
        TestFlow.idle();
        PhotoMagezineFrag editor = (PhotoMagezineFrag) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(Arrays.asList(b, c), editor.imagesPaths);
    }

    @Test
    public void withCountOneTheFirstTapOpensTheEditor() {
        BaseActivity screen = TestFlow.openPicker(1);
        row((ListView) screen.findViewById(R.id.list), "Pictures");
        pick((GridView) screen.findViewById(R.id.gridView), b);
        // A second tap before the editor shows adds nothing.
        pick((GridView) screen.findViewById(R.id.gridView), c);
        assertEquals("Max 1 image", ShadowToast.getTextOfLatestToast());
        TestFlow.idle();
        PhotoMagezineFrag editor = (PhotoMagezineFrag) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(Arrays.asList(b), editor.imagesPaths);

        // The editor's back closes the screen, so the library shows again.
        editor.getView().findViewById(R.id.back).performClick();
        TestFlow.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backGoesFromGridToFoldersThenCloses() {
        BaseActivity screen = TestFlow.openPicker(2);
        ListView list = screen.findViewById(R.id.list);
        row(list, "Camera");
        // The first back from the grid only returns to the folder list; the second, with the list
        // showing, finishes the activity.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.gridView).getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
