/*
 * Implements several player-side interfaces in one class, with an int type fixed at construction
 * choosing how each call behaves. For extractor creation, types 6 and 7 each get their own
 * extractor and every other type gets the default one. For restoring objects from a Bundle, types
 * 1, 2, 3, 10, 11 and 12 each rebuild a different class, reading every field under a key from that
 * class's own key function and filling absent fields with defaults; any other type rebuilds an
 * AudioConfig. The remaining methods rank decoders by name, release an item, and ignore item
 * clicks and format changes.
 */
package app.callback;
import android.net.Uri;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.a0_2;
import com.google.android.exoplayer2.d0_2;
import com.google.android.exoplayer2.m_2;
import com.google.android.exoplayer2.q_2;
import com.google.android.exoplayer2.r_2;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.extractor.ExtractorProvider;
import app.extractor.StreamExtractor;
import app.extractor.fallback.DefaultExtractor;
import app.extractor.flagged.FlaggedExtractor;
import app.extractor.simple.SimpleExtractor;
import app.listener.PositionListener;
import app.media.AudioConfig;
import app.selection.OverrideSet;
import app.selection.SelectionParams;
import app.source.TrackGroupInfo;
import app.util.AssertUtil;
import app.util.AudioLog;
import app.util.BundleUtil;
import app.util.Flags;
import app.util.ListenerList;
import app.util.ValueConsumer;

/**
 * Shared instances exist for type values 0 to 14 except 5 and 13.
 */
