package app.clean;

import app.junk.scan.FileBean;

/** Receives what the junk scan tasks find and how they end. */
public interface JunkScanListener {
    void onError(int code);

    void onJunkEmitOne(FileBean fileBean);

    void onTimeOut();
}
