package com.dralarix.zhihai.chaoji.net;

/**
 * 拦截器
 */
public class RequestInterceptor {

}
