package com.dralarix.zhihai.chaoji.ui.main.data;

/**
 * One row of the home feature list; type is the feature code HomeFunClickListener switches on.
 */
public final class HomeFunBean {
    public final int icon;
    public final String name;
    public final String desc;
    public final int type;

    public HomeFunBean(int icon, String name, String desc, int type) {
        this.icon = icon;
        this.name = name;
        this.desc = desc;
        this.type = type;
    }
}
