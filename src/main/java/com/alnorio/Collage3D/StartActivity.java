/*
 * Shows the home screen by placing a HomeFragment in activity_base's container on first creation.
 */
package com.alnorio.Collage3D;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The home screen, showing HomeFragment's tiles.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // On re-creation the fragment manager restores the existing HomeFragment, so adding
        // another here would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }
}
