package app.ui.adapter;

import android.content.Context;
import android.media.MediaCodec;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.clean.deep.WechatScanCallback;
import app.clean.preview.DeepCleanPresenter;
import app.clean.preview.DeepCleanPreviewFragment;
import app.largefile.LargeFileFragment;
import app.largefile.LargeFilePresenter;
import app.scan.ScanManager;
import app.ui.binding.DeepCleanListBinding;
import app.util.Logger2;


import specialclean.CleanConfig;

import com.google.android.exoplayer2.C;
import com.dralarix.zhihai.chaoji.ui.picture.PictureRecycleBinActivity;
import com.dralarix.zhihai.chaoji.ui.picture.RecycleBinPictureHelper;
import com.dralarix.zhihai.chaoji.ui.special.deep.DeepScanCache;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;







/**
 * Runnable that runs the task selected by {@code kind} on {@code target}, with {@code argument}.
 */
public final class RunnableDispatcher implements Runnable {

    /**
     * Selects the case in run. target and argument must have the types that case casts to.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public RunnableDispatcher(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kinds 0-5 are library lambdas that R8 merged here (BRVAH's staggered-grid load-more
            // check; ExoPlayer's playback-info, audio-error, codec-flush, throwing-stub and
            // video-disabled dispatch). Nothing in the app creates them; they reach library internals
            // and the libraries in the build run their own. Kept as written, out of the build:
            /*
            case 0: {
                RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
                LoadMoreHelper helper = (LoadMoreHelper) argument;
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                // last completely visible position of each span
                int spanCount = manager.r;
                // One slot per span. Stays empty when the manager has no spans.
                int[] lastItems = new int[spanCount];
                for (int i = 0; i < manager.r; i++) {
                    StaggeredGridLayoutManager.d_2 span = manager.s[i];
                    int from;
                    int to;
                    // manager.y sets the direction in which each span's list is scanned.
                    if (manager.y) {
                        to = span.a.size();
                        from = 0;
                    } else {
                        from = span.a.size() - 1;
                        to = -1;
                    }
                    lastItems[i] = span.g(from, to, true, true, false);
                }
                // Starts at -1 so that with no spans the check below compares 0 with the item
                // count.
                int maxItem = -1;
                boolean empty = spanCount == 0;
                if (!empty) {
                    for (int item : lastItems) {
                        if (item > maxItem) {
                            maxItem = item;
                        }
                    }
                }
                // Example: spans end at 7 and 9 with 10 items, so 9 + 1 == 10 and auto-load stays
                // off. With 20 items it is switched back on.
                boolean hasMoreData = (maxItem + 1) != helper.adapter.d();
                if (hasMoreData) {
                    helper.canAutoLoad = true;
                }
                break;
            }
            case 1: {
                j_2 x = (j_2) target;
                l_2.d_2 info = (l_2.d_2) argument;
                // The count is reduced by each update. The accumulated state is applied only when
                // it reaches zero.
                x.H -= info.c;
                if (info.d) {
                    x.I = info.e;
                    x.J = true;
                }
                if (info.f) {
                    x.K = info.g;
                }
                if (x.H == 0) {
                    d0_2 timeline = info.b.timeline;
                    // Going from a non-empty to an empty timeline resets k0 to INDEX_UNSET and l0
                    // to 0.
                    if (!x.j0.timeline.s() && timeline.s()) {
                        x.k0 = C.INDEX_UNSET;
                        x.l0 = 0L;
                    }
                    if (!timeline.s()) {
                        List<d0_2> timelines = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        // The composite must hold exactly one timeline per entry of x.o, or
                        // checkState throws.
                        AssertUtil.checkState(timelines.size() == x.o.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((j_2.d_2) x.o.get(i)).b = timelines.get(i);
                        }
                    }
                    long positionDiscontinuityPositionMs = C.TIME_UNSET;
                    boolean hasPositionDiscontinuity = false;
                    // A discontinuity counts only when flagged, and only when the period or the
                    // start position changed.
                    if (x.J) {
                        hasPositionDiscontinuity =
                                !info.b.periodId.equals(x.j0.periodId) || info.b.startPosition != x.j0.position;
                        if (hasPositionDiscontinuity) {
                            if (timeline.s() || info.b.periodId.isAd()) {
                                positionDiscontinuityPositionMs = info.b.startPosition;
                            } else {
                                PlaybackState oldPeriodInfo = info.b;
                                positionDiscontinuityPositionMs = x.n0(timeline, oldPeriodInfo.periodId, oldPeriodInfo.startPosition);
                            }
                        }
                    }
                    // The flag is cleared after each applied update, so a later update is not
                    // reported again.
                    x.J = false;
                    x.x0(info.b, 1,
                            x.K, false, hasPositionDiscontinuity, x.I,
                            positionDiscontinuityPositionMs, -1);
                }
                break;
            }
            case 2: {
                com.google.android.exoplayer2.audio.a_2.a_3 x = (com.google.android.exoplayer2.audio.a_2.a_3) target;
                Exception exception = (Exception) argument;
                com.google.android.exoplayer2.audio.a_2 listener = x.b;
                listener.j(exception);
                break;
            }
            case 3: {
                CodecCallback x = (CodecCallback) target;
                MediaCodec codec = (MediaCodec) argument;
                // Every check and change below happens under x.lock.
                synchronized (x.lock) {
                    // After shutdown the task exits without touching the count or the codec.
                    if (x.shutDown) {
                        return;
                    }
                    x.pendingFlushCount--;
                    if (x.pendingFlushCount <= 0) {
                        // A negative count means more completions than requests, and it is
                        // recorded as an error.
                        if (x.pendingFlushCount < 0) {
                            x.setError(new IllegalStateException());
                        } else {
                            // Only when the count reaches exactly zero is the state flushed and
                            // the codec restarted.
                            x.flushInternal();
                            try {
                                if (codec != null) {
                                    codec.start();
                                }
                            } catch (IllegalStateException e) {
                                // An IllegalStateException is passed on as is. Any other exception
                                // is wrapped in one.
                                x.setError(e);
                            } catch (Exception e) {
                                x.setError(new IllegalStateException(e));
                            }
                        }
                    }
                }
                break;
            }
            case 4: {
                android.support.v4.media.a_2.h(target);
                throw null;
            }
            case 5: {
                AudioSink.Dispatcher x = (AudioSink.Dispatcher) target;
                AudioEvent audioEvent = (AudioEvent) argument;
                // take the event's lock so its latest values are visible here
                synchronized (audioEvent) {
                }
                AudioSink sink = x.sink;
                sink.onEvent(audioEvent);
                break;
            }
            */
            case 6: {
                LargeFilePresenter x = (LargeFilePresenter) target;
                AtomicBoolean finished = (AtomicBoolean) argument;
                LargeFileFragment fragment = x.fragment;
                if (finished.get()) {
                    // The list is refreshed only once the flag reports the work as finished.
                    fragment.refreshFileList(fragment.largeFiles);
                }
                break;
            }
            case 7: {
                RecycleBinPictureHelper x = (RecycleBinPictureHelper) target;
                List itemList = (List) argument;
                PictureRecycleBinActivity activity = x.activity;
                // The entries are stored before refreshSummary, which then sees the new list.
                activity.binEntries = itemList;
                activity.refreshSummary();
                break;
            }
            case 8: {
                DeepCleanPreviewFragment x = (DeepCleanPreviewFragment) target;
                List sharedList = (List) argument;
                // The adapter list is replaced first, so the button and checkbox states below use
                // the new data.
                x.previewAdapter.setList(sharedList);
                DeepCleanListBinding binding = (DeepCleanListBinding) x.binding;
                binding.deleteButton.setEnabled(
                        ((DeepCleanPresenter) x.presenter).hasChecked(x.previewAdapter.getData()));
                ((DeepCleanListBinding) x.binding).selectAllCheckBox.setChecked(((DeepCleanPresenter) x.presenter).areAllChecked(x.previewAdapter.getData()));
                ((DeepCleanPresenter) x.presenter).updateDeleteButton(x.previewAdapter.getData());
                break;
            }
            default: {
                DeepScanCache x = (DeepScanCache) target;
                Context context = (Context) argument;
                // A scan that is already running is not started a second time.
                if (!x.loaded) {
                    Logger2.i("WechatDeepFileManager", "return --->> is not done yet");
                    break;
                }
                Logger2.i("WechatDeepFileManager", "start --->> find wechat deep file ");
                // Cleared while this scan runs. It is set back here only when no folder is found.
                x.loaded = false;
                List<String> arrayList = new ArrayList<>();
                String query = "";
                try {
                    String mRootPath = CleanConfig.rootPath + "/Android/data/com.tencent.mm/MicroMsg/";
                    File MicroMsgPath = new File(mRootPath);
                    if (MicroMsgPath.exists()) {
                        File[] files = MicroMsgPath.listFiles();
                        if (files != null && files.length != 0) {
                            for (File file : files) {
                                if (file.isDirectory()) {
                                    arrayList.add(file.getAbsolutePath());
                                }
                            }
                            // keep the non-empty folders with the longest path
                            List<String> folders = new ArrayList<>();
                            // MIN_VALUE lets the first non-empty folder always win.
                            int length = Integer.MIN_VALUE;
                            for (String s : arrayList) {
                                File file = new File(s);
                                File[] children;
                                boolean b = file.exists() && (children = file.listFiles()) != null && children.length > 0;
                                if (b) {
                                    if (s.length() > length) {
                                        length = s.length();
                                        folders.clear();
                                        folders.add(s);
                                    } else if (s.length() == length) {
                                        folders.add(s);
                                    }
                                }
                            }
                            // If no folder qualified, this throws. The catch then leaves the query
                            // empty.
                            String wPath = folders.get(0);
                            Log.e("QQQ", "findFilesPath: -->> wPath = " + wPath);
                            // A path without "MicroMsg/" makes substring(-1) throw. That is also
                            // caught.
                            int i = wPath.indexOf("MicroMsg/");
                            wPath = wPath.substring(i);
                            // "MicroMsg/" is 9 characters, so the subfolder name must be at least
                            // 21 characters.
                            if (wPath.length() >= 30) {
                                query = folders.get(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    query = "";
                }
                x.query = query;
                // The patterns are rewritten in place. Once a "%s" is filled, later runs leave
                // that entry unchanged.
                if (!x.query.equals("")) {
                    for (int i = 0; i < CleanConfig.wechatPatterns.length; i++) {
                        if (CleanConfig.wechatPatterns[i].contains("%s")) {
                            CleanConfig.wechatPatterns[i] = String.format(CleanConfig.wechatPatterns[i], x.query);
                        }
                    }
                    ScanManager.SingletonHolder.INSTANCE.startScan(CleanConfig.wechatPatterns, null, false, new WechatScanCallback(x, context));
                } else {
                    // Nothing to scan, so a new scan is allowed at once.
                    x.loaded = true;
                }
                break;
            }
        }
    }
}
