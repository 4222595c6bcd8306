/*
 * Refund reason holders: the request carries only a time, and each Reason is a description with a
 * checked flag callers can toggle.
 */
package com.dralarix.zhihai.chaoji.net.api;

import java.io.Serializable;

public final class ReasonApi implements Serializable {

    private long time;

    public static class Reason implements Serializable {
        private String desc;
        /**
         * The only mutable field here; desc has a getter but no setter.
         */
        private boolean isCheck;

        public final String getDesc() {
            return desc;
        }


        public final boolean isChecked() {
            return isCheck;
        }

        public final void setChecked(boolean checked) {
            isCheck = checked;
        }
    }

}
