/*
 * processSamples consumes pendingInput frames from inputBuffer and appends results to
 * overlapBuffer, counting them in outputCount. It searches for a pitch period by comparing a block
 * of samples with the block one period later, then drops or repeats periods with crossfades to
 * reach the time-stretch factor. The frames produced in that call are then resampled by linear
 * interpolation to apply pitch and rate. Unconsumed input, pending pass-through frames and one
 * trailing resample frame carry over between calls, so successive calls must feed consecutive
 * audio.
 */
package app.task.runner;

import java.util.Arrays;

import com.google.android.exoplayer2.util.Assertions;

// Changes speed and pitch of interleaved 16-bit PCM by pitch-period overlap-add, then resamples.
public final class SonicStretcher {

    public final int channelCount;
    public final float speed;
    public final float pitch;
    /**
     * Input rate divided by output rate; multiplied by pitch, it gives the resampling factor.
     */
    public final float rateRatio;
    public final int sampleRate;
    /**
     * Shortest and longest searched periods in frames, sampleRate/400 and sampleRate/65; at 44100
     * Hz these are 110 and 678.
     */
    public final int minPeriod;
    public final int maxPeriod;
    /**
     * Twice the longest period, so one period and its successor both fit; that is 1356 frames at
     * 44100 Hz. It is also the minimum pending input before stretching runs.
     */
    public final int seedLength;
    /**
     * Mono, and possibly downsampled, copy of the input that the period search scans.
     */
    public final short[] pitchSeed;

    /**
     * Positions and counts in these buffers are in frames; an array index is the frame number
     * times channelCount plus the channel.
     */
    public short[] inputBuffer;
    public short[] overlapBuffer;
    public short[] resampleBuffer;

    public int pendingInput;
    public int outputCount;
    public int resampleCount;
    /**
     * Best mean difference and period found by the previous search; processSamples uses them to
     * keep the earlier period when the new match is poor.
     */
    public int lastPitchPeriod;
    public int lastPeriod;
    /**
     * Interpolation counters in output and input steps at the reduced rates; both reset together
     * when phase reaches newSampleRate.
     */
    public int resamplePos;
    /**
     * Frames still to copy through unchanged before the next period is dropped or repeated; this
     * spreads the changes to hit the exact speed.
     */
    public int skipRemaining;
    /**
     * Mean absolute difference per frame at the best and at the worst period found by the last
     * findPitchPeriod call.
     */
    public int minDiffPeriod;
    public int maxDiffPeriod;
    public int phase;

