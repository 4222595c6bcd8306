/*
 * Copies the three result-map entries into fields. A null map leaves all three null, and an absent
 * key gives null for that field.
 */
package com.dralarix.zhihai.chaoji.ui.subscribe;

import java.util.Map;

/**
 * One payment answer in the Alipay result-map shape.
 */
public final class PayBean {
    public String resultStatus;
    public String memo;
    public String result;

    public PayBean(Map<String, String> raw) {
        if (raw == null) {
            return;
        }
        resultStatus = raw.get("resultStatus");
        memo = raw.get("memo");
        result = raw.get("result");
    }
}
