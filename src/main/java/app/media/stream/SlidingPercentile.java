/*
 * Keeps a window of weighted float samples and reports their weighted median. addSample appends in
 * arrival order and trims weight from the oldest end until the total is at most maxWeight.
 * getMedian sorts by value and walks the cumulative weight. The list is re-sorted only when the
 * order a call needs differs from currentSortOrder, so alternating adds and median reads pay one
 * sort each. Up to five evicted Sample objects are kept for reuse.
 */
package app.media.stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class SlidingPercentile {

    public final int maxWeight;
    public final ArrayList<Sample> samples;
    public final Sample[] recycledSamples;
    public int recycledSampleCount;
    public int totalWeight;
    /**
     * -1 means unsorted, 1 means sorted by arrival index, and 0 means sorted by value.
     */
    public int currentSortOrder;
    /**
     * Increases with every sample, so INDEX_ORDER restores arrival order after a value sort.
     */
    public int nextSampleIndex;

    public static final class Sample {
        public int index;
        public int weight;
        public float value;
    }

    public static final Comparator<Sample> INDEX_ORDER;
    public static final Comparator<Sample> VALUE_ORDER;

    static {
        INDEX_ORDER = (first, second) -> first.index - second.index;
        VALUE_ORDER = (first, second) -> Float.compare(first.value, second.value);
    }

    public final void addSample(int weight, float value) {
        if (currentSortOrder != 1) {
            Collections.sort(samples, INDEX_ORDER);
            currentSortOrder = 1;
        }
        int recycledCount = this.recycledSampleCount;
        // Pops the most recently recycled sample if one exists; otherwise allocates a new one.
        Sample sample = recycledCount > 0 ? recycledSamples[this.recycledSampleCount = recycledCount - 1] : new Sample();

        sample.index = nextSampleIndex++;

        sample.weight = weight;

        sample.value = value;

        samples.add(sample);
        int newTotalWeight = this.totalWeight + weight;

        // Trim the oldest samples until the total weight fits into the window again.
        while (newTotalWeight > this.maxWeight) {
            int excessWeight = newTotalWeight - this.maxWeight;
            Sample oldestSample = samples.get(0);
            int oldestWeight = oldestSample.weight;

            // Example: with maxWeight 10 and total 8, adding weight 5 gives 13 and an excess of 3.
            // An oldest sample of weight 4 shrinks to 1 and the total becomes 10. An oldest sample
            // of weight 2 is removed instead, leaving 11, and the next pass trims 1 from the new
            // oldest sample.
            if (oldestWeight > excessWeight) {

                oldestSample.weight = oldestWeight - excessWeight;
                newTotalWeight -= excessWeight;
            } else {
                this.samples.remove(0);
                int count = this.recycledSampleCount;

                // At most five spares are kept; further evicted samples are left to garbage
                // collection.
                if (count < 5) {
                    Sample[] recycled = this.recycledSamples;
                    this.recycledSampleCount = count + 1;
                    recycled[count] = oldestSample;
                }
                newTotalWeight -= oldestWeight;

            }
        }
        this.totalWeight = newTotalWeight;
    }

    // Weighted median of the samples currently in the window.
    public final float getMedian() {
        int sortOrder = this.currentSortOrder;
        if (sortOrder != 0) {
            Collections.sort(this.samples, VALUE_ORDER);
            currentSortOrder = 0;

        }
        // Example: values 1, 5, 9 with weights 2, 1, 3 give a total of 6 and a half of 3. The
        // cumulative weight reaches 2, then 3 at value 5, so 5 is returned.
        float halfWeight = 0.5f * this.totalWeight;
        int accumulatedWeight = 0;
        for (int index = 0; index < this.samples.size(); index++) {
            Sample sample = samples.get(index);

            accumulatedWeight += sample.weight;
            if (accumulatedWeight >= halfWeight) {
                return sample.value;
            }
        }
        float lastValue;
        // Reached only when the loop found no sample: an empty window gives NaN, otherwise the
        // largest value is returned.
        if (samples.isEmpty()) {
            lastValue = Float.NaN;
        } else {
            ArrayList<Sample> arrayList = samples;

            lastValue = arrayList.get(arrayList.size() - 1).value;
        }
        return lastValue;
    }

    public SlidingPercentile(int maxWeight) {
        this.maxWeight = maxWeight;

        recycledSamples = new Sample[5];
        samples = new ArrayList<>();
        // -1 matches neither order, so the first add or median call always sorts.
        currentSortOrder = -1;
    }
}
