/*
 * Payment status query: the request carries a time, a user id and an order id, and PaymentState
 * returns a boolean state with a message.
 */
package com.dralarix.zhihai.chaoji.net.api;

import java.io.Serializable;

public final class PaymentStateApi implements Serializable {
    private long time;
    private String userId;
    private String orderId;

    public static class PaymentState implements Serializable {
        private String msg;
        private boolean state;


        @Override
        public final String toString() {
            return "PaymentState{" +
                    "msg='" + msg + '\'' +
                    ", state=" + state +
                    '}';
        }
    }

}
