/*
 * Order creation holders: the outer object carries the request fields (time, payment channel as an
 * int code, user id and goods id), and CreatOrderBean carries the created order.
 */
package com.dralarix.zhihai.chaoji.net.api;

import java.io.Serializable;

public final class CreateOrder implements Serializable {
    private long time;
    private int paymentChannel;
    private String userId;
    private String goodsId;

    /**
     * Holds the order id, the payment id, a double price and two separate order strings,
     * orderString and wxOrderString; it has no accessors.
     */
    public static class CreatOrderBean implements Serializable {
        private String orderId;
        private String orderString;
        private String paymentId;
        private double price;
        private String wxOrderString;

        @Override
        public final String toString() {
            return "CreatOrderBean{" +
                    "orderId='" + orderId + '\'' +
                    ", orderString='" + orderString + '\'' +
                    ", paymentId='" + paymentId + '\'' +
                    ", price=" + price +
                    ", wxOrderString='" + wxOrderString + '\'' +
                    '}';
        }
    }

}
