/*
 * Decodes one SCTE-35 splice information section into ExoPlayer Metadata. decode reads the fixed
 * 14-byte header with a bit reader. It then hands a byte reader, positioned just past the header,
 * to the parser chosen by the command type. Both readers wrap the same bytes but keep separate
 * positions. A TimestampAdjuster, kept between calls and rebuilt when the subsample offset
 * changes, converts the times of insert and time-signal commands.
 */
package scte35;

import metadata.MetadataDecoder;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.BitReader;
import media.ByteArrayReader;
import media.TimestampAdjuster;

import decoder.DecoderInputBuffer;

public final class Scte35Decoder extends MetadataDecoder {

    /**
     * Sentinel for a time that is absent; it is the default for splice times, PTS values and
     * durations that are not read.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Both readers are reused across decode calls and reset onto each new buffer.
     */
    public final ByteArrayReader sampleData;
    public final BitReader bitReader;

    public TimestampAdjuster timestampAdjuster;

    public Scte35Decoder() {
        sampleData = new ByteArrayReader();
        bitReader = new BitReader();
    }

    /**
     * Needs an array-backed buffer, since array() is used, and parses the bytes up to limit.
     * Returns Metadata holding one command, or an empty Metadata when no command is parsed.
     */
    @Override
    public final Metadata decode(
            final DecoderInputBuffer inputBuffer,
            final ByteBuffer buffer) {
        // A new adjuster is built when none exists or when the input's subsample offset differs
        // from the adjuster's. Otherwise the existing adjuster keeps its state across samples.
        if (timestampAdjuster == null || inputBuffer.subsampleOffsetUs != timestampAdjuster.getTimestampOffsetUs()) {
            timestampAdjuster = new TimestampAdjuster(inputBuffer.timeUs);
            timestampAdjuster.adjustSampleTimestamp(inputBuffer.timeUs - inputBuffer.subsampleOffsetUs);
        }

        byte[] bytes = buffer.array();
        final int bufferSize = buffer.limit();
        sampleData.reset(bytes, bufferSize);
        bitReader.reset(bytes, bufferSize);
        // Skip the section header fields that precede pts_adjustment.
        bitReader.skipBits(39);
        // pts_adjustment is 33 bits wide: the single top bit is shifted to bit 32 and combined
        // with the next 32 bits.
        long ptsAdjustment = (long) bitReader.readBits(1) << 32 | bitReader.readBits(32);
        // Skips the 20 bits that lie between pts_adjustment and splice_command_length.
        bitReader.skipBits(20);
        int spliceCommandLength = bitReader.readBits(12);
        // The header read so far is 39 + 33 + 20 + 12 + 8 = 112 bits, which is the 14 bytes the
        // byte reader skips next.
        int spliceCommandType = bitReader.readBits(8);
        // Move the byte reader past the 14-byte header already read through the bit reader.
        sampleData.skipBytes(14);

        SpliceCommand command = null;
        // Any other type value leaves command null and yields an empty Metadata.
        switch (spliceCommandType) {
            case 0x00:
                command = new SpliceNullCommand();
                break;
            case 0x04:
                command = parseSpliceScheduleCommand(sampleData);
                break;
            case 0x05:
                command = parseSpliceInsertCommand(sampleData, ptsAdjustment, timestampAdjuster);
                break;
            case 0x06:
                command = parseTimeSignalCommand(sampleData, ptsAdjustment, timestampAdjuster);
                break;
            case 0xFF:
                // A private command needs at least its 4-byte identifier and must fit in the bytes
                // after the header. Example: length 10 in a 30-byte buffer passes (10 ≤ 16) and
                // gives 6 private bytes, while a length of 3 or over 16 leaves command null.
                if (spliceCommandLength >= 4 && spliceCommandLength <= bufferSize - 14) {
                    command = parsePrivateCommand(sampleData, spliceCommandLength, ptsAdjustment);
                }
                break;
        }

        return command == null ? new Metadata() : new Metadata(command);
    }

