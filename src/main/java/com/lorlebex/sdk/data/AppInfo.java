package com.lorlebex.sdk.data;

/**
 * One scan verdict. score: 8 and up threat, 6-7 risk, below 6 safe, negative unknown.
 * Sorts by score, highest first.
 */
public final class AppInfo implements Comparable<AppInfo> {
    public String md5;
    public String apkPath;
    public String packageName;
    public int score = -1;
    public String virusName;
    public int needRecheck;

    @Override
    public int compareTo(AppInfo other) {
        return Integer.compare(other.score, score);
    }
}
