// Stand-in for the MSA OAID SDK (com.bun.miitmdid; no registry here serves it): the listener the app
// implements. This stand-in is a device without OAID support, so nothing calls it.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
