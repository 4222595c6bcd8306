/*
 * VIP status request and response: the request carries a time and a user id, and VipInfo reports a
 * VIP flag with its start and end, each given both as a string and as a long.
 */
package com.dralarix.zhihai.chaoji.net.api;

import java.io.Serializable;

public final class UserVipApi implements Serializable {

    private long time;
    private String userId;

    /**
     * startData/endData and startTime/endTime are stored independently, and nothing here keeps
     * them consistent; unlike the other nested holders, VipInfo does not implement Serializable.
     */
    public static class VipInfo {
        private String startData;
        private String endData;
        private long startTime;
        private long endTime;
        private boolean isVip;


        @Override
        public final String toString() {
            return "VipInfo{" +
                    "startData='" + startData + '\'' +
                    ", endData='" + endData + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", isVip=" + isVip +
                    '}';
        }
    }

}