    /**
     * Reads a 4-byte unsigned identifier and then commandLength − 4 raw bytes. decode's check
     * keeps that array size at zero or more.
     */
    private static PrivateCommand parsePrivateCommand(
            final ByteArrayReader sectionData,
            final int commandLength,
            final long ptsAdjustment) {
        long identifier = sectionData.readUnsignedInt();
        byte[] privateBytes = new byte[commandLength - 4];
        sectionData.readBytes(privateBytes, 0, privateBytes.length);
        return new PrivateCommand(identifier, privateBytes, ptsAdjustment);
    }

    /**
     * Reads an 8-bit event count and then that many events in stream order. A cancelled event
     * reads only its id and flag byte and keeps the defaults for all other fields.
     */
    private static SpliceCommand parseSpliceScheduleCommand(final ByteArrayReader sectionData) {
        int spliceCount = sectionData.readUnsignedByte();
        List<SpliceScheduleCommand.c_2> events = new ArrayList<>(spliceCount);
        for (int i = 0; i < spliceCount; i++) {
            long spliceEventId = sectionData.readUnsignedInt();
            // Only the top bit of this byte is used; its other bits are ignored.
            boolean spliceEventCancelIndicator = (sectionData.readUnsignedByte() & 0x80) != 0;
            long utcSpliceTime = TIME_UNSET;
            List<SpliceScheduleCommand.b_2> components = new ArrayList<>();
            boolean outOfNetworkIndicator = false;
            boolean programSpliceFlag = false;
            boolean autoReturn = false;
            long duration = TIME_UNSET;
            int uniqueProgramId = 0;
            int availNum = 0;
            int availsExpected = 0;
            if (!spliceEventCancelIndicator) {
                int rawData = sectionData.readUnsignedByte();
                outOfNetworkIndicator = (rawData & 0x80) != 0;
                programSpliceFlag = (rawData & 0x40) != 0;
                boolean durationFlag = (rawData & 0x20) != 0;
                // With the program flag set, one 32-bit UTC time applies to the whole program.
                // Otherwise a count of (tag, UTC time) pairs follows, and utcSpliceTime stays
                // unset.
                if (programSpliceFlag) {
                    utcSpliceTime = sectionData.readUnsignedInt();
                }
                if (!programSpliceFlag) {
                    int componentCount = sectionData.readUnsignedByte();
                    components = new ArrayList<>(componentCount);
                    for (int j = 0; j < componentCount; j++) {
                        int componentTag = sectionData.readUnsignedByte();
                        long componentUtcSpliceTime = sectionData.readUnsignedInt();
                        components.add(new SpliceScheduleCommand.b_2(componentTag, componentUtcSpliceTime, null));
                    }
                }
                if (durationFlag) {
                    // The top bit of this byte is auto_return and its low bit is bit 32 of the
                    // 33-bit duration.
                    long firstByte = sectionData.readUnsignedByte();
                    autoReturn = (firstByte & 0x80) != 0;
                    // Example: 90,000 ticks becomes 90,000 × 1000 / 90 = 1,000,000 µs. Multiplying
                    // before dividing keeps precision, and even the largest 33-bit value times
                    // 1000 fits in a long.
                    duration = ((firstByte & 0x1) << 32) | sectionData.readUnsignedInt();
                    // 90 kHz ticks to microseconds.
                    duration = duration * 1000 / 90;
                }
                // These three trailing fields are read for every non-cancelled event after its
                // optional parts, so the reads must stay in this order.
                uniqueProgramId = sectionData.readUnsignedShort();
                availNum = sectionData.readUnsignedByte();
                availsExpected = sectionData.readUnsignedByte();
            }
            events.add(new SpliceScheduleCommand.c_2(spliceEventId, spliceEventCancelIndicator, outOfNetworkIndicator, programSpliceFlag, components, utcSpliceTime, autoReturn, duration,
                    uniqueProgramId, availNum, availsExpected));
        }
        return new SpliceScheduleCommand(events);
    }

