/*
 * Base for sample entry boxes, carrying a data reference index that defaults to 1.
 */
package mp4.sample;

import mp4.box.Box;

public abstract class SampleEntry extends Box {
    public int dataReferenceIndex = 1;

    public SampleEntry(String type) {
        super(type);
    }
}
