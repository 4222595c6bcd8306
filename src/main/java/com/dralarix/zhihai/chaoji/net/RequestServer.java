/*
 * Declares RequestServer as an empty public class with no fields or methods.
 */
package com.dralarix.zhihai.chaoji.net;

public class RequestServer {

}
