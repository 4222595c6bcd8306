/*
 * Banner request and response holders: the outer object carries a time and a group name, and the
 * nested Banner carries one page of string entries with its size, page and maxPage counters.
 */
package com.dralarix.zhihai.chaoji.net.api;

import java.io.Serializable;
import java.util.List;

public final class BannerApi implements Serializable {

    private long time;
    private String group;

    public static final class Banner implements Serializable {

        private int size;
        private int page;
        private int maxPage;
        private List<String> list;

        @Override
        public final String toString() {
            return "Banner{" +
                    "size=" + size +
                    ", page=" + page +
                    ", maxPage=" + maxPage +
                    ", list=" + list +
                    '}';
        }
    }

}
