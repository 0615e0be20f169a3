/*
 * Home screen with four buttons bound through ButterKnife. The three feature buttons open
 * MagLibActivity, but only when the storage permission check passes. The rate button shows an
 * interstitial ad if one has finished loading, then opens the app's store page held in rateing.
 * The ad object is static, so it is shared by every instance of this fragment and rebuilt each
 * time a view is created.
 */
package com.alnorio.Collage3D;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class HomeFragment extends Fragment {

    static int click=0;
    static InterstitialAd interstitial;

    String rateing="https://play.google.com/store/apps/details?id=com.alnorio.Collage3D";

    @Override

    public View onCreateView(LayoutInflater inflater, final ViewGroup container,

                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this,v);
        // Each new view replaces and reloads the shared ad. The rate handler reads this field, so
        // it must be set before the buttons can be clicked.
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getResources().getString(R.string.add_idntra));
        interstitial.loadAd(new AdRequest.Builder().build());


        return v;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @OnClick({R.id.college3d, R.id.pip, R.id.Mag, R.id.rate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.college3d:
                checkPermission();
                break;
            case R.id.pip:
                checkPermission();
                break;
            case R.id. Mag:
                checkPermission();
                break;

            case R.id.rate:
                // Showing the ad is skipped when it is not ready. The store page opens either way,
                // so both can appear together.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(rateing));
                getActivity().startActivity(i);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When checkStoragePermission returns false, this method does nothing more. No activity is
     * started.
     */
    void checkPermission() {
            if(PermissionsUtility.getInstance().checkStoragePermission(getActivity())) {
                Intent intent = new Intent(getActivity(), MagLibActivity.class);
                startActivity(intent);
            }
    }
}
