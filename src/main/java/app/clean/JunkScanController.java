/*
 * Owns one junk scan run: an AsyncTask for each scan category, a 60-second watchdog timer and the
 * listener to report to. startScan hands a StartCallback to a LorlebexClient and runs the upload
 * on a new thread. onTaskStarted arms or re-arms the watchdog. cancelAll, or the watchdog's
 * onFinish, stops every task still RUNNING. The context sits in a static field, so the most
 * recently constructed controller sets it for all instances.
 */
package app.clean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import app.callback.MetadataDecoder;

import app.residual.ResidualScanTask;

import clean.cache.AndroidDataAccess;
import clean.cache.CleanInfoUploader;
import clean.cache.LorlebexClient;

import com.alterel.scan.task.CacheScanTask;
import com.alterel.scan.task.DocumentScanTask;
import com.alterel.scan.task.PhotoScanTask;
import com.alterel.scan.task.ScreenshotScanTask;
import com.alterel.scan.task.VideoJunkScanner;
import com.cloud.cleanjunksdk.tools.Region;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;

import junk.cache.JunkScanTask;

public final class JunkScanController implements JunkScanner {
  public app.junk.scan.JunkScanTask extensionScanTask;
  public CacheScanTask cacheScanTask;

  public PhotoScanTask apkScanTask;

  public JunkScanTask appDataScanTask;
  public AndroidDataAccess scanTargets;

  public JunkScanListener listener;

  public ResidualScanTask databaseScanTask;
  public ResidualScanTask residualScanTask;

  public DocumentScanTask logScanTask;

  public PhotoScanTask thumbnailScanTask;

  public VideoJunkScanner obbScanTask;

  /**
   * Armed by onTaskStarted and replaced on each restart; cancelAll cancels it.
   */
  public CountDownTimer timeoutTimer;

  public ScreenshotScanTask screenshotScanTask;

  /**
   * Static, so all controllers share it and each constructor call overwrites it; startScan reads
   * this value rather than a per-instance context.
   */
  public static Context appContext;

  public com.cloud.cleanjunksdk.tools.Region region;

  /**
   * Each task is cancelled with interruption only when its status is RUNNING, so PENDING and
   * FINISHED tasks are left alone; then the timer is cancelled and the listener dropped. A second
   * call finds nothing RUNNING and a null listener, so it only cancels the timer again.
   */
  public final void cancelAll() {

    AsyncTask scanTask = this.appDataScanTask;
    if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {

      // These two tasks have their own flag set before cancel(true), so the flag is already in
      // place when the interrupt reaches them.
      JunkScanTask systemTask = this.appDataScanTask;
      systemTask.silent = true;
      systemTask.cancel(true);
    }

    scanTask = this.extensionScanTask;
    if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {

      app.junk.scan.JunkScanTask cacheTask = this.extensionScanTask;
      cacheTask.cancelled = true;
      cacheTask.cancel(true);
    }

    AsyncTask task = this.databaseScanTask;
    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {

      SQLiteDatabase database = this.databaseScanTask.database;
      if (database != null) {
        database.isOpen();
      }

      this.databaseScanTask.cancel(true);
    }

    task = this.apkScanTask;
    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
      this.apkScanTask.cancel(true);
    }

