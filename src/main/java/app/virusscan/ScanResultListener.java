package app.virusscan;

/** Receiver of scan results (VirusScanModel.VirusScanCallback); reached through its model. */
public interface ScanResultListener {
}
