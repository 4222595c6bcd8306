package app.callback;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import app.db.AppDaoManager;
import app.largefile.LargeFilePresenter;
import app.manage.PackageFragment;
import app.manage.PackagePresenter;
import app.ui.adapter.LoadMoreHelper;
import app.ui.adapter.RunnableDispatcher;
import app.ui.binding.FragmentHomepage2Binding;
import databinding.JunkCleanBinding;
import app.util.FileUtils;
import thread.MainThreadPoster;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;
import com.dralarix.zhihai.chaoji.ui.junk.JunkCleanActivity;
import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;
import com.dralarix.zhihai.chaoji.ui.main.HomeFragment;
import com.dralarix.zhihai.chaoji.ui.picture.PictureDetailHelper;
import com.dralarix.zhihai.chaoji.ui.picture.RecycleBinPictureHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 按 kind 分派执行的任务
 */
public final class TaskRunnable implements Runnable {

    /**
     * kind picks the branch in run(). target and payload are cast differently in each branch, so a
     * pair that does not match the kind fails with ClassCastException.
     */
    public final int kind;
    public final Object target, payload;

    public TaskRunnable(final Object target, final Object payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 is Room's own QueryInterceptor callback lambda that R8 merged here; nothing
            // in the app creates it and room-runtime in the build runs its own:
            /*
            case 0: {  // 通知数据库回调
                RoomDatabase.c_2 callback = ((androidx.room.b_2) target).a;
                new ArrayList<>(0);
                callback.a();
                break;
            }
            */
            case 1: {  // 列表内容超出一屏时允许自动加载
                RecyclerView.LayoutManager ml = (RecyclerView.LayoutManager) payload;
                LinearLayoutManager manager  = (LinearLayoutManager) ml;
                LoadMoreHelper helper  = (LoadMoreHelper) target;
                int lastVisibleItemPosition =
                        manager.getChildCount() - 1;
                boolean isTargetScrolled = false;
                int endPosition = manager.findLastCompletelyVisibleItemPosition();

                // A missing child counts as position -1. Auto-load stays off only when the end
                // position plus one equals the adapter item count and the first position found is 0.
                // Every other outcome turns it on.
                if (endPosition + 1 == helper.adapter.getItemCount()) {
                    int firstPosition = manager.findFirstCompletelyVisibleItemPosition();
                    if (firstPosition != 0) {
                        isTargetScrolled = true;
                    }

                } else {
                    isTargetScrolled = true;
                }
                if (isTargetScrolled) {
                    // This branch only ever sets the flag to true and never clears it.
                    helper.canAutoLoad = true;
                }
                break;
            }
            // Kinds 2-4 are ExoPlayer's own lambdas (DRM event dispatch, a throwing stub, the
            // spherical view's new surface) that R8 merged here; nothing in the app creates them and
            // they reach ExoPlayer internals. Kept as written, out of the build:
            /*
            case 2: { // 分发 DRM 事件
                com.google.android.exoplayer2.drm.b_2.a_2 dispatcher = (
                        com.google.android.exoplayer2.drm.b_2.a_2) target;
                ((com.google.android.exoplayer2.drm.b_2) payload).T(dispatcher.a, dispatcher.b);
                break;
            }
            case 3: { // 该分支总是抛出异常
                android.support.v4.media.a_2.h(target);
                throw null;
            }
            case 4: { // 换上新的 Surface 并通知监听者，随后释放旧资源
                o6.j_2 holder = (o6.j_2) target;
                SurfaceTexture texture = (SurfaceTexture) payload;

                // The old references are captured before the fields are overwritten. Both are null
                // on the first call, which is why the release calls below are guarded.
                SurfaceTexture oldTexture = holder.g;
                final Surface oldSurface = holder.h;
                Surface surface = new Surface(texture);
                holder.g = texture;
                holder.h = surface;

                // Listeners get the new surface while the old one is still alive, so none of them
                // is left holding a released surface.
                for (o6.j_2.b_2 listener : holder.a) {
                    listener.a(surface);
                }

                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
            }
            */
            case 5: { // 全部删除成功时通知界面
                PackagePresenter presenter = (PackagePresenter) target;
                AtomicBoolean allDeleted = (AtomicBoolean) payload;
                PackageFragment fragment = presenter.fragment;
                // A partial failure posts nothing, so the fragment only hears of a full success.
                if (allDeleted.get()) {
                    fragment.updateButtonState();
                }
                break;
            }
            case 6: { // 刷新界面文字
                JunkCleanActivity activity = (JunkCleanActivity) target;
                // The button shows the label string with the size appended directly, with no
                // separator between them.
                final String sizeStr = (String) payload;
                ((JunkCleanBinding) activity.binding).sizeText.setText(sizeStr);
                ((JunkCleanBinding) activity.binding).cleanButton.setText(activity.getResources()
                        .getString(R.string.str_key_clean) + sizeStr);
                break;
            }
            case 7: { //  删除选中的大文件
                LargeFilePresenter presenter = (LargeFilePresenter) target;
                List<LargeFileEntity> mediums = (List<LargeFileEntity>) payload;
                final AtomicBoolean cleanAll = new AtomicBoolean(true);

                // Deletion stops at the first file that cannot be removed. Later selected files
                // are left untouched and cleanAll turns false.
                Iterator<LargeFileEntity> iterator = mediums.iterator();
                while (iterator.hasNext()) {
                    final LargeFileEntity e = iterator.next();
                    if (e.selected) {
                        if (!FileUtils.deleteByRename(e.file)) {
                            cleanAll.set(false);
                            break;
                        } else {
                            mediums.remove(e);
                        }
                    }
                }
                // The outcome is always posted as kind 6, even when nothing was selected; cleanAll
                // stays true in that case.
                MainThreadPoster.post(new RunnableDispatcher(presenter, cleanAll, 6));
                break;
            }
            case 8: {  // 视图可用时刷新主界面文字
                HomeFragment fragment = (HomeFragment) target;
                String[] info = (String[]) payload;
                // The bindings are touched only when n0() holds, and info must carry at least two
                // strings.
                if (fragment.isAdded()) {
                    ((FragmentHomepage2Binding)fragment.binding).garbageValue.setText(info[0]);
                    ((FragmentHomepage2Binding)fragment.binding).garbageUnit.setText(info[1]);
                }
                break;
            }
            case 9: { //  检查： 删除图片单条数据的执行结果
                PictureDetailHelper helper = (PictureDetailHelper) target;
                final AtomicBoolean cleanState = (AtomicBoolean) payload;
                helper.activity.setDeleted(cleanState.get());
                break;
            }
            case 10: {  // 从回收站清除过期的数据条目
                RecycleBinPictureHelper helper = (RecycleBinPictureHelper) target;
                Context context = (Context) payload;
                List<PictureBinDaoEntity> result = AppDaoManager.getInstance().getDatabase(context).pictureBinDao().getAll();
                // A null or empty table posts nothing back to the helper.
                if (result != null && result.size() > 0) {
                    Log.d(helper.tag, "PictureBinDao: " + result.size());

                    if (result.size() > 0) {
                        for (PictureBinDaoEntity entity : new java.util.ArrayList<>(result)) {
                            long dTime = System.currentTimeMillis() - entity.time;
                            // 超过 3 天视为过期
                            boolean outOfTime = dTime > 259200000L;
                            // 259200000 ms is 3 × 86,400,000 ms. The test is strict, so an entry
                            // exactly three days old is kept.
                            if ((outOfTime)) {
                                Log.d(helper.tag, "PictureBinDao: 时效超过3天: 正在清除...");
                                result.remove(entity);
                                AppDaoManager.getInstance().getDatabase(context).pictureBinDao().delete(entity);
                            } else {
                                Log.d(helper.tag, "PictureBinDao: " + "未过时效期,已存储: " + (dTime / 1000) + " 秒");
                            }
                        }
                    }
                    // The list posted as kind 7 is the same instance that was queried.
                    MainThreadPoster.post(new RunnableDispatcher(helper, result, 7));
                }
                break;
            }
            // Any kind without its own case lands here, including 11, which WorkRunnable posts
            // after restoring pictures.
            default: { //  检查： 回复图片的执行结果
                RecycleBinPictureHelper helper = (RecycleBinPictureHelper) target;
                final AtomicBoolean cleanState = (AtomicBoolean) payload;
                helper.activity.onConfirmResult(cleanState.get());
                break;
            }
        }
    }
}
