/*
 * Empty final subclass of ScanResultBase, the type returned by NativeJunkScanner's native method.
 */
package com.alterel.util;

public final class ScanResult extends ScanResultBase {

}
