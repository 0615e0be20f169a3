package com.alnorio.Collage3D;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Host of the sub screens: shows the fragment named in its intent, and the collage editor in
 * place of the photo picker.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGS = "args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragmentClassName = getIntent().getStringExtra(EXTRA_FRAGMENT);
        // Subclasses without a fragment in their intent set their own content.
        if (fragmentClassName != null) {
            setContentView(R.layout.activity_base);
            if (savedInstanceState == null) {
                showFragment(Fragment.instantiate(this, fragmentClassName, getIntent().getBundleExtra(EXTRA_ARGS)));
            }
        }
    }

    public void launchSubActivity(String fragmentClassName, Bundle args) {
        Intent intent = new Intent(this, BaseActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClassName);
        intent.putExtra(EXTRA_ARGS, args);
        startActivity(intent);
    }

    /**
     * Opens the collage editor on the picked paths in place of the picker; Back closes the screen.
     */
    public void goToMagFragment(ArrayList<String> paths) {
        Bundle args = new Bundle();
        args.putStringArrayList("filenew", new ArrayList<>(paths));
        showFragment(Fragment.instantiate(this, PhotoMagezineFrag.class.getName(), args));
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof AllFolder) {
            ((AllFolder) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
