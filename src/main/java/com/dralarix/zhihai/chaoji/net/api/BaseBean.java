/*
 * Generic response envelope that pairs an error code, a message and a success flag with a payload
 * of type T; nothing here links success to errCode.
 */
package com.dralarix.zhihai.chaoji.net.api;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {

    private int errCode;
    private String msg;
    private boolean success;
    private T data;

    @Override
    public final String toString() {
        return "BaseBean{" +
                "errCode=" + errCode +
                ", msg='" + msg + '\'' +
                ", success=" + success +
                ", data=" + data +
                '}';
    }
}
