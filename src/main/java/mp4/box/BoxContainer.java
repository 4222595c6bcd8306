/*
 * Holds a box's child boxes, sums their sizes and writes them in list order. It also acts as a
 * one-ahead iterator over a single pending box, with an EOF sentinel marking the end.
 */
package mp4.box;

import com.googlecode.mp4parser.util.Logger;

import com.coremedia.iso.boxes.Box;
import com.googlecode.mp4parser.AbstractBox;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class BoxContainer implements Iterator<Box>, Closeable {
    /**
     * Sentinel with zero content, compared by identity to mark that iteration is over.
     */
    public static final AbstractBox EOF = new AbstractBox("eof ") {
        @Override
        public final long getContentSize() {
            return 0;
        }

        @Override
        public final void getContent(ByteBuffer byteBuffer) {
        }

        @Override
        public final void _parseDetails(ByteBuffer byteBuffer) {
        }

    };
    /**
     * The iterator's pending box: null means none fetched, and EOF means finished.
     */
    public Box nextBox = null;
    public ArrayList<Box> children = new ArrayList();

    static {
        Logger.getLogger(BoxContainer.class);
    }

    public final void addChild(Box boxNode) {
        if (boxNode != null) {
            // The list is copied before adding, so any earlier reference to the old list keeps its
            // former contents; null children are ignored.
            this.children = new ArrayList(this.children);
            // This copy is no Container (the write side never reads a parent), so none is set.
            boxNode.setParent(null);
            this.children.add(boxNode);
        }
    }

    public final long getChildrenSize() {
        long childrenSize = 0;
        for (int i = 0; i < this.children.size(); i++) {
            // Each child's getSize recurses into its own children; an empty list gives 0.
            childrenSize += ((Box) this.children.get(i)).getSize();
        }
        return childrenSize;
    }

    public final void writeChildren(WritableByteChannel wbc) throws IOException {
        Iterator it = this.children.iterator();
        // Children are written in the same order getChildrenSize sums them, so the written bytes
        // match the reported size.
        while (it.hasNext()) {
            ((Box) it.next()).getBox(wbc);
        }
    }

    @Override
    public final Box next() {
        Box boxNode;
        // A pending box is returned once and then cleared. With none pending, EOF is stored before
        // throwing, so later hasNext calls return false at once.
        if (this.nextBox == null || this.nextBox == EOF) {
            this.nextBox = EOF;
            throw new NoSuchElementException();
        }
        boxNode = this.nextBox;
        this.nextBox = null;
        return boxNode;
    }

    @Override
    public void close() {
        throw null;
    }

    @Override
    public final boolean hasNext() {
        if (this.nextBox == EOF) {
            return false;
        }
        if (this.nextBox != null) {
            return true;
        }
        try {
            this.nextBox = (Box) next();
            return true;
        } catch (NoSuchElementException e) {
            this.nextBox = EOF;
            return false;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getSimpleName());
        result.append("[");
        // The output is the class simple name with children joined by ";", e.g. "AvcSampleEntry[]"
        // with no children.
        for (int b = 0; b < this.children.size(); b++) {
            if (b > 0) {
                result.append(";");
            }
            result.append(((Box) this.children.get(b)).toString());
        }
        result.append("]");
        return result.toString();
    }
}
