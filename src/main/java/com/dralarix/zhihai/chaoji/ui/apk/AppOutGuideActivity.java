/*
 * Guide overlay whose text tells the user to swipe up or down, find this app by name and turn it
 * on. It closes on any touch, and five seconds in it posts a DeferredTask with code 7 to the main
 * thread.
 */
package com.dralarix.zhihai.chaoji.ui.apk;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import app.callback.DeferredTask;

import app.util.Logger2;

import com.dralarix.zhihai.chaoji.R;

import androidx.appcompat.app.AppCompatActivity;

import thread.MainThreadPoster;

public final class AppOutGuideActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_out_guide_activity);
        // Result 1001 with an empty intent is set before anything can finish the screen, so the
        // caller gets it whichever path closes it.
        setResult(1001, new Intent());
        ((AppCompatTextView) findViewById(R.id.tv_des)).setText(String.format("上下滑动找到%s并开启", getString(R.string.app_name)));
        MainThreadPoster.postDelayed(new DeferredTask(this, 7), 5000L);
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppOutGuideActivity.this.finish();
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        setResult(1001, new Intent());
        Logger2.i("UninstallFragment ", "AppOutGuideActivity onDestroy");
        super.onDestroy();
    }
}
