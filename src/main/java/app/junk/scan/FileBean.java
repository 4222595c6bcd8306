package app.junk.scan;

import com.umeng.analytics.pro.a0_2;

public final class FileBean {
    public String name = "";
    public String path = "";
    public long size = 0L;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FileBean{name='");
        a0_2.g(builder, name, '\'', ", path='");
        a0_2.g(builder, path, '\'', ", size=");
        return builder.append(size).append('}').toString();
    }
}
