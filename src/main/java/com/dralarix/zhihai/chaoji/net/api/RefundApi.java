/*
 * Refund request with all fields set once by the constructor, plus a nested Refund reply with a
 * boolean result and a message. The request has no getters or setters, so these values cannot
 * change after construction.
 */
package com.dralarix.zhihai.chaoji.net.api;

import java.io.Serializable;

public final class RefundApi implements Serializable {

    private long time;
    private String nickName;
    private String orderId;
    private String phoneNumber;
    private String propose;
    private String refundReason;
    private String userId;

    /**
     * The parameter order (orderId, nickName, phoneNumber, refundReason, propose, userId, time)
     * differs from the field order, so callers must follow this signature and not the field list.
     */
    public RefundApi(String orderId, String nickName, String phoneNumber, String refundReason, String propose,
                     String userId, long time) {
        this.orderId = orderId;
        this.nickName = nickName;
        this.phoneNumber = phoneNumber;
        this.refundReason = refundReason;
        this.propose = propose;
        this.userId = userId;
        this.time = time;
    }

    public static class Refund implements Serializable {
        private String message;
        private boolean result;

        public final String getMessage() {
            return message;
        }

        public final boolean isResult() {
            return result;
        }
    }
}
