/*
 * getInstance returns the single EasyHelper held by the nested Holder class; isInit starts false.
 */
package com.dralarix.zhihai.chaoji.net;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EasyHelper {

    private final String TAG = "EasyHelper";
    private AtomicBoolean isInit = new AtomicBoolean(false);

    public interface HttpInitListener {

    }


    public static EasyHelper getInstance() {
        return Holder.getInstance();
    }

    public EasyHelper() {

    }

    /**
     * JVM class initialization runs once, so INSTANCE is built once even when first calls race.
     */
    public static class Holder {

        private static final EasyHelper INSTANCE = new EasyHelper();

        public static EasyHelper getInstance() {
            return INSTANCE;
        }
    }

}