    /**
     * Parses one splice insert event. Unlike the schedule parser, its times are read through
     * TimeSignalCommand.a with ptsAdjustment and are also converted by the shared adjuster.
     */
    private static SpliceCommand parseSpliceInsertCommand(
            final ByteArrayReader sectionData,
            final long ptsAdjustment,
            final TimestampAdjuster timestampAdjuster) {
        long spliceEventId = sectionData.readUnsignedInt();
        boolean spliceEventCancelIndicator = (sectionData.readUnsignedByte() & 0x80) != 0;
        boolean outOfNetworkIndicator = false;
        boolean programSpliceFlag = false;
        boolean spliceImmediateFlag = false;
        long pts = TIME_UNSET;
        // This immutable empty list is kept when the event is cancelled or the program flag is
        // set.
        List<SpliceInsertCommand.b_2> components = Collections.emptyList();
        boolean autoReturn = false;
        long duration = TIME_UNSET;
        int uniqueProgramId = 0;
        int availNum = 0;
        int availsExpected = 0;
        if (!spliceEventCancelIndicator) {
            int rawData = sectionData.readUnsignedByte();
            outOfNetworkIndicator = (rawData & 0x80) != 0;
            programSpliceFlag = (rawData & 0x40) != 0;
            boolean durationFlag = (rawData & 0x20) != 0;
            // An immediate splice carries no time fields, so neither the program PTS nor any
            // component PTS is read, and they stay TIME_UNSET.
            spliceImmediateFlag = (rawData & 0x10) != 0;
            if (programSpliceFlag && !spliceImmediateFlag) {
                pts = TimeSignalCommand.a(sectionData, ptsAdjustment);
            }
            if (!programSpliceFlag) {
                int componentCount = sectionData.readUnsignedByte();
                components = new ArrayList<>(componentCount);
                for (int i = 0; i < componentCount; i++) {
                    int componentTag = sectionData.readUnsignedByte();
                    long componentPts = TIME_UNSET;
                    if (!spliceImmediateFlag) {
                        componentPts = TimeSignalCommand.a(sectionData, ptsAdjustment);
                    }
                    // Each component keeps both the raw value and the adjuster's conversion of it;
                    // an unset componentPts is passed to adjustTsTimestamp as well.
                    components.add(
                            new SpliceInsertCommand.b_2(
                                    componentTag, componentPts, timestampAdjuster.adjustTsTimestamp(componentPts), null));
                }
            }
            if (durationFlag) {
                long firstByte = sectionData.readUnsignedByte();
                autoReturn = (firstByte & 0x80) != 0;
                duration = ((firstByte & 0x1) << 32) | sectionData.readUnsignedInt();
                // 90 kHz ticks to microseconds.
                duration = duration * 1000 / 90;
            }
            uniqueProgramId = sectionData.readUnsignedShort();
            availNum = sectionData.readUnsignedByte();
            availsExpected = sectionData.readUnsignedByte();
        }
        // pts is still TIME_UNSET for cancelled, immediate or per-component events, and that value
        // goes to the adjuster unchanged.
        return new SpliceInsertCommand(
                spliceEventId,
                spliceEventCancelIndicator,
                outOfNetworkIndicator,
                programSpliceFlag,
                spliceImmediateFlag,
                pts,
                timestampAdjuster.adjustTsTimestamp(pts),
                components,
                autoReturn,
                duration,
                uniqueProgramId,
                availNum,
                availsExpected);
    }

    /**
     * Reads one time value through TimeSignalCommand.a and pairs it with the adjuster's conversion
     * of that value.
     */
    private static TimeSignalCommand parseTimeSignalCommand(
            final ByteArrayReader sectionData,
            final long ptsAdjustment,
            final TimestampAdjuster timestampAdjuster) {
        long pts = TimeSignalCommand.a(sectionData, ptsAdjustment);
        return new TimeSignalCommand(pts, timestampAdjuster.adjustTsTimestamp(pts));
    }
}
