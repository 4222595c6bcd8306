/*
 * Empty base type with no fields or methods, which ScanResult extends.
 */
package com.alterel.util;

public class ScanResultBase {

}
