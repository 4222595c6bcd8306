/*
 * Resolves the launcher activity for the app's own package and runs it through its lifecycle under
 * Robolectric. It then walks the decor view tree, and the tree of a dialog if one is showing, into
 * an indented text listing. The listing is printed to stdout and also written to
 * target/app-start.txt. snapshot then draws the activity, with the dialog centred over a dimmed
 * layer, into target/app-start.png. A rendering failure only prints a note, so the run still
 * passes.
 */
package com.dralarix.zhihai.chaoji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

/**
 * The README's start command (not a test): launches the manifest's launcher activity in
 * Robolectric, prints what the first screen shows (view ids and texts, the open dialog too) and
 * saves a PNG of it to target/app-start.png. Skipped unless run with -Dstart=true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Accepts either the JVM system property or an environment variable START=true. Without
        // either, the test is reported as skipped rather than failed.
        Assume.assumeTrue("run with -Dstart=true", Boolean.getBoolean("start") || "true".equals(System.getenv("START")));
        // Limiting the launcher query to this package stops launcher activities from other
        // installed packages from being resolved.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match only. An empty result throws IndexOutOfBoundsException here.
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setClassName makes the started activity receive an intent naming its own resolved
        // component, as a real launch would.
        Activity activity = Robolectric.buildActivity(cls, main.setClassName(RuntimeEnvironment.getApplication(), name))
                .setup().get();
        // Runs tasks that the activity posted during setup, so the listing shows the settled first
        // screen.
        shadowOf(Looper.getMainLooper()).idle();

        StringWriter out = new StringWriter();
        PrintWriter pw = new PrintWriter(out);
        pw.println("Launcher activity: " + name);
        View root = activity.getWindow().getDecorView();
        dump(root, 0, pw);
        // The latest dialog may be one that was already dismissed, so only a dialog that is still
        // showing gets listed and drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = null;
        if (dialog != null && dialog.isShowing()) {
            pw.println("Dialog " + dialog.getClass().getName() + ":");
            dialogRoot = dialog.getWindow().getDecorView();
            dump(dialogRoot, 1, pw);
        }
        pw.flush();
        System.out.print(out);
        File dir = new File("target");
        dir.mkdirs();
        // Writes the same text as stdout, encoded as UTF-8 so non-ASCII view texts survive.
        try (FileOutputStream f = new FileOutputStream(new File(dir, "app-start.txt"))) {
            f.write(out.toString().getBytes("UTF-8"));
        }
        // Catches Throwable and not just Exception, so native-graphics errors, which can be
        // Errors, do not fail the run.
        try {
            Bitmap bitmap = snapshot(root, dialogRoot);
            File png = new File(dir, "app-start.png");
            try (FileOutputStream f = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("No screenshot (native graphics unavailable): " + t);
        }
    }

    private static Bitmap snapshot(View root, View dialogRoot) {
        // Clamps each side to at least 1, because Bitmap.createBitmap rejects zero sizes, for
        // example when the decor view was never laid out.
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // A dialog with zero width was never laid out and is skipped. Otherwise it is centred: for
        // a 1080×1920 root and an 800×600 dialog, the translate is (140, 660).
        if (dialogRoot != null && dialogRoot.getWidth() > 0) {
            canvas.save();
            canvas.translate((w - dialogRoot.getWidth()) / 2f, (h - dialogRoot.getHeight()) / 2f);
            // Fills the whole bitmap with translucent black over the activity picture, to mimic
            // the dialog's dim, before the dialog itself is drawn.
            canvas.drawARGB(0x66, 0, 0, 0);
            dialogRoot.draw(canvas);
            // Restores the canvas so the translate does not leak; the bitmap is already complete
            // at this point.
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * Prints one line per visible view, indented two spaces per depth level. A view that is not
     * VISIBLE is skipped together with its whole subtree.
     */
    private static void dump(View view, int depth, PrintWriter pw) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Resolves the id to its resource entry name. Ids with no resource entry make this
                // throw, and the catch falls back to the raw number.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        // Only TextViews with non-empty text get a quoted text suffix.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        pw.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, pw);
            }
        }
    }
}
