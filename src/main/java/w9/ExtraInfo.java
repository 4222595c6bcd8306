package w9;

/** One extra-info field sent with a scan ("exif"). */
public final class ExtraInfo {
    public String key;
    public String value;
}
