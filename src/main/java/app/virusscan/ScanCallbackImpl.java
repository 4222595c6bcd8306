/*
 * Receives cloud virus-scan callbacks, writes their outcome into the VirusScanModel behind the
 * listener, and moves the VirusActivity screen on through advanceScan. The listener is cast to
 * VirusScanModel.VirusScanCallback to reach the model, and the model's stateListener is cast to
 * VirusActivity.ScanStateCallback to reach the activity, so both must be of those types. On start,
 * the start time goes to the presenter. Errors become message text, and a finished list is sorted,
 * counted by score and turned into ScanItem rows. Progress and cancel are only logged.
 */
package app.virusscan;

import a1.MetadataDecoder;

import android.util.Log;

import com.dralarix.zhihai.chaoji.ui.virus.VirusActivity;
import com.dralarix.zhihai.chaoji.ui.virus.VirusScanModel;
import com.lorlebex.sdk.data.AppInfo;

import analytics.EventReporter;

import app.util.ChannelUtil;

import base.BaseActivity;

import s9.ScanItem;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class ScanCallbackImpl extends MetadataDecoder {

    public final VirusScanner scanner = VirusScanner.ScannerHolder.instance;

    /**
     * May be null; every callback that touches the model checks it first.
     */
    public final ScanResultListener callback;

    @Override
    public final void onScanStarted() {
        if (callback != null) {
            VirusScanModel model = ((VirusScanModel.VirusScanCallback) callback).model;
            if (model.stateListener != null) {
                // Reaches the presenter through the activity and stores the start time there;
                // nothing is stored when the listener or stateListener is missing.
                BaseActivity activity = ((VirusActivity.ScanStateCallback) model.stateListener).activity;
                ((VirusScanModel) activity.presenter).startTime = System.currentTimeMillis();
            }
        }
        Log.d("TL", "startQuickScan onScanStarted");
    }

    @Override
    public final void onScanError(int errorCode, String errorMessage) {
        Log.d("TL", "startQuickScan onScanError "+ errorCode);
        // Unknown codes keep this generic form, e.g. code 10 with message "x" gives "Error 10 x".
        // Known codes replace it with a name, e.g. 6 gives "Error 6: NO_NETWORK".
        String errorMsg = "Error "+ errorCode + " "+ errorMessage;
        if(errorCode == 1){
            errorMsg = "Error "+errorCode+": HOST_NOT_DEFINED";
        }else if(errorCode == 2){
            errorMsg = "Error  "+errorCode+": INVALID_INPUT, no samples to scan";
        }else if(errorCode == 3){
            errorMsg = "Error "+errorCode+": SERVER_NOT_AVAILABLE";
        }else if(errorCode == 12){
            errorMsg = "Error "+errorCode+": KEY_SERVER_NOT_AVAILABLE";
        }else if(errorCode == 13){
            errorMsg = "Error "+errorCode+": SCAN_SERVER_NOT_AVAILABLE";
        }else if(errorCode == 4){
            errorMsg = "Error "+errorCode+": JSON_EXCEPTION";
        }else if(errorCode == 5){
            errorMsg = "Error "+errorCode+": IO_EXCEPTION";
        }else if(errorCode == 6){
            errorMsg = "Error "+errorCode+": NO_NETWORK";
        }else if(errorCode == 7){
            errorMsg = "Error "+errorCode+": SOCKET_TIMEOUT_EXCEPTION";
        }else if(errorCode == 8){
            errorMsg = "Error "+errorCode+": INVALID_KEY, please check the key in AndroidManifest.xml";
        }else if(errorCode == 9){
            errorMsg = "Error "+errorCode+": UNSTABLE_NETWORT";
        }else if(errorCode == 11){
            errorMsg = "Error "+errorCode+": INVALID_SIGNATURE";
        }
        Log.e("TL", errorMsg);
        // The error ends the scan: the screen shows it as the result.
        if (callback != null) {
            VirusScanModel model = ((VirusScanModel.VirusScanCallback) callback).model;
            model.errorText = errorMsg;
            if (model.stateListener != null) ((VirusActivity.ScanStateCallback) model.stateListener).activity.advanceScan(0, 0);
        }
    }

    @Override
    public final void onScanProgress(int currentProgress, int maxProgress) {
        Log.d("TL", "startQuickScan onScanProgress "+ currentProgress + "/"+ maxProgress);
    }

    @Override
    public final void onScanFinished(List<AppInfo> result) {
        Log.d("TL", "startQuickScan onScanFinished "+ result.size() +" APPs");

        if (callback == null) return;
        VirusScanModel model = ((VirusScanModel.VirusScanCallback) callback).model;
        int totalSize = result.size();
        model.totalCount = totalSize;

        // 重置病毒感染类型总数.
        model.threatCount = 0;
        model.riskCount = 0;
        model.safeCount = 0;
        model.scanItems.clear();
        model.threatItems.clear();
        // On an empty result the counts stay zero and the screen goes straight to the result.
        if (result.size() > 0 ) {
            // Sorts the caller's list in place by AppInfo's natural order, so both item lists
            // follow that order.
            Collections.sort(result);
            for (AppInfo info : result) {
                // Score bands: 8 or more is a threat, from 6 up to 8 a risk, and below 6 safe. For
                // example, scores 9, 7 and 3 give one of each.
                if (info.score >= 8) {
                    //将安全威胁数+1
                    model.threatCount++;
                    // 记录 病毒类型
                    ScanItem item = new ScanItem();
                    // Only threats whose apk lies under /data get an app-name label.
                    if (info.apkPath.startsWith("/data")) {
                        item.label = ChannelUtil.getAppName(model.context, info.packageName);
                    }
                    item.type = info.virusName;
                    item.path = info.apkPath;
                    model.threatItems.add(item);
                } else if (info.score >= 6) {
                    model.riskCount++;
                } else model.safeCount++;

                // Every app, whatever its band, also gets a row in scanItems, with its path
                // prefixed by "Path:".
                ScanItem item = new ScanItem();
                item.type = info.virusName;
                item.path = "Path:" + info.apkPath;
                item.label = ChannelUtil.getAppName(model.context, info.packageName);

                // 总的扫描数据列表
                model.scanItems.add(item);
            }
            // Risky apps are subtracted along with threats, so cleanCount counts only the safe
            // band: scores 9, 7 and 3 give 3 - 1 - 1 = 1.
            model.cleanCount = totalSize - model.threatCount - model.riskCount;

            // 对接 病毒扫描 完成回调
            if (model.stateListener != null) {
                VirusActivity.ScanStateCallback activity = (VirusActivity.ScanStateCallback) model.stateListener;
                // 埋点
                // scanover 完成
                EventReporter.reportActionNine("scanover");
                // The second argument is 100 to 300 inclusive, since nextInt(201) yields 0 to 200.
                // The "scanover" event is sent only on this non-empty path, and only when a
                // stateListener is present.
                activity.activity.advanceScan(0, new Random().nextInt(201) + 100);
            }
        } else if (model.stateListener != null) {
            ((VirusActivity.ScanStateCallback) model.stateListener).activity.advanceScan(0, 0);
        }

    }

    @Override
    public final void onScanCanceled() {
        Log.d("TL", "startQuickScan onScanCanceled");
    }

    public ScanCallbackImpl(ScanResultListener callback) {
        this.callback = callback;
    }
}
