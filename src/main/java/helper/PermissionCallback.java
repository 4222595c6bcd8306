package helper;

/** Result of a runtime permission request. */
public interface PermissionCallback {
    /** allGranted is true when every asked permission is granted. */
    void onResult(boolean allGranted);

    void onDenied();
}