    task = this.residualScanTask;
    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
      this.residualScanTask.cancel(true);
    }

    task = this.logScanTask;
    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
      this.logScanTask.cancel(true);
    }

    task = this.thumbnailScanTask;
    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
      this.thumbnailScanTask.cancel(true);
    }

    task = this.obbScanTask;
    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
      this.obbScanTask.cancel(true);
    }

    task = this.cacheScanTask;
    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
      this.cacheScanTask.cancel(true);
    }

    CountDownTimer timer = this.timeoutTimer;
    if (timer != null) {
      timer.cancel();
    }

    // With the listener cleared, the watchdog's onFinish skips its onTimeOut report even if it
    // still runs.
    if (this.listener != null) {

      this.listener = null;
    }
  }

  public JunkScanController(Context context, Region region) {

    // Created here, so scanTargets is never null once a controller exists.
    this.scanTargets = new AndroidDataAccess();

    appContext = context;
    this.region = region;
  }

  /**
   * Returns at once, because the request runs on a new plain Thread. The listener and type travel
   * inside the StartCallback and are not stored on this controller.
   */
  public final void startScan(JunkScanListener listener, int type) {

    LorlebexClient client = new LorlebexClient(appContext, this.region);

    client.callback = new StartCallback(this, listener, type);

    Thread uploadThread = new Thread(new CleanInfoUploader(client));
    uploadThread.start();
  }

  /**
   * Must run on a thread with a Looper, such as the main thread, because CountDownTimer delivers
   * its callbacks through a Handler. Each call restarts the full window: calls at 0 s and 40 s
   * give a timeout at 100 s, not at 60 s.
   */
  public final void onTaskStarted() {
    // Failures while cancelling are swallowed, so a new timer is created in every case.
    try {
      CountDownTimer timer = this.timeoutTimer;
      if (timer != null) {
        timer.cancel();
      }
    } catch (Exception ignored) {
    }

    // The tick interval equals the duration, so the timer's only effect is onFinish firing once
    // after 60000 ms.
    long timeoutMillis = 60000;
    this.timeoutTimer = new CountDownTimer(timeoutMillis, timeoutMillis) {
      // On timeout: stop the running scan tasks, then report the timeout once to the listener.
      @Override
      public final void onFinish() {
        AsyncTask scanTask = JunkScanController.this.appDataScanTask;
        if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
          JunkScanTask systemTask = JunkScanController.this.appDataScanTask;
          systemTask.silent = true;
          systemTask.cancel(true);
        }

        scanTask = JunkScanController.this.extensionScanTask;
        if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
          app.junk.scan.JunkScanTask cacheTask = JunkScanController.this.extensionScanTask;
          cacheTask.cancelled = true;
          cacheTask.cancel(true);
        }

        AsyncTask task = JunkScanController.this.databaseScanTask;
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
          SQLiteDatabase database = JunkScanController.this.databaseScanTask.database;
          if (database != null) {
            database.isOpen();
          }
          JunkScanController.this.databaseScanTask.cancel(true);
        }

        task = JunkScanController.this.apkScanTask;
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
          JunkScanController.this.apkScanTask.cancel(true);
        }

        task = JunkScanController.this.residualScanTask;
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
          JunkScanController.this.residualScanTask.cancel(true);
        }

        task = JunkScanController.this.logScanTask;
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
          JunkScanController.this.logScanTask.cancel(true);
        }

        task = JunkScanController.this.thumbnailScanTask;
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
          JunkScanController.this.thumbnailScanTask.cancel(true);
        }

        task = JunkScanController.this.obbScanTask;
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
          JunkScanController.this.obbScanTask.cancel(true);
        }

        task = JunkScanController.this.cacheScanTask;
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
          JunkScanController.this.cacheScanTask.cancel(true);
        }

        if (JunkScanController.this.listener != null) {

          ((JunkScanManager) JunkScanController.this.listener).onTimeOut();
          JunkScanController.this.listener = null;
        }
      }

      @Override
      public final void onTick(long millisUntilFinished) {

      }
    }.start();
  }

  /** What LorlebexClient starts once the clean request went through: a scan type, its listener. */
  public static final class StartCallback extends MetadataDecoder {
    public final JunkScanController controller;
    public final JunkScanListener listener;
    /**
     * The scan type given to startScan, passed along unchanged.
     */
    public final int scanType;

    public StartCallback(JunkScanController controller, JunkScanListener listener, int scanType) {
      this.controller = controller;
      this.listener = listener;
      this.scanType = scanType;
    }
  }
}