    /**
     * outputSampleRate only feeds rateRatio. All buffers start at seedLength frames and grow
     * through ensureCapacity.
     */
    public SonicStretcher(int sampleRate, int channelCount, float speed, float pitch, int outputSampleRate) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.speed = speed;
        this.pitch = pitch;
        this.rateRatio = (float) sampleRate / outputSampleRate;
        this.minPeriod = sampleRate / 400;
        this.maxPeriod = sampleRate / 65;
        this.seedLength = maxPeriod * 2;
        this.pitchSeed = new short[seedLength];
        this.inputBuffer = new short[seedLength * channelCount];
        this.overlapBuffer = new short[seedLength * channelCount];
        this.resampleBuffer = new short[seedLength * channelCount];
    }

    /**
     * Writes length frames per channel that fade linearly from 'from' to 'to'. At step t the
     * weight of 'to' is t/length, so length 4 gives weights 0, 0.25, 0.5 and 0.75, and the last
     * frame is not yet fully 'to'. Integer division truncates toward zero.
     */
    public static void overlapAdd(int length, int channelCount, short[] out, int outPos, short[] from, int fromPos, short[] to, int toPos) {
        int i = 0;
        while (i < channelCount) {
            int outIndex = (outPos * channelCount) + i;
            int toIndex = (toPos * channelCount) + i;
            int fromIndex = (fromPos * channelCount) + i;
            for (int t = 0; t < length; t++) {
                out[outIndex] = (short) (((to[toIndex] * t) + ((length - t) * from[fromIndex])) / length);
                outIndex += channelCount;
                fromIndex += channelCount;
                toIndex += channelCount;
            }
            i++;
        }
    }

    public final void processSamples() {
        int initialOutputPos = outputCount;
        // Time-stretch factor left after pitch is moved into resampling. With speed 1 and pitch 2,
        // time is stretched by 0.5, which doubles the frames, and resampling by factor 2 halves
        // them again at the higher pitch.
        float scaledSpeed = speed / pitch;
        float resampleRate = rateRatio * pitch;

        // Within 0.00001 of 1, no stretching is done and all pending frames are copied straight to
        // output.
        if (!((double) scaledSpeed > 1.00001d) && !((double) scaledSpeed < 0.99999d)) {
            appendSamples(inputBuffer, 0, pendingInput);
            pendingInput = 0;
        } else if (pendingInput >= seedLength) {
            int inputPos = 0;
            do {
                // Pass-through frames owed from the previous period are copied first, at most
                // seedLength per pass.
                if (skipRemaining > 0) {
                    int toCopy = Math.min(seedLength, skipRemaining);
                    appendSamples(inputBuffer, inputPos, toCopy);
                    skipRemaining -= toCopy;
                    inputPos += toCopy;
                } else {
                    short[] input = inputBuffer;
                    // Above 4000 Hz, the first search runs on data averaged down by this factor;
                    // at 44100 Hz the factor is 11.
                    int scaleFactor = sampleRate > 4000 ? sampleRate / 4000 : 1;
                    int speedFactor;
                    if (channelCount != 1 || scaleFactor != 1) {
                        // Coarse search on downsampled data, then refine around the result
                        buildPitchSeed(input, inputPos, scaleFactor);
                        speedFactor = findPitchPeriod(pitchSeed, 0, minPeriod / scaleFactor, maxPeriod / scaleFactor);
                        if (scaleFactor != 1) {
                            speedFactor *= scaleFactor;
                            // The refinement window is four downsampled steps either side, for
                            // example ±44 frames at 44100 Hz, clamped to the period range.
                            int speedCenter = scaleFactor * 4;
                            int speedMin = speedFactor - speedCenter;
                            int speedMax = speedFactor + speedCenter;
                            if (speedMin < minPeriod) {
                                speedMin = minPeriod;
                            }
                            if (speedMax > maxPeriod) {
                                speedMax = maxPeriod;
                            }
                            // Mono input is refined on its raw samples; multichannel input is
                            // first averaged across channels into pitchSeed.
                            if (channelCount == 1) {
                                speedFactor = findPitchPeriod(input, inputPos, speedMin, speedMax);
                            } else {
                                buildPitchSeed(input, inputPos, 1);
                                speedFactor = findPitchPeriod(pitchSeed, 0, speedMin, speedMax);
                            }
                        }
                    } else {
                        speedFactor = findPitchPeriod(input, inputPos, minPeriod, maxPeriod);
                    }

                    // Keeps the previous period when the new best difference exceeds 1.5 times the
                    // previous best and the worst difference is within 3 times the best, meaning
                    // the new match is weak and flat.
                    boolean useLastPeriod = minDiffPeriod != 0 && lastPeriod != 0 && maxDiffPeriod <= minDiffPeriod * 3 && minDiffPeriod * 2 > lastPitchPeriod * 3;
                    int period = useLastPeriod ? lastPeriod : speedFactor;
                    // Both values are saved for the next pass, including the freshly searched
                    // period when the older one was used.
                    lastPitchPeriod = minDiffPeriod;
                    lastPeriod = speedFactor;

                    int bufData;
                    int submitted;
                    // Speeding up: one period is crossfaded into the next, consuming
                    // submitted+period frames and emitting submitted. With speed 1.5 and period
                    // 100, it emits 100 from 200 and then passes through 100 more, so 300 frames
                    // in give 200 out. With speed 3, submitted is 50, so 150 frames in give 50
                    // out.
                    if ((double) scaledSpeed > 1.0d) {
                        submitted = period;
                        if (scaledSpeed >= 2.0f) {
                            submitted = (int) (submitted / (scaledSpeed - 1.0f));
                        } else {
                            skipRemaining = (int) (((submitted * (2.0f - scaledSpeed)) / (scaledSpeed - 1.0f)));
                        }
                        overlapBuffer = ensureCapacity(overlapBuffer, outputCount, submitted);
                        overlapAdd(submitted, channelCount, overlapBuffer, outputCount, input, inputPos, input, inputPos + period);
                        outputCount += submitted;
                        inputPos += submitted + period;
                    } else {
                        // Slowing down: with speed 0.75 and period 100, 100 frames in give 200 out
                        // and skipRemaining is 200, so 300 frames in give 400 out. Below 0.5,
                        // submitted shrinks instead; for example, 0.25 gives 33 in and 133 out.
                        bufData = inputPos;
                        submitted = period;
                        if (scaledSpeed < 0.5f) {
                            submitted = (int) (((submitted * scaledSpeed) / (1.0f - scaledSpeed)));
                        } else {
                            skipRemaining = (int) ((((2.0f * scaledSpeed) - 1.0f) * submitted) / (1.0f - scaledSpeed));
                        }
                        overlapBuffer = ensureCapacity(overlapBuffer, outputCount, submitted + period);
                        // The period is copied unchanged, then a crossfade from the following
                        // period back to this one is appended, so this stretch of audio is heard
                        // nearly twice.
                        System.arraycopy(input, bufData * channelCount, overlapBuffer, outputCount * channelCount, period * channelCount);
                        overlapAdd(submitted, channelCount, overlapBuffer, outputCount + period, input, bufData + period, input, bufData);
                        outputCount += submitted + period;
                        inputPos += submitted;
                    }
                }
            } while (seedLength + inputPos <= pendingInput);

            // Unconsumed frames move to the front of inputBuffer for the next call.
            int remaining = pendingInput - inputPos;
            System.arraycopy(inputBuffer, inputPos * channelCount, inputBuffer, 0, remaining * channelCount);
            pendingInput = remaining;
        }

        // Runs only when the combined rate differs from 1 and this call produced frames; it
        // rewrites the frames added since initialOutputPos.
        if ((double) resampleRate != 1.0d && outputCount != initialOutputPos) {
            int newSampleRate = sampleRate;
            int oldSampleRate = (int) (newSampleRate / resampleRate);
            // Both rates are halved together until each is at most 16384, so the ratio holds only
            // approximately. For example, new 44100 and old 22050 become 11025 and 5512.
            while (oldSampleRate > 16384 || newSampleRate > 16384) {
                oldSampleRate /= 2;
                newSampleRate /= 2;
            }

            int submitted = outputCount - initialOutputPos;
            // The new frames are placed after the frame held back from the last call, and
            // outputCount rewinds so the interpolated frames overwrite them.
            resampleBuffer = ensureCapacity(resampleBuffer, resampleCount, submitted);
            System.arraycopy(overlapBuffer, initialOutputPos * channelCount, resampleBuffer, resampleCount * channelCount, submitted * channelCount);
            outputCount = initialOutputPos;
            resampleCount += submitted;

            // Linear interpolation between neighbouring frames
            for (int i = 0; i < resampleCount - 1; i++) {
                // Emits output frames while their position, in units of old times new rate, still
                // lies before input frame i+1.
                while (((phase + 1) * oldSampleRate) > (resamplePos * newSampleRate)) {
                    overlapBuffer = ensureCapacity(overlapBuffer, outputCount, 1);
                    for (int channel = 0; channel < channelCount; channel++) {
                        // The two weights sum to oldSampleRate, so dividing by it gives a linear
                        // blend of frames i and i+1.
                        overlapBuffer[(outputCount * channelCount) + channel] = (short) ((((((phase + 1) * oldSampleRate) - (resamplePos * newSampleRate)) * resampleBuffer[(channel) + (i * channelCount)]) + (((resamplePos * newSampleRate) - (phase * oldSampleRate)) * resampleBuffer[(channel) + ((i + 1) * channelCount)])) / oldSampleRate);
                    }
                    resamplePos++;
                    outputCount++;
                }
                phase++;
                // After newSampleRate input steps, exactly oldSampleRate outputs must exist; the
                // assertion checks this before both counters restart.
                if (phase == newSampleRate) {
                    phase = 0;
                    Assertions.checkState(resamplePos == oldSampleRate);
                    resamplePos = 0;
                }
            }

            // The last frame is kept as the left neighbour for the next call's first
            // interpolation, which leaves resampleCount at 1.
            if (resampleCount - 1 != 0) {
                System.arraycopy(resampleBuffer, (resampleCount - 1) * channelCount, resampleBuffer, 0, (resampleCount - (resampleCount - 1)) * channelCount);
                resampleCount -= resampleCount - 1;
            }
        }
    }

    /**
     * Appends length frames from input, starting at frame offset, growing overlapBuffer first.
     */
    public final void appendSamples(short[] input, int offset, int length) {
        overlapBuffer = ensureCapacity(overlapBuffer, outputCount, length);
        System.arraycopy(input, offset * channelCount, overlapBuffer, outputCount * channelCount, length * channelCount);
        outputCount += length;
    }

    public final void buildPitchSeed(short[] input, int offset, int pitchPeriod) {
        // Averages each block of pitchPeriod frames across all channels into one value. With
        // factor 11 and seedLength 1356, that gives 123 values.
        int count = seedLength / pitchPeriod;
        int offsetChans = offset * channelCount;
        int pitchLength = pitchPeriod * channelCount;
        int i = 0;
        while (i < count) {
            int value = 0;
            int i2 = 0;
            while (i2 < pitchLength) {
                value += input[((i * pitchLength) + offsetChans) + i2];
                i2++;
            }
            pitchSeed[i] = (short) (value / pitchLength);
            i++;
        }
    }

    /**
     * Returns the same array when count+needed frames fit. Otherwise it returns a copy sized at
     * 1.5 times the old frame capacity plus needed, so 1356 frames grow to 2234 when 200 are
     * needed past 1300. Callers must keep the returned array.
     */
    public final short[] ensureCapacity(short[] buffer, int count, int needed) {
        int frameCount = buffer.length / channelCount;
        if (count + needed <= frameCount) {
            return buffer;
        }
        return Arrays.copyOf(buffer, (((frameCount * 3) / 2) + needed) * channelCount);
    }

    /**
     * Sums absolute differences between the scanPeriod values at startPos and the next scanPeriod
     * values for each period in range. Values are indexed directly, so it is called with raw input
     * only when channelCount is 1, and otherwise with pitchSeed.
     */
    public final int findPitchPeriod(short[] input, int startPos, int minPeriod, int maxPeriod) {
        int start = startPos * channelCount;
        int maxDiffMod = 1;
        int period = 0;
        int minPeriodMax = 255;
        int diffMod = 0;
        for (int scanPeriod = minPeriod; scanPeriod <= maxPeriod; scanPeriod++) {
            int diff = 0;
            for (int p = 0; p < scanPeriod; p++) {
                diff += Math.abs(input[start + p] - input[(start + scanPeriod) + p]);
            }
            // Compares diff/scanPeriod with the best mean so far by cross-multiplying. Since
            // period starts at 0, the first positive scanned period always takes the lead.
            if (diff * period < maxDiffMod * scanPeriod) {
                period = scanPeriod;
                maxDiffMod = diff;
            }
            // Tracks the worst mean the same way, starting from period 255 with difference 0, so
            // the first nonzero difference replaces it.
            if (diff * minPeriodMax > diffMod * scanPeriod) {
                minPeriodMax = scanPeriod;
                diffMod = diff;
            }
        }
        // Integer means per frame; processSamples reads them to decide whether to keep the
        // previous period.
        minDiffPeriod = maxDiffMod / period;
        maxDiffPeriod = diffMod / minPeriodMax;
        return period;
    }
}
