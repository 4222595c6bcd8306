/*
 * Robolectric test that writes fake voice files under a nested voice2 path in shadow external
 * storage, opens WechatVoiceActivity and drives its node adapter directly. Helpers build backdated
 * files, pull the VoiceItem rows out of the adapter data and poll the main looper until background
 * loading posts its result. The single test runs in a fixed order: list, play and stop, switch
 * sort tabs, apply the month filter, then check and delete one row. Each later step relies on the
 * rows the step before left behind.
 */
package com.dralarix.zhihai.chaoji.ui.special.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.dralarix.zhihai.chaoji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.binding.WechatVoiceBinding;
import app.voice.VoiceGroup;
import app.voice.VoiceItem;
import app.voice.VoicePlayer;

@RunWith(RobolectricTestRunner.class)
public class WechatVoiceListTest {
    /**
     * One day in milliseconds, 86,400,000, kept as a long so 40 * DAY (3,456,000,000) does not
     * overflow int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Creates a 3206-byte file of zeros and backdates its modification time by age milliseconds;
     * the test below expects the activity to report 2 seconds for this size.
     */
    private File voice(String name, long age) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.tencent.mm/MicroMsg/0a1b2c/voice2/3d/4e/" + name);
        // FileOutputStream does not create missing directories, so the nested path must exist
        // first.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[3206]);
        }
        // Set after the stream closes, because writing the file would reset the modification time
        // to now.
        f.setLastModified(System.currentTimeMillis() - age);
        return f;
    }

    /**
     * Keeps only VoiceItem nodes, so group header nodes such as VoiceGroup never count towards row
     * totals.
     */
    private List<VoiceItem> items(WechatVoiceActivity activity) {
        List<VoiceItem> list = new ArrayList<>();
        for (BaseNode node : activity.adapter.getData()) {
            if (node instanceof VoiceItem) {
                list.add((VoiceItem) node);
            }
        }
        return list;
    }

    /** Idles the main looper until the list holds count voice rows. */
    private void waitFor(WechatVoiceActivity activity, int count) throws Exception {
        // Polls at most 100 times, 50 ms apart (about 5 s), idling the main looper so results
        // posted from background loading are delivered; the final assert fails the test on
        // timeout.
        for (int i = 0; i < 100 && items(activity).size() != count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, items(activity).size());
    }

    /** Idles the main looper until the first voice row is file. */
    private void waitForFirst(WechatVoiceActivity activity, File file) throws Exception {
        // The isEmpty check comes first so get(0) is never called on an empty list while loading
        // is still in progress.
        for (int i = 0; i < 100 && (items(activity).isEmpty() || !items(activity).get(0).path.equals(file.getAbsolutePath())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(file.getAbsolutePath(), items(activity).get(0).path);
        // The sort switch only reorders; all three voice rows must still be present.
        assertEquals(3, items(activity).size());
    }

    @Test
    public void listsPlaysFiltersAndDeletesChecked() throws Exception {
        // Ages of 0, half a day and 40 days let the month filter drop only the oldest; notes.txt
        // is written too, and the count of 3 shows it is not listed.
        File a = voice("msg_a.amr", 0);
        File b = voice("msg_b.amr", DAY / 2);
        File old = voice("msg_old.amr", 40 * DAY);
        voice("notes.txt", 0);

        WechatVoiceActivity activity = Robolectric.buildActivity(WechatVoiceActivity.class).setup().get();
        WechatVoiceBinding binding = (WechatVoiceBinding) activity.binding;
        waitFor(activity, 3);
        // Position 0 of the raw adapter data is a group header, so voice rows start further down.
        assertTrue(activity.adapter.getData().get(0) instanceof VoiceGroup);
        assertEquals(2, items(activity).get(0).seconds);
        // Delete stays disabled until at least one row is checked.
        assertFalse(binding.deleteButton.isEnabled());

        // Play the newest row with its animation, a second tap stops it.
        View play = new View(activity);
        // The child-click listener is called directly with a View carrying the play button's id,
        // so no row view has to be laid out.
        play.setId(R.id.wechat_voice_play);
        // The position is an index into the full node list, group headers included, not into
        // items().
        int row = activity.adapter.getData().indexOf(items(activity).get(0));
        activity.adapter.getOnItemChildClickListener().onItemChildClick(activity.adapter, play, row);
        // VoicePlayer is a singleton; playingPosition holds the tapped adapter position, and the
        // second tap below resets it to -1.
        assertEquals(row, VoicePlayer.getInstance().playingPosition);
        assertTrue(VoicePlayer.getInstance().player.getPlayWhenReady());
        activity.adapter.getOnItemChildClickListener().onItemChildClick(activity.adapter, play, row);
        assertEquals(-1, VoicePlayer.getInstance().playingPosition);

        // The "oldest" tab lists the oldest first, "newest" the newest again.
        binding.tabGroup.check(R.id.tab_old);
        // Waits until msg_old, 40 days old, heads the list.
        waitForFirst(activity, old);
        binding.tabGroup.check(R.id.tab_new);
        waitForFirst(activity, a);

        // The month filter leaves a and b, both younger than a day, and drops the 40-day-old file,
        // hence 2 rows.
        activity.onMenuItemClick(new RoboMenuItem(R.id.menu_month));
        waitFor(activity, 2);
        assertEquals(activity.getString(R.string.wechat_voice_tab_month), binding.tabSelect.getText().toString());

        // Check the newest row the way its checkbox does, then delete.
        View checkBox = new View(activity);
        // Uses the checkbox id, so the same listener takes the select path instead of play.
        checkBox.setId(R.id.wechat_voice_son_select);
        int position = activity.adapter.getData().indexOf(items(activity).get(0));
        activity.adapter.getOnItemChildClickListener().onItemChildClick(activity.adapter, checkBox, position);
        assertTrue(binding.deleteButton.isEnabled());
        // Deleting the checked newest row leaves only b.
        binding.deleteButton.performClick();
        waitFor(activity, 1);

        // Only the checked file is removed from disk; the other two survive.
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertTrue(old.exists());
        assertFalse(binding.deleteButton.isEnabled());
    }
}
