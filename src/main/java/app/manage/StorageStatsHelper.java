/*
 * Shared singleton, reached through InstanceHolder, that holds the cached package list and does
 * the storage and permission work around it. queryPackageSize fills an AppPkgInfoEntity with code,
 * data and cache sizes. On Android O and later it does so synchronously through
 * StorageStatsManager once usage access is confirmed. Before O it calls the hidden
 * getPackageSizeInfo by reflection, and the PackageStatsObserver fills the entity later.
 * hasUsageAccess and openUsageAccessSettings back the permission prompt, and runWithCallback runs
 * a WorkerTask on ThreadUtils that is given the listener.
 */
package app.manage;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.format.Formatter;
import android.util.Log;

import com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import threads.ThreadUtils;

public final class StorageStatsHelper {

    public final String tag = StorageStatsHelper.class.getSimpleName();

    /**
     * One list shared by all callers; AllDeleteFragment sorts it in place.
     */
    public ArrayList<AppPkgInfoEntity> cachedPackages = new ArrayList<>();

    /**
     * 获取特定包名应用所占的存储大小
     */
    public final void queryPackageSize(Context context, String pkgName, AppPkgInfoEntity pkgInfoEntity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //需要使用情况访问权限才能查询存储信息
            boolean hasUsageAccess = hasUsageAccess(context);
            // Without usage access, the entity is left as it was.
            if (hasUsageAccess) {
                StorageStatsManager stats = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

                List<StorageVolume> list = sm.getStorageVolumes();
                UserHandle user = android.os.Process.myUserHandle();
                try {
                    // Each volume overwrites the same fields, so the last volume in the list
                    // decides the stored values; if the list holds two volumes, the second one's
                    // figures remain.
                    for (StorageVolume volume : list) {
                        StorageStats storageStats;
                        //获取存储所占字节
                        String uuidStr = volume.getUuid();
                        // A null UUID marks the primary volume, which the query expects as
                        // StorageManager.UUID_DEFAULT.
                        storageStats = stats.queryStatsForPackage(uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr), pkgName, user);
                        //保存应用大小，并格式化应用与缓存大小
                        pkgInfoEntity.totalSize = storageStats.getAppBytes();
                        pkgInfoEntity.dataSize = storageStats.getDataBytes();
                        pkgInfoEntity.cacheSize = Formatter.formatShortFileSize(context, storageStats.getCacheBytes());
                        pkgInfoEntity.dataUsage = Formatter.formatShortFileSize(context, storageStats.getDataBytes());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            PackageManager pm = context.getPackageManager();
            Method getPackageSizeInfoMethod = null;
            try {
                getPackageSizeInfoMethod = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            PackageStatsObserver packageStatsObserver = new PackageStatsObserver(context, pkgInfoEntity);
            if (getPackageSizeInfoMethod != null) {
                try {
                    getPackageSizeInfoMethod.setAccessible(true);
                    // The sizes arrive later through onGetStatsCompleted, so the entity may still
                    // be unfilled when this method returns.
                    getPackageSizeInfoMethod.invoke(pm, pkgName, packageStatsObserver);
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 当前应用是否被授予了使用情况访问权限（最近两分钟内能查询到使用记录即视为已授权）
     */
    public final boolean hasUsageAccess(Context context) {
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usageStatsManager == null) return false;
            long endTime = System.currentTimeMillis();
            // The window reaches 2 × 60 × 1000 = 120,000 ms back from now.
            long beginTime = endTime - 1000 * 60 * 2;

            List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);
            return usageStatsList != null && usageStatsList.size() > 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used; class initialisation makes it a single
         * instance shared by all callers.
         */
        public static final StorageStatsHelper instance = new StorageStatsHelper();
    }

    /** Pre-O: receives the sizes asynchronously and stores them like the O+ path. */
    public final class PackageStatsObserver extends IPackageStatsObserver.Stub {
        private final Context context;
        private final AppPkgInfoEntity entity;

        PackageStatsObserver(Context context, AppPkgInfoEntity entity) {
            this.context = context;
            this.entity = entity;
        }

        @Override
        public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
            // A failed or null result leaves the entity unchanged.
            if (succeeded && stats != null) {
                entity.totalSize = stats.codeSize;
                entity.dataSize = stats.dataSize;
                entity.cacheSize = Formatter.formatShortFileSize(context, stats.cacheSize);
                entity.dataUsage = Formatter.formatShortFileSize(context, stats.dataSize);
            }
        }
    }

    public final void runWithCallback(Context context, FinishListener listener) {
        // With a null context no task runs and the listener is never called.
        if (context == null) return;
        ThreadUtils.execute(new app.callback.WorkerTask(this, context, listener, 3));
    }

    public interface FinishListener {
        void onFinish();
    }

    /**
     * 打开Usage Access授权页面
     */
    public final void openUsageAccessSettings(Context context) {
        final Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("AppLog", "Start usage access settings activity fail!", e);
        }
    }
}
