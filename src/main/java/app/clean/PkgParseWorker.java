/*
 * Worker enqueued for new packages on API 31 and up; doWork reports success immediately without
 * reading its input data.
 */
package app.clean;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class PkgParseWorker extends Worker {

    public PkgParseWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        return Result.success();
    }
}
