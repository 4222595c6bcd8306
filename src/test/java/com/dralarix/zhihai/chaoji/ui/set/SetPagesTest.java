/*
 * Tests two settings pages that only display content. The about page must show the version text
 * and close from its image. The web page must load the URL from its "url" extra with JavaScript on
 * and close from its image. Each test builds the activity fully and reads its views by casting the
 * activity's binding field.
 */
package com.dralarix.zhihai.chaoji.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.binding.FrameImageTextBinding;
import app.ui.binding.LinearImageWebBinding;

@RunWith(RobolectricTestRunner.class)
public class SetPagesTest {

    @Test
    public void aboutShowsTheAppVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version is compared as a literal, so any change to the shown version text breaks
        // this assertion.
        assertEquals("V1.0.0", ((FrameImageTextBinding) activity.binding).text.getText().toString());
        ((FrameImageTextBinding) activity.binding).image.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webViewLoadsTheGivenPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://service.example/app/privacyPolicy.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        LinearImageWebBinding binding = (LinearImageWebBinding) activity.binding;
        // Robolectric's WebView fetches nothing; the shadow only records the URL last passed to
        // loadUrl.
        assertEquals("https://service.example/app/privacyPolicy.html", shadowOf(binding.web).getLastLoadedUrl());
        assertTrue(binding.web.getSettings().getJavaScriptEnabled());
        binding.image.performClick();
        assertTrue(activity.isFinishing());
    }
}
