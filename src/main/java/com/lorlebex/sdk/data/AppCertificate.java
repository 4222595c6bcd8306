package com.lorlebex.sdk.data;

/** Signing certificate facts of an app (times in seconds, serial number in hex). */
public final class AppCertificate {
    public String issuer;
    public long notBefore;
    public long notAfter;
    public String serialNumber;
}
