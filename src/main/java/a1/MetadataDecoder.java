package a1;

import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

/** Listener of a cloud scan; CloudScanClient calls it on the main thread. */
public abstract class MetadataDecoder {
    public abstract void onScanStarted();

    public abstract void onScanProgress(int current, int max);

    public abstract void onScanFinished(List<AppInfo> result);

    public abstract void onScanError(int code, String message);

    public abstract void onScanCanceled();
}
