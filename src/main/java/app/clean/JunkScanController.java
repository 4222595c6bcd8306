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
import com.alterel.scan.task.ResidualFileScanTask;
import com.alterel.scan.task.ScreenshotScanTask;
import com.alterel.scan.task.ThumbnailScanTask;
import com.alterel.scan.task.VideoJunkScanner;
import com.cloud.cleanjunksdk.tools.Region;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;

import junk.cache.JunkScanTask;

/**
 * Holds the scan tasks, one timeout timer and the finish listener. Both cancelAll and the timeout
 * stop only tasks that are RUNNING.
 */
public final class JunkScanController implements JunkScanner {
  public app.junk.scan.JunkScanTask cacheScanTask;
  public CacheScanTask tempScanTask;

  public PhotoScanTask apkScanTask;

  public JunkScanTask systemScanTask;
  public AndroidDataAccess resultCollector;

  public JunkScanListener finishListener;

  public ResidualScanTask databaseScanTask;
  public ResidualFileScanTask residualScanTask;

  public DocumentScanTask logScanTask;

  public ThumbnailScanTask thumbnailScanTask;

  public VideoJunkScanner obbScanTask;

  public CountDownTimer timeoutTimer;

  public ScreenshotScanTask screenshotScanTask;

  /**
   * This field is static, so each new controller overwrites the context that all instances share.
   */
  public static Context appContext;

  public com.cloud.cleanjunksdk.tools.Region region;

  /**
   * Tasks that are PENDING or FINISHED are left alone. This also stops the timeout and drops the
   * listener without notifying it.
   */
  public final void cancelAll() {

    AsyncTask scanTask = this.systemScanTask;
    if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {

      JunkScanTask systemTask = this.systemScanTask;
      // The flag is set before cancel(true), so it is already in place when the task sees the
      // cancellation.
      systemTask.silent = true;
      systemTask.cancel(true);
    }

    scanTask = this.cacheScanTask;
    if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {

      app.junk.scan.JunkScanTask cacheTask = this.cacheScanTask;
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

    task = this.tempScanTask;
    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
      this.tempScanTask.cancel(true);
    }

    CountDownTimer timer = this.timeoutTimer;
    if (timer != null) {
      timer.cancel();
    }

    // The listener is cleared without a callback, unlike the timeout path, which calls onTimeOut
    // first.
    if (this.finishListener != null) {

      this.finishListener = null;
    }
  }

  public JunkScanController(Context context, Region region) {

    // Created here, so resultCollector is never null once a controller exists.
    this.resultCollector = new AndroidDataAccess();

    appContext = context;
    this.region = region;
  }

  /**
   * Builds a client from the shared context and stored region and runs the upload on a new thread,
   * so this returns at once.
   */
  public final void startScan(JunkScanListener listener, int type) {

    LorlebexClient client = new LorlebexClient(appContext, this.region);

    client.callback = new MetadataDecoder() {
    };

    Thread uploadThread = new Thread(new CleanInfoUploader(client));
    uploadThread.start();
  }

  /**
   * Any earlier timer is cancelled first, so only one timeout is pending at a time.
   */
  public final void startTimeout() {
    try {
      CountDownTimer timer = this.timeoutTimer;
      if (timer != null) {
        timer.cancel();
      }
    } catch (Exception ignored) {
    }

    // The interval equals the total, 60000 ms = 60 s, so this is a one-shot timer and onFinish
    // fires once.
    long timeoutMillis = 60000;
    this.timeoutTimer = new CountDownTimer(timeoutMillis, timeoutMillis) {
      // On timeout: stop the running scan tasks, then report the timeout once to the listener.
      @Override
      public final void onFinish() {
        // This follows the same order as cancelAll. The timer itself is not cancelled here because
        // it has already finished.
        AsyncTask scanTask = JunkScanController.this.systemScanTask;
        if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
          JunkScanTask systemTask = JunkScanController.this.systemScanTask;
          systemTask.silent = true;
          systemTask.cancel(true);
        }

        scanTask = JunkScanController.this.cacheScanTask;
        if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
          app.junk.scan.JunkScanTask cacheTask = JunkScanController.this.cacheScanTask;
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

        task = JunkScanController.this.tempScanTask;
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
          JunkScanController.this.tempScanTask.cancel(true);
        }

        // Checking for null and then clearing means onTimeOut is reported at most once for each
        // listener.
        if (JunkScanController.this.finishListener != null) {

          ((JunkScanManager) JunkScanController.this.finishListener).onTimeOut();
          JunkScanController.this.finishListener = null;
        }
      }

      @Override
      public final void onTick(long millisUntilFinished) {

      }
    }.start();
  }
}
