/*
 * Builds a tabbed pager of layout categories from the catalogue that SaveSerializableFile returns
 * for this activity. After super.onCreate, this screen sets its own activity_mag_lib layout. Each
 * page is a MagLibFrag for one category, titled by its catName, and the tabs are tied to the
 * pager.
 */
package com.alnorio.Collage3D;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alnorio.Collage3D.model.LayoutDefinitionCategory;
import com.alnorio.Collage3D.model.SaveSerializableFile;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The layout library: a page per catalogue category. The picked layout's id waits here for
 * PhotoMagezineFrag.
 */
public class MagLibActivity extends BaseActivity {
    /**
     * Static, so one value is shared across the process, and each new pick overwrites the last.
     */
    public static Serializable selectedLayoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mag_lib);
        final ArrayList<LayoutDefinitionCategory> categories = SaveSerializableFile.getInstance().getFrameList(this).categories;
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // FragmentPagerAdapter keeps the pages it has created in the fragment manager by position.
        // getItem therefore runs once per position, and the category list must not be reordered
        // while the pager is shown.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MagLibFrag.getInstance(categories.get(position));
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).catName;
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
