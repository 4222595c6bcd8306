package log;

import logging.MetadataDecoder;

import android.util.Log;

public final class AndroidLogger extends MetadataDecoder {

    public String tag;

    public AndroidLogger(String name) {
        tag = name;
    }

    @Override
    public final void log(String message) {
        // Every instance logs under the fixed tag "isoparser"; the name only prefixes the message.
        Log.d("isoparser", tag + ":" + message);
    }

}
