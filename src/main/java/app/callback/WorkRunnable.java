package app.callback;
import android.text.TextUtils;
import android.util.Log;

import androidx.room.RoomDatabase;

import app.clean.preview.DeepCleanPreviewFragment;
import app.db.AppDaoManager;
import app.manage.PackagePresenter;
import app.task.runner.DispatchTask;
import app.util.FileUtils;
import thread.MainThreadPoster;
import threads.ThreadUtils;

import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;
import com.dralarix.zhihai.chaoji.ui.apk.data.ApkEntity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureDetailHelper;
import com.dralarix.zhihai.chaoji.ui.picture.RecycleBinPictureHelper;
import com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 按 kind 分派执行的任务
 */
public final class WorkRunnable implements Runnable {

    /**
     * kind picks the branch in run(). target and payload are cast differently in each branch, so
     * they must match the kind.
     */
    public final int kind;
    public final Object target, payload;

    public WorkRunnable(final Object target, final Object payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            /* Kinds 0-4: Room/ExoPlayer internals merged here by R8; nothing in the app creates them and they reach private library members.
            case 0: {  // 通知数据库回调
                RoomDatabase.c_2 callback = ((androidx.room.b_2) target).a;
                Collections.emptyList();
                callback.a();
                break;
            }
            case 1: { // 与计数对象同步后分发事件
                com.google.android.exoplayer2.audio.a_2.a_3 listener = (com.google.android.exoplayer2.audio.a_2.a_3) target;
                c5.e_2 counters = (c5.e_2) payload;
                // The empty block only takes and releases the monitor. Writes another thread made
                // to counters under the same lock are therefore visible before the dispatch.
                synchronized (counters) {}
                listener.b.d(counters);
                break;
            }
            case 2: { // 根据 SeekMap 更新时长与直播状态并通知
                com.google.android.exoplayer2.source.m_2 mediaPeriod = (com.google.android.exoplayer2.source.m_2) target;
                e5.v_2 timeline = (e5.v_2) payload;
                // When r_3 is set, y gets a new b_2 built with the sentinel value. z and A below
                // still read from the timeline that was passed in.
                mediaPeriod.y = mediaPeriod.r_3 == null ? timeline
                        : new e5.v_2.b_2(-9223372036854775807L);
                mediaPeriod.z = timeline.j();
                // -9223372036854775807L is Long.MIN_VALUE + 1. A is true only when H is -1 and the
                // timeline's j() returns exactly that value.
                mediaPeriod.A = mediaPeriod.H == -1L
                        && timeline.j() == -9223372036854775807L;
                mediaPeriod.B = mediaPeriod.A
                        ? 7 : 1;
                ((com.google.android.exoplayer2.source.n_2) mediaPeriod.g).v(mediaPeriod.z, timeline.g(), mediaPeriod.A);
                // y() runs only while v is false.
                if (!mediaPeriod.v) {
                    mediaPeriod.y();
                }
                break;
            }
            case 3: {  // 在锁内读取数据后回调
                m6.q_2 dispatcher = (m6.q_2) target;
                m6.q_2.a_2 listener = (m6.q_2.a_2) payload;
                final int sessionId;
                // Only the read of d is guarded. The listener runs after the lock is released, so
                // it never executes while holding c.
                synchronized (dispatcher.c) {
                    sessionId = dispatcher.d;
                }
                listener.a(sessionId);
                break;
            }
            case 4: {  // 分发解码器名称
                n6.o_2.a_2 reference = (n6.o_2.a_2) target;
                String name = (String) payload;
                reference.b.c(name);
                break;
            }
            */
            case 5: { // 删除选中的安装包
                PackagePresenter presenter = (PackagePresenter) target;
                List<ApkEntity> mediums = (List<ApkEntity>) payload;
                final AtomicBoolean cleanAll = new AtomicBoolean(true);

                // iterator.remove() keeps the list consistent while walking it. The first failed
                // deletion stops the loop and leaves that entry and all later ones in place.
                Iterator<ApkEntity> iterator = mediums.iterator();
                while (iterator.hasNext()) {
                    final ApkEntity e = iterator.next();
                    if (e.isSelected) {
                        if (!FileUtils.deleteByRename(e.file)) {
                            cleanAll.set(false);
                            break;
                        } else {
                            iterator.remove();
                        }
                    }
                    else {
                        continue;
                    }
                }
                // This is posted even on failure; kind 5 reports to the fragment only when every
                // deletion succeeded.
                MainThreadPoster.post(new TaskRunnable(presenter, cleanAll, 5));
                break;
            }
            case 6: { // 先删除用户选择的单条数据
                PictureDetailHelper helper = (PictureDetailHelper) target;
                List<Object> mediums = (List<Object>) payload;
                final AtomicBoolean cleanState = new AtomicBoolean(true);

                for (Object node : mediums) {
                    // A null element ends the scan, and nodes that are not previews are skipped.
                    if (node == null) break;
                    if (node instanceof SecondPreviewNode) {
                        SecondPreviewNode child = (SecondPreviewNode) node;
                        if (!child.selected) {
                            continue;
                        }
                        Log.d(helper.tag, "当前删除媒体类型isPicture: " + !child.isVideo);
                        if (child.isPicture) {
                            // The backup runs here, before the deletion, so it still finds the file.
                            new DispatchTask(helper, child, 6).run();
                        }
                        boolean result = FileUtils.deleteByRename(child.file);
                        // cleanState becomes false once any attempted deletion fails and stays
                        // false.
                        if (!result) {
                            cleanState.set(false);
                        }
                        if (result) {
                            mediums.remove(node);
                        } else {
                            Log.d(helper.tag, "删除媒体类型err！！！");
                        }
                    }
                }
                MainThreadPoster.post(new TaskRunnable(helper, cleanState, 9));
                break;
            }
            case 7: { // 恢复选中的回收站图片
                RecycleBinPictureHelper helper = (RecycleBinPictureHelper) target;
                List<PictureBinDaoEntity> mediums = (List<PictureBinDaoEntity>) payload;
                final AtomicBoolean cleanState = new AtomicBoolean(true);

                Iterator<PictureBinDaoEntity> iterator = mediums.iterator();
                while (iterator.hasNext()) {
                    PictureBinDaoEntity entity = iterator.next();
                    if (!entity.selected) {
                        continue;
                    }
                    boolean saved;
                    try {
                        String path = entity.filePath;
                        if (TextUtils.isEmpty(path) || path.length() <= 0
                                || (!path.contains("/") || path.lastIndexOf("/") >= path.length())) {
                            return;
                        }
                        // The directory keeps its trailing slash; for example, "/a/b/c.jpg" gives
                        // "/a/b/".
                        String dirPath = path.substring(0, path.lastIndexOf("/") + 1);
                        Log.e(helper.tag, " reply final path: " + dirPath);
                        File dir = new File(dirPath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // For each entity, after the file write the database row removal (kind 8)
                        // is queued on a worker and a UI update (ActionRunnable kind 7) is posted.
                        helper.saveBitmapToFile(new File(dir, entity.fileName), entity.bytes);
                        ThreadUtils.execute(new WorkRunnable(helper, entity, 8));
                        Log.e(helper.tag, " reply picture success: ");
                        MainThreadPoster.post(new ActionRunnable(helper, 7));
                        saved = true;
                    } catch (Throwable e) {
                        Log.e(helper.tag, " reply picture err: " + e.getMessage());
                        saved = false;
                    }
                    // A failure stops the loop and leaves the failed entry and the later ones in
                    // the list. Only restored entries are removed.
                    if (!saved) {
                        cleanState.set(false);
                        break;
                    }
                    iterator.remove();
                }
                // Kind 11 has no case in TaskRunnable and reaches its default branch.
                MainThreadPoster.post(new TaskRunnable(helper, cleanState, 11));
                break;
            }
            case 8: { // 单独删除回收站数据库中的指定单条数据
                RecycleBinPictureHelper helper = (RecycleBinPictureHelper) target;
                PictureBinDaoEntity entity = (PictureBinDaoEntity) payload;
                // When queued through ThreadUtils from the restore branch, this runs off the main
                // thread.
                AppDaoManager.getInstance().getDatabase(helper.activity).pictureBinDao().delete(entity);
                break;
            }
            default: {  // 列表为空时结束加载，否则添加数据
                DeepCleanPreviewFragment fragment = (DeepCleanPreviewFragment) target;
                final List entities = (List) payload;
                // An empty batch ends loading (loadMoreEnd). A non-empty batch adds the items first and
                // then completes this load (loadMoreComplete).
                if (entities.size() == 0) {
                    fragment.previewAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    fragment.previewAdapter.addData(entities);
                    fragment.previewAdapter.getLoadMoreModule().loadMoreComplete();
                }
                break;
            }
        }
    }
}
