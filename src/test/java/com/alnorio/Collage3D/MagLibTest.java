/*
 * Reaches the layout library the way a user does, from the home screen's button with storage
 * granted, then checks the library's tabs. It also checks what picking a layout sends to the photo
 * picker, and how a category with no layouts is shown. The picker intent is only inspected, never
 * launched. The static selected layout id is reset at the end of the test that sets it.
 */
package com.alnorio.Collage3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnorio.Collage3D.model.LayoutDefinition;
import com.alnorio.Collage3D.model.LayoutDefinitionCategory;
import com.tonicartos.superslim.LayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MagLibTest {

    private MagLibActivity libraryFromHome() {
        TestFlow.grantStorage();
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.findViewById(R.id.college3d).performClick();
        TestFlow.idle();
        // The home click only records the intent, which is replayed here so the library is built
        // with the same extras.
        Intent library = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MagLibActivity.class, library).setup().get();
    }

    @Test
    public void showsEveryCategoryAsATab() {
        TabLayout tabs = libraryFromHome().findViewById(R.id.tabs);
        String[] names = {"One", "Two", "Three", "Four", "Five", "PIP", "Magazine"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void pickingAPipLayoutOpensThePickerForOnePhoto() {
        MagLibActivity library = libraryFromHome();
        ViewPager pager = library.findViewById(R.id.pager);
        // Page 5 is the PIP tab, the sixth name above. Its fragment is fetched from the pager
        // adapter after the looper idles, so its view exists.
        pager.setCurrentItem(5);
        TestFlow.idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 5);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The header settings MagLibFrag makes: sticky, not overlaid, mode 1, margins not fixed.
        LayoutManager.LayoutParams params = (LayoutManager.LayoutParams) first.getLayoutParams();
        assertEquals(0x11, params.headerDisplay);
        assertTrue(params.headerStartMarginIsAuto && params.headerEndMarginIsAuto);

        first.performClick();
        assertEquals(R.mipmap.pre_pip1, MagLibActivity.selectedLayoutId);
        Intent picker = shadowOf(library).getNextStartedActivity();
        // The picker runs in the generic host activity, which takes a fragment class name and an
        // arguments bundle as extras; a pip layout asks for one photo.
        assertEquals(BaseActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(AllFolder.class.getName(), picker.getStringExtra("fragment"));
        assertEquals(1, picker.getBundleExtra("args").getInt("count"));
        // Cleared so the static value does not remain set for tests that run after this one.
        MagLibActivity.selectedLayoutId = null;
    }

    @Test
    public void anEmptyCategoryShowsNoItems() {
        MagLibActivity library = libraryFromHome();
        MagLibFrag frag = MagLibFrag.getInstance(new LayoutDefinitionCategory("Empty", new ArrayList<LayoutDefinition>()));
        // commitNow creates the fragment's view before the checks read it.
        library.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        assertEquals(View.VISIBLE, frag.txtNoItems.getVisibility());
        assertEquals(View.GONE, frag.recyclerView.getVisibility());
        assertNull(frag.adapter);
    }
}
