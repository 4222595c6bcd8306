/*
 * Walks a String array by index for StringArrayBag; next past the end throws
 * ArrayIndexOutOfBoundsException, and remove does nothing.
 */
package com.cloud.cleanjunksdk.cache;

import java.util.Iterator;

public final class PathArrayIterator implements Iterator{

    public final String[] names;
    public int index;

    public PathArrayIterator(String[] names) {
        this.names = names;
        this.index = 0;
    }

    public boolean hasNext() {
        return this.index < this.names.length;
    }
    public Object next() {
        return this.names[this.index++];
    }
    public void remove() {
    }
}
