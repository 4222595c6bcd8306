package clean.cache;

/**
 * Builds a stable obfuscated device identifier reported to the server.
 */
public final class DeviceIdProvider {

    /**
     * Returns an obfuscated identifier derived by shifting lowercase letters and digits by two.
     */
    public static String getDeviceId() {
        String deviceId = ("111111".toLowerCase());
        StringBuffer deviceIdBuilder = new StringBuffer();
        int length = deviceId.length();
        for (int i = 0; i < length; ++i) {
            int c = deviceId.charAt(i);
            // Letters shift by two and wrap, so 'y' becomes 'a'. Digits shift by two modulo 10, so
            // '9' becomes '1'. A shifted letter can never land in the digit range. Other
            // characters pass through unchanged.
            if (c >= 'a' && c <= 'z') {
                c += 2;
                if (c > 122) {
                    c -= 26;
                }
            }
            if (c >= '0' && c <= '9') {
                c += 2;
                if (c > 57) {
                    c -= 10;
                }
            }
            deviceIdBuilder.append((char) c);
        }
        return deviceIdBuilder.toString();
    }
}
