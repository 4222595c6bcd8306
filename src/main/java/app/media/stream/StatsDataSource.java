/*
 * Every DataSource call is delegated to the wrapped source, and each open records the URI and
 * response headers that source ended up with. bytesRead accumulates across opens and is never
 * reset here, so a per-open figure needs the value read before and after. open records the
 * requested URI and empty headers first, so if the inner open throws, lastOpenedUri still names
 * the request.
 */
package app.media.stream;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// Wraps another source and counts the bytes read through it.
public final class StatsDataSource implements DataSource {
    public final DataSource dataSource;
    public long bytesRead;
    public Uri lastOpenedUri;
    public Map<String, List<String>> lastResponseHeaders;

    public StatsDataSource(DataSource dataSource) {
        // A null source is rejected here rather than at the first delegated call.
        this.dataSource = Objects.requireNonNull(dataSource);

        // Placeholders until the first open, so the getters of these fields never see null.
        lastOpenedUri = Uri.EMPTY;
        lastResponseHeaders = Collections.emptyMap();
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        // A null listener throws before the wrapped source sees it.
        Objects.requireNonNull(transferListener);
        dataSource.addTransferListener(transferListener);
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        lastOpenedUri = dataSpec.uri;
        lastResponseHeaders = Collections.emptyMap();
        long length = dataSource.open(dataSpec);
        // After a successful open, the inner source's own URI replaces the requested one and may
        // differ from dataSpec.uri. A null URI throws NullPointerException even though the inner
        // source is open.
        Uri uri = dataSource.getUri();
        Objects.requireNonNull(uri);
        lastOpenedUri = uri;
        lastResponseHeaders = dataSource.getResponseHeaders();
        return length;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        DataSource source = dataSource;

        int readLength = source.read(buffer, offset, length);
        // -1 marks end of input and is not added to the count.
        if (readLength != -1) {

            bytesRead += readLength;
        }
        return readLength;
    }

    @Override
    public final void close() throws IOException {
        // Closing leaves bytesRead and the recorded URI and headers unchanged.
        dataSource.close();
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        // Returns the inner source's current headers, not the map recorded at open.
        return dataSource.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return dataSource.getUri();
    }
}
