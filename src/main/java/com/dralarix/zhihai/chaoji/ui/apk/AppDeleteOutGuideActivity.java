/*
 * Guide overlay that plays the storage_boot Lottie animation from assets and closes on the first
 * touch anywhere in the window. Ten seconds after creation it posts a PendingTask with code 11 to
 * the main thread. onDestroy cancels the animation.
 */
package com.dralarix.zhihai.chaoji.ui.apk;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import app.callback.PendingTask;

import com.airbnb.lottie.LottieAnimationView;
import com.dralarix.zhihai.chaoji.R;

import androidx.appcompat.app.AppCompatActivity;

import thread.MainThreadPoster;

public final class AppDeleteOutGuideActivity extends AppCompatActivity {
    public LottieAnimationView animationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_out_delete_guide_activity);
        // 10000 ms is ten seconds from onCreate, counted separately from any touch.
        MainThreadPoster.postDelayed(new PendingTask(this, 11), 10000L);
        this.animationView = (LottieAnimationView) findViewById(R.id.animationView);
        LottieAnimationView lottieAnimationView = this.animationView;
        lottieAnimationView.setImageAssetsFolder("storage_boot/images");
        lottieAnimationView.setAnimation("storage_boot/data.json");
        lottieAnimationView.playAnimation();
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            // finish() runs on the first event received, and returning false leaves that event
            // unconsumed.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppDeleteOutGuideActivity.this.finish();
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
        super.onDestroy();
    }
}
