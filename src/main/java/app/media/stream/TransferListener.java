/*
 * Declares four callbacks for a transfer described by a DataSpec; only onBytesTransferred carries
 * a byte count, and onTransferEnd takes no arguments.
 */
package app.media.stream;

import com.google.android.exoplayer2.upstream.DataSpec;

public interface TransferListener {

    public void onTransferInitializing(DataSpec dataSpec, boolean isNetwork);

    public void onTransferStart(DataSpec dataSpec, boolean isNetwork);

    public void onBytesTransferred(DataSpec dataSpec, boolean isNetwork, int bytesTransferred);

    public void onTransferEnd();
}
