/*
 * Steps through a String array by index for StringArraySet and returns raw Object values; a null
 * array makes hasNext throw, next past the end throws, and remove does nothing.
 */
package com.cloud.cleanjunksdk.cache;

import java.util.Iterator;

public final class StringArrayIterator implements  Iterator{

    public final String[] names;
    public int index;

    public StringArrayIterator(String[] names) {
        this.names = names;
        this.index = 0;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.names.length;
    }

    @Override
    public Object next() {
        return this.names[this.index++];
    }

    @Override
    public void remove() {
    }
}
