/*
 * Holds one APK scan's state for PackageFragment: the start time used for timing logs and the
 * ApkEntity list that ScanResultListener fills.
 */
package app.manage;

import com.dralarix.zhihai.chaoji.ui.apk.data.ApkEntity;

import java.util.ArrayList;

import mvp.BasePresenter;

/**
 * 扫描到的apk数据
 */
public final class PackagePresenter extends BasePresenter {

    public long scanStartTime;

    public final String tag = PackagePresenter.class.getSimpleName();

    public ArrayList<ApkEntity> apkEntities = new ArrayList<>();

    public PackageFragment fragment;

    public PackagePresenter(PackageFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
