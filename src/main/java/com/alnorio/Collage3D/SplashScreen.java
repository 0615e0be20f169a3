/*
 * Shows a splash image while an interstitial ad loads, then opens StartActivity and finishes.
 * Three paths race. If the ad loads before the timer fires, the timer is cancelled and the ad is
 * shown. If loading fails, the app moves on at once. If the timer fires first, the ad is marked
 * canceled and the app moves on. The check flag lets only the first of these start StartActivity.
 */
package com.alnorio.Collage3D;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {
    /**
     * Wait time in milliseconds before giving up on the ad.
     */
    private static final int WAIT_TIME = 3000;

    private Timer waitTimer;
    /**
     * Set by the timer or by onPause. Once true, an ad that loads later is not shown from
     * onAdLoaded.
     */
    private boolean interstitialCanceled = false;
    private InterstitialAd interstitial;
    /**
     * Set to false after the first launch, so the failure callback, the timer and onResume cannot
     * start StartActivity twice.
     */
    Boolean  check=true;
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout image = new RelativeLayout(this);
        image.setBackground(ContextCompat.getDrawable(this,R.drawable.splash));

        setContentView(image);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.add_idntra));

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!interstitialCanceled) {
                    waitTimer.cancel();
                    interstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (check) {
                    startMainActivity();
                    check = false;
                }
            }
        });

        interstitial.loadAd(new AdRequest.Builder().build());

        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer's own thread. The flag is set there, while the activity
                // launch is posted to the UI thread.
                interstitialCanceled = true;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (check){
                            startMainActivity();
                            check = false;
                        }
                    }
                });
            }
        }, WAIT_TIME);
    }

    @Override
    public void onPause() {
        // Leaving the screen, including when the ad covers it, stops the timer and marks the wait
        // as over. The next step then happens in onResume.
        waitTimer.cancel();
        interstitialCanceled = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On return, a ready ad is shown. Otherwise, once the wait was given up, the app continues
        // to StartActivity.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else if (interstitialCanceled) {
            if (check) {
                startMainActivity();
                check = false;
            }
        }
    }

    private void startMainActivity() {
        final Intent intent = new Intent();
        intent.setClass(this, StartActivity.class);
        startActivity(intent);

        // Finishing removes the splash screen, so pressing back from StartActivity does not return
        // here.
        finish();
    }
}
