package app.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateAdapter;
import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import app.largefile.LargeFileFragment;
import app.largefile.LargeFilePresenter;
import app.manage.UninstallFragment;
import app.manage.StorageStatsHelper;
import app.ui.binding.FragmentParentLargeFileBinding;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.util.ServerTimeClock;

/**
 * Only c branches on type: 0 expects an h0_2 target, anything else a j_2.b_2. Every other callback
 * casts target directly, so it must match the callback in use.
 */
public final class MultiCallbackHandler implements StorageStatsHelper.FinishListener,
        DuplicateAdapter.ItemChoseListener, OnItemChildClickListener, ServerTimeClock.Callback {
    public final int type;
    public final Object target;

    public MultiCallbackHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }


    // c (with its two helpers) and e are ExoPlayer's own lambdas (player listener events, the
    // codec score provider) that R8 merged here; nothing in the app creates them and the library
    // in the build runs its own. Kept as written, out of the build:
    /*
    @Override
    public final void c(Object obj) {
        switch (type) {
            case 0:
                notifyPlaybackState((com.google.android.exoplayer2.w_2.c_2) obj);
                break;
            default:
                notifyOuterState((com.google.android.exoplayer2.w_2.c_2) obj);
                break;
        }
    }

    private void notifyPlaybackState(com.google.android.exoplayer2.w_2.c_2 listener) {
        listener.U(((h0_2) target).e);
    }

    private void notifyOuterState(com.google.android.exoplayer2.w_2.c_2 listener) {
        listener.a0(((j_2.b_2) target).this$0.O);
    }

    */
    @Override
    public final void onFinish() {
        ((UninstallFragment) target).initData();
    }

    /**
     * Maps to 1 or 0. A DecoderQueryException becomes -1 rather than propagating.
     */
    /*
    @Override
    public final int e(Object obj) {
        com.google.android.exoplayer2.m_2 output = (com.google.android.exoplayer2.m_2) target;
        com.google.android.exoplayer2.mediacodec.d_2 re = (com.google.android.exoplayer2.mediacodec.d_2) obj;
        try {
            return re.e(output) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            return -1;
        }
    }
    */


    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LargeFileFragment largeFileFragment = (LargeFileFragment) target;
        Objects.requireNonNull(largeFileFragment);
        if (view.getId() == R.id.chose_layout) {
            LargeFileEntity fileEntity = (LargeFileEntity) adapter.getData().get(position);
            fileEntity.selected = !fileEntity.selected;
            LargeFilePresenter largeFilePresenter = (LargeFilePresenter) largeFileFragment.presenter;
            CopyOnWriteArrayList<LargeFileEntity> files = largeFileFragment.largeFiles;
            Objects.requireNonNull(largeFilePresenter);
            boolean selectAll = true;
            // A null or empty list leaves select-all unchecked.
            if (files != null && files.size() != 0) {
                Iterator<LargeFileEntity> iterator = files.iterator();
                while (true) {
                    if (!iterator.hasNext()) break;
                    LargeFileEntity entity = iterator.next();
                    if (!entity.selected) {
                        selectAll = false;
                        break;
                    }
                }
            } else {
                selectAll = false;
            }
            ((FragmentParentLargeFileBinding) largeFileFragment.binding).allChose.setChecked(selectAll);
            // Runs after the checkbox update, passing the fragment's full list rather than the
            // adapter list.
            largeFileFragment.refreshFileList(largeFileFragment.largeFiles);
        }
    }
}
