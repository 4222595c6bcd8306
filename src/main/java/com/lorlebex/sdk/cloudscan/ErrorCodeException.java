/*
 * Checked exception whose only payload is a public integer code.
 */
package com.lorlebex.sdk.cloudscan;

class ErrorCodeException extends Exception {
    public int code;

    public ErrorCodeException(int code) {
        this.code = code;
    }
}
