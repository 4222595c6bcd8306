/*
 * Checks formatFileSize's split into a number and a unit: bytes and kilobytes as whole numbers,
 * megabytes and gigabytes with two decimals.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class UtilFileSizeTest {

    @Test
    public void sizesKeepTheirFractionAndPadding() {
        assertArrayEquals(new String[]{"512", "B"}, FileUtils.formatFileSize(512));
        // 3172 bytes is about 3.1 KB and is shown as 3.
        assertArrayEquals(new String[]{"3", "KB"}, FileUtils.formatFileSize(3 * 1024 + 100));
        assertArrayEquals(new String[]{"1.50", "MB"}, FileUtils.formatFileSize(1536L * 1024));
        // 1076 KB is 1.0508 MB and is shown as 1.05, while 1100 MB is 1.0742 GB and is shown as
        // 1.07.
        assertArrayEquals(new String[]{"1.05", "MB"}, FileUtils.formatFileSize(1076L * 1024));
        assertArrayEquals(new String[]{"1.07", "GB"}, FileUtils.formatFileSize(1100L * 1024 * 1024));
    }
}
