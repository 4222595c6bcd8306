package com.dralarix.zhihai.chaoji.net.api;

import java.io.Serializable;

/**
 * Refund request for one order, with contact details, reason and proposal.
 */
public final class RefundApi implements Serializable {

    private long time;
    private String nickName;
    private String orderId;
    private String phoneNumber;
    private String propose;
    private String refundReason;
    private String userId;

    /**
     * Refund reply: a result flag plus a message.
     */
    public static class Refund implements Serializable {
        private String message;
        private boolean result;

    }
}
