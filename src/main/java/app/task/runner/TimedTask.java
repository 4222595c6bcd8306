package app.task.runner;

import android.os.SystemClock;

import app.util.ServerTimeClock;

import app.click.MultiCallbackHandler;

import app.callback.SplashRunnable;

import thread.MainThreadPoster;

import com.dralarix.zhihai.chaoji.ui.splash.SplashPresenter;

/**
 * Delivers a millisecond value to owner. Any taskType other than 0 is handled as a server time
 * reply.
 */
public final class TimedTask implements Runnable {

    public final int taskType;
    public final long timeMillis;
    public final Object owner;

    public TimedTask(Object owner, long timeMillis, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.timeMillis = timeMillis;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (taskType) {
            // Type 0 is ExoPlayer's own audio-position lambda that R8 merged here; nothing in the
            // app creates it and the library in the build runs its own:
            /*
            case 0:
                ((com.google.android.exoplayer2.audio.a_2.a_3) owner).b.m(timeMillis);
                return;
            */
            default:
                ServerTimeClock.Callback callback = (ServerTimeClock.Callback) owner;
                long serverTime = timeMillis;
                SplashPresenter.SplashMarker marker = (SplashPresenter.SplashMarker) ((MultiCallbackHandler) callback).target;
                // Server time can later be read as elapsedRealtime() plus this offset. For
                // example, 1,000,000 from the server at 400,000 since boot gives 600,000.
                ServerTimeClock.InstanceHolder.instance.offset = serverTime - SystemClock.elapsedRealtime();
                // The splash step is posted only after the offset is stored.
                MainThreadPoster.post(new SplashRunnable(marker, 9));
                return;
        }
    }
}
