package hashing;

/** An MD5 digest as lower-case hex and as the long of its first 8 bytes. */
public final class HashInfo {
    public String hex;
    public long value;
}
