/*
 * Init request and response: the request carries only a time, and InitBean returns a user id and a
 * device id, shown only through toString.
 */
package com.dralarix.zhihai.chaoji.net.api;

import java.io.Serializable;

public final class InitApi implements Serializable {

    private long time;

    public static final class InitBean implements Serializable {
        private String userId;
        private String deviceId;

        @Override
        public final String toString() {
            return "InitBean{" +
                    "userId='" + userId + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    '}';
        }
    }

}