public final class TypedFactory
        implements com.google.android.exoplayer2.f_2.a_2,
        ListenerList.FinishedEvent,
        ValueConsumer,
        ExtractorProvider,
        MediaCodecUtil.e_2,
        PositionListener {
    public static final TypedFactory creatorForType0 = new TypedFactory(0);

    public static final TypedFactory creatorForType1 = new TypedFactory(1);

    public static final TypedFactory creatorForType2 = new TypedFactory(2);

    public static final TypedFactory creatorForType3 = new TypedFactory(3);

    public static final TypedFactory creatorForType4 = new TypedFactory(4);

    public static final TypedFactory creatorForType6 = new TypedFactory(6);

    public static final TypedFactory creatorForType7 = new TypedFactory(7);

    public static final TypedFactory creatorForType8 = new TypedFactory(8);

    public static final TypedFactory creatorForType9 = new TypedFactory(9);

    public static final TypedFactory creatorForType10 = new TypedFactory(10);

    public static final TypedFactory creatorForType11 = new TypedFactory(11);

    public static final TypedFactory creatorForType12 = new TypedFactory(12);

    public static final TypedFactory creatorForType14 = new TypedFactory(14);

    /**
     * Read by g and createExtractors; the other methods behave the same for every type.
     */
    public final int type;

    /**
     * Each call returns a new one-element array holding a fresh extractor, so no two calls share
     * an extractor instance.
     */
    public final StreamExtractor[] createExtractors() {
        switch (type) {
            case 6:
                return new StreamExtractor[] {new SimpleExtractor()};
            case 7:
                return new StreamExtractor[] {new FlaggedExtractor(0)};
            default:
                return new StreamExtractor[] {new DefaultExtractor()};
        }
    }

    /**
     * Rebuilds the object for this instance's type from a Bundle; keys come from each target
     * class's key function at indices 0, 1, 2 and so on, so those indices must match the keys the
     * bundle was written with.
     */
    @Override
    public final com.google.android.exoplayer2.f_2 g(Bundle bundle) {
        switch (type) {
            case 1: {
                String mediaId = bundle.getString(q_2.d(0), "");
                Objects.requireNonNull(mediaId);
                // Each nested bundle is optional: when it is absent a shared default instance is
                // used, otherwise the nested creator rebuilds it.
                Bundle clipBundle = bundle.getBundle(q_2.d(1));
                q_2.f_2 clippingProperties =
                        clipBundle == null
                                ? q_2.f_2.f
                                : (q_2.f_2) q_2.f_2.g.g(clipBundle);
                Bundle metadataBundle = bundle.getBundle(q_2.d(2));
                r_2 mediaMetadata =
                        metadataBundle == null
                                ? r_2.J
                                : (r_2) r_2.K.g(metadataBundle);
                Bundle requestMetadataBundle = bundle.getBundle(q_2.d(3));
                q_2.d_2 requestMetadata =
                        requestMetadataBundle == null
                                ? q_2.d_2.g
                                : (q_2.d_2) q_2.c_2.f.g(requestMetadataBundle);
                return new q_2(
                        mediaId,
                        requestMetadata,
                        clippingProperties,
                        mediaMetadata);
            }
            case 2: {
                // The int under the first key must be 2; any other value, including the -1 default
                // for a missing key, fails checkArgument.
                boolean typeMatches =
                        bundle.getInt(a0_2.b(0), -1) == 2;
                AssertUtil.checkArgument(typeMatches);
                int bitrateType = bundle.getInt(a0_2.b(1), 5);
                // -1.0F marks the float as absent: a bundle with only 3 under the second key
                // yields new a0_2(3), and one that also holds 0.5F yields new a0_2(3, 0.5F).
                float maxHeightPercent =
                        bundle.getFloat(a0_2.b(2), -1.0F);
                return maxHeightPercent == -1.0F
                        ? new a0_2(bitrateType)
                        : new a0_2(bitrateType, maxHeightPercent);
            }
            case 3: {
                Bundle mediaItemBundle = bundle.getBundle(d0_2.d_2.e(1));
                // A missing media item or clipping bundle leaves that argument null instead of
                // falling back to a default instance, unlike the type 1 branch.
                q_2 mediaItem =
                        mediaItemBundle != null
                                ? (q_2) q_2.g.g(mediaItemBundle)
                                : null;
                // -9223372036854775807L is Long.MIN_VALUE + 1, ExoPlayer's unset-time value, used
                // as the default for the missing time fields.
                long presentationTimeUs =
                        bundle.getLong(d0_2.d_2.e(2), -9223372036854775807L);
                long startPositionUs = bundle.getLong(d0_2.d_2.e(3), -9223372036854775807L);
                long endPositionUs = bundle.getLong(d0_2.d_2.e(4), -9223372036854775807L);
                boolean speedAdjustmentFactor =
                        bundle.getBoolean(d0_2.d_2.e(5), false);
                boolean endOfStream =
                        bundle.getBoolean(d0_2.d_2.e(6), false);
                Bundle clippingPropertiesBundle = bundle.getBundle(d0_2.d_2.e(7));
                q_2.f_2 clippingProperties =
                        clippingPropertiesBundle != null
                                ? (q_2.f_2) q_2.f_2.g.g(clippingPropertiesBundle)
                                : null;
                boolean mediaItemTransitionReason =
                        bundle.getBoolean(d0_2.d_2.e(8), false);
                long startBoundsSlowMotionDurationUs =
                        bundle.getLong(d0_2.d_2.e(9), 0L);
                long endBoundsSlowMotionDurationUs =
                        bundle.getLong(d0_2.d_2.e(10), -9223372036854775807L);
                int startBoundsLoadingTaskCount = bundle.getInt(d0_2.d_2.e(11), 0);
                int endBoundsLoadingTaskCount = bundle.getInt(d0_2.d_2.e(12), 0);
                long renderPositionOffsetUs = bundle.getLong(d0_2.d_2.e(13), 0L);

                d0_2.d_2 result = new d0_2.d_2();
                result.f(
                        d0_2.d_2.s,
                        mediaItem,
                        null,
                        presentationTimeUs,
                        startPositionUs,
                        endPositionUs,
                        speedAdjustmentFactor,
                        endOfStream,
                        clippingProperties,
                        startBoundsSlowMotionDurationUs,
                        endBoundsSlowMotionDurationUs,
                        startBoundsLoadingTaskCount,
                        endBoundsLoadingTaskCount,
                        renderPositionOffsetUs);
                // This flag is assigned on the result right after f and is not among f's
                // arguments.
                result.l = mediaItemTransitionReason;
                return result;
            }
            case 10: {
                // A missing format list falls back to an empty ImmutableList, which gives a group
                // with no formats.
                List trackFormats =
                        BundleUtil.fromBundleList(m_2.J, bundle.getParcelableArrayList(TrackGroupInfo.fieldKey(0)), ImmutableList.w());
                String trackGroupId =
                        bundle.getString(TrackGroupInfo.fieldKey(1), "");
                return new TrackGroupInfo(trackGroupId, (m_2[]) trackFormats.toArray(new m_2[0]));
            }
            case 11: {
                // The -1 defaults make a missing length or type fail the argument check, and the
                // int array must also be present.
                int length = bundle.getInt(SelectionParams.TrackOverride.fieldKey(0), -1);
                int[] tracks = bundle.getIntArray(SelectionParams.TrackOverride.fieldKey(1));
                int type = bundle.getInt(SelectionParams.TrackOverride.fieldKey(2), -1);
                AssertUtil.checkArgument(length >= 0 && type >= 0);
                Objects.requireNonNull(tracks);
                return new SelectionParams.TrackOverride(length, tracks, type);
            }
            case 12: {
                // The track group bundle is required and is rebuilt through
                // TrackGroupInfo.CREATOR.
                Bundle trackGroupBundle = bundle.getBundle(OverrideSet.Entry.fieldKey(0));
                Objects.requireNonNull(trackGroupBundle);
                TrackGroupInfo trackGroup = (TrackGroupInfo) TrackGroupInfo.CREATOR.g(trackGroupBundle);
                // The index array is optional: without it the one-argument constructor is used,
                // and with it the array is first passed through Ints.D.
                int[] initialIndices = bundle.getIntArray(OverrideSet.Entry.fieldKey(1));
                return initialIndices == null
                        ? new OverrideSet.Entry(trackGroup)
                        : new OverrideSet.Entry(trackGroup, Ints.D(initialIndices));
            }
            default: {
                // Every type not matched above lands here, including 0 and 4; absent fields
                // default to 0 for the three ints and 1.0F for the float.
                int sampleRateHz = bundle.getInt(AudioConfig.fieldKey(0), 0);
                int channelCount = bundle.getInt(AudioConfig.fieldKey(1), 0);
                int encoding = bundle.getInt(AudioConfig.fieldKey(2), 0);
                float speedAdjustmentFactor =
                        bundle.getFloat(AudioConfig.fieldKey(3), 1.0F);
                return new AudioConfig(
                        sampleRateHz, channelCount, encoding, speedAdjustmentFactor);
            }
        }
    }

    public TypedFactory(int type) {
        this.type = type;
    }

    /**
     * Releases the item by calling b() on it; the item must be of the drm b_2.a_2 type.
     */
    @Override
    public final void release(Object item) {
        ((com.google.android.exoplayer2.drm.b_2.a_2) item).b();
    }

    /**
     * Empty, so registering this object as an item click listener has no effect.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, int position) {
        // Nothing to do for this listener.
    }

    /**
     * For example, "c2.android.aac.decoder" scores 1; the raw decoder name checked below scores -1
     * on SDK 24 and 0 on SDK 28; any other name scores 0.
     */
    @Override
    public final int e(Object item) {
        com.google.android.exoplayer2.mediacodec.d_2 decoderInfo = (com.google.android.exoplayer2.mediacodec.d_2) item;
        String name = decoderInfo.a;
        // Software decoders rank highest; the raw MTK audio decoder is avoided below API 26.
        return !name.startsWith("OMX.google") && !name.startsWith("c2.android")
                ? AudioLog.sdkInt < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0
                : 1;
    }

    /**
     * Ignores both arguments and does nothing, whatever the type.
     */
    @Override
    public final void onFormatChanged(Object item, Flags inputFormat) {
    }

    /**
     * The URI and response headers are not read; the result matches createExtractors for this
     * type.
     */
    @Override
    public final StreamExtractor[] createExtractorsForUri(Uri uri, Map responseHeaders) {
        switch (type) {
            default:
                return createExtractors();
        }
    }
}
