/*
 * Order list holders: the outer object is a paged query by user and order type, OrderData is one
 * page of results with its page counters, and Order is a single order record with its payment and
 * processing details. Only some Order fields have getters; id, paymentId, paymentState, createTime
 * and goodsName are exposed only through toString.
 */
package com.dralarix.zhihai.chaoji.net.api;

import java.io.Serializable;
import java.util.List;

public final class OrderInfoApi implements Serializable {

    private long time;
    private String userId;
    /**
     * page and size select which slice of orders is asked for, and orderType is an int filter
     * code.
     */
    private int orderType;
    private int page;
    private int size;

    /**
     * maxSize, page and maxPage describe the whole result set, while list holds only this page's
     * orders.
     */
    public static class OrderData implements Serializable {
        private int maxSize;
        private int page;
        private int maxPage;
        private List<Order> list;

        @Override
        public final String toString() {
            return "OrderData{" +
                    "maxSize=" + maxSize +
                    ", page=" + page +
                    ", maxPage=" + maxPage +
                    ", list=" + list +
                    '}';
        }
    }

    public static class Order implements Serializable {
        private long createTime;
        private String goodsName;
        private int id;
        private String orderId;// 订单id
        private String paymentId;
        /**
         * paymentState and processState are separate int codes; only processState has a getter.
         */
        private int paymentState;
        /**
         * createTime and paymentTime are longs whose unit is not set here; they are passed on as
         * stored.
         */
        private long paymentTime;
        private float price;
        private int processState;
        private float refundableAmount;// 可退款金额


        public final String getOrderId() {
            return orderId;
        }

        public final long getPaymentTime() {
            return paymentTime;
        }

        public final float getPrice() {
            return price;
        }

        /**
         * An int code returned as stored; this class does not name or check its values.
         */
        public final int getProcessState() {
            return processState;
        }

        public final float getRefundableAmount() {
            return refundableAmount;
        }

        @Override
        public final String toString() {
            return "Order{" +
                    "createTime='" + createTime + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", id=" + id +
                    ", orderId='" + orderId + '\'' +
                    ", paymentId='" + paymentId + '\'' +
                    ", paymentState=" + paymentState +
                    ", paymentTime='" + paymentTime + '\'' +
                    ", price=" + price +
                    ", processState=" + processState +
                    ", refundableAmount=" + refundableAmount +
                    '}';
        }
    }

}
