/*
 * Decides whether a feature type is unlocked by reading a JSON list of FunAuthorityItem entries
 * saved under the "Func_authority" preference key. If nothing is saved, it falls back to a
 * built-in list that grants types 1 to 10. The outer object holds request fields, FunAuthority
 * models the stored authority set with a VIP level, and FunAuthorityItem pairs a type with its
 * power flag and an end time. hasAuthority is static and re-reads and re-parses the preference on
 * every call.
 */
package com.dralarix.zhihai.chaoji.net.api;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.AppContext;
import app.util.GsonHolder;
import app.util.SpUtils;

public final class FunAuthorityApi implements Serializable {

    private long time;
    private String userId;

    public static final class FunAuthority implements Serializable {
        /**
         * Built once per class load with types 1 through 10; each item keeps power = true from its
         * field initializer, so with no saved value every one of these types is granted.
         */
        private static final List<FunAuthorityItem> defaultFunAuthorityList = new ArrayList<FunAuthorityItem>() {
            {
                add(new FunAuthorityItem(1));
                add(new FunAuthorityItem(2));
                add(new FunAuthorityItem(3));
                add(new FunAuthorityItem(4));
                add(new FunAuthorityItem(5));
                add(new FunAuthorityItem(6));
                add(new FunAuthorityItem(7));
                add(new FunAuthorityItem(8));
                add(new FunAuthorityItem(9));
                add(new FunAuthorityItem(10));
            }
        };
        private int vipLevel;
        private int size;
        private String userId;
        private List<FunAuthorityItem> list;

        /**
         * Returns the power flag of the first entry whose type matches, or false if none matches.
         * For example, with an empty preference, hasAuthority(3) finds FunAuthorityItem(3) in the
         * defaults and returns true, while hasAuthority(11) matches nothing and returns false.
         */
        public static boolean hasAuthority(int type) {
            String value = (String) SpUtils.getValue(AppContext.InstanceHolder.instance.application, "Func_authority", "");
            List<FunAuthorityItem> list;
            if (TextUtils.isEmpty(value)) {
                list = defaultFunAuthorityList;
            } else {
                Gson gson = GsonHolder.gson;
                try {
                    // parameterized List<FunAuthorityItem> type for deserialization
                    GsonHolder.ListType listType = new GsonHolder.ListType(FunAuthorityItem.class);
                    // Items built here by a plain Gson do not go through the one-argument
                    // constructor, so the power field takes the JSON value, or false if the JSON
                    // omits it.
                    list = new Gson().fromJson(value, listType);
                } catch (Throwable e) {
                    e.printStackTrace();
                    list = null;
                }
            }

            // A JSON parse failure, or JSON that parses to null, denies every type instead of
            // falling back to the defaults.
            if (list == null) return false;

            for (FunAuthorityItem item : list)
                if (item.getType() == type) return item.isPower();

            return false;
        }

        @Override
        public final String toString() {
            return "FunAuthority{" +
                    "vipLevel=" + vipLevel +
                    ", size=" + size +
                    ", userId='" + userId + '\'' +
                    ", list=" + list +
                    '}';
        }
    }

    public static final class FunAuthorityItem implements Serializable {
        private long endTime;
        /**
         * The initializer runs only when the constructor is called, as it is for the default list.
         */
        private boolean power = true;
        private int type;

        public FunAuthorityItem(int type) {
            this.type = type;
        }

        public final int getType() {
            return type;
        }

        public final boolean isPower() {
            return power;
        }

        @Override
        public final String toString() {
            return "FunAuthorityItem{" +
                    "endTime=" + endTime +
                    ", power=" + power +
                    ", type=" + type +
                    '}';
        }
    }

}
