/*
 * Goods list holders: the outer object carries a time and a user id, and each Goods describes one
 * purchasable item with its prices, payment channels, period and trial terms. Apart from isCheck,
 * every Goods field is read-only here. Some fields, such as goodsType, period, remarks and
 * trialDay, have no getter and appear only in toString. The checked flag is the only state callers
 * can change.
 */
package com.dralarix.zhihai.chaoji.net.api;

import java.io.Serializable;
import java.util.List;

public final class GoodsInfoApi implements Serializable {

    private long time;
    private String userId;

    public static class Goods implements Serializable {
        /**
         * Mutable through setChecked, which makes Goods the only holder here whose state callers
         * change after it is built.
         */
        private boolean isCheck;
        private String goodsId;
        private String goodsName;
        private int goodsType;
        /**
         * Kept separate from price; no code here derives one price from the other.
         */
        private float originalPrice;
        /**
         * A list of integer channel codes; getPaymentChannel returns this same reference, so
         * changes made by a caller show up in this object.
         */
        private List<Integer> paymentChannel;
        private int paymentModel;
        private int period;
        private String periodType;
        private String preferentialContent;
        private String preferentialTitle;
        private float price;
        private String remarks;
        /**
         * trialDay has no getter, while trialModel and trialPrice have one each.
         */
        private int trialDay;
        private int trialModel;
        private float trialPrice;


        public final boolean isChecked() {
            return isCheck;
        }

        public final void setChecked(boolean check) {
            isCheck = check;
        }


        public final String getGoodsId() {
            return goodsId;
        }

        public final String getGoodsName() {
            return goodsName;
        }


        public final float getOriginalPrice() {
            return originalPrice;
        }

        /**
         * May return null if the field was never set; no default list is supplied.
         */
        public final List<Integer> getPaymentChannel() {
            return paymentChannel;
        }

        public final int getPaymentModel() {
            return paymentModel;
        }

        public final String getPeriodType() {
            return periodType;
        }


        public final String getPreferentialContent() {
            return preferentialContent;
        }

        public final String getPreferentialTitle() {
            return preferentialTitle;
        }

        public final float getPrice() {
            return price;
        }


        public final int getTrialModel() {
            return trialModel;
        }

        public final float getTrialPrice() {
            return trialPrice;
        }

        @Override
        public final String toString() {
            return "Goods{" +
                    "isCheck=" + isCheck +
                    ", goodsId='" + goodsId + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", goodsType=" + goodsType +
                    ", originalPrice=" + originalPrice +
                    ", paymentChannel=" + paymentChannel +
                    ", paymentModel=" + paymentModel +
                    ", period=" + period +
                    ", periodType='" + periodType + '\'' +
                    ", preferentialContent='" + preferentialContent + '\'' +
                    ", preferentialTitle='" + preferentialTitle + '\'' +
                    ", price=" + price +
                    ", remarks='" + remarks + '\'' +
                    ", trialDay=" + trialDay +
                    ", trialModel=" + trialModel +
                    ", trialPrice=" + trialPrice +
                    '}';
        }
    }
}
