package fensaren;

import java.util.ArrayList;

import mvp.BasePresenter;

public final class FensaRenState extends BasePresenter {

    /**
     * Pager order: index i pairs with DOWNLOAD_LABELS[i]. The non-"all" entries match the suffixes
     * in FensaRenPresenter.scanPaths.
     */
    public static final String[] DOWNLOAD_PATHS = {"all", "/Download", "/UCDownloads",
            "/Quark/Download", "/QQBrowser", "/baidu/searchbox/downloads"};
    public static final String[] DOWNLOAD_LABELS = {"全部", "Download", "UCDownloads", "Quark", "QQBrowser",
            "Baidu"};

    public final ArrayList items = new ArrayList<>();

    public final FensaRenHost host;

    public FensaRenState(FensaRenHost host) {
        super(2);
        this.host = host;
    }

}
