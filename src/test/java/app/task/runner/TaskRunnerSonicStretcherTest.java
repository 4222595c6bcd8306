/*
 * Fills one seedLength block of SonicStretcher's input buffer directly and checks that processing
 * yields some output but fewer frames than went in.
 */
package app.task.runner;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TaskRunnerSonicStretcherTest {

    @Test
    public void doubleSpeedShortensTheBuffer() {
        SonicStretcher sonic = new SonicStretcher(8000, 1, 2f, 1f, 8000);
        int frames = sonic.seedLength;
        for (int i = 0; i < frames; i++) {
            // A sine of 200 cycles per 8000 samples at amplitude 8000 fits in a short.
            sonic.inputBuffer[i] = (short) (8000 * Math.sin(2 * Math.PI * 200 * i / 8000.0));
        }
        sonic.pendingInput = frames;
        sonic.processSamples();
        assertTrue("output " + sonic.outputCount, sonic.outputCount > 0 && sonic.outputCount < frames);
    }
}
