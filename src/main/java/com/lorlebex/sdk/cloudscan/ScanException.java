/*
 * Checked exception carrying no message, cause or extra data.
 */
package com.lorlebex.sdk.cloudscan;

class ScanException extends Exception {
    public ScanException() {

    }

}
