/*
 * Shows APK files found on the device in a list, with a delete button whose colour and text follow
 * the selection. initData starts the load on a worker thread through a PendingTask for
 * PackagePresenter. updateButtonState renders whatever the entities field holds. When the field is
 * null or empty it shows the empty view; otherwise it shows the button, the list and the total
 * size of the selected files. Clicks on an item's selection icon and clicks on the button each go
 * to their own handler class.
 */
package app.manage;

import androidx.viewbinding.ViewBinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.callback.PendingTask;
import androidx.viewbinding.ViewBindings;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.builder.TextColorBuilder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.apk.data.ApkEntity;

import java.util.ArrayList;
import java.util.Objects;

import adapter.PackageAdapter;
import base.BaseFragment;
import app.callback.ClickHandler;
import databinding.FragmentPackageBinding;
import mvp.BasePresenter;
import threads.ThreadUtils;
import app.util.FileUtils;

/**
 * 扫描到的apk安装包页面
 */
public class PackageFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;

    public PackageAdapter adapter;

    /**
     * Rendered by updateButtonState, which treats null and empty the same way.
     */
    public ArrayList<ApkEntity> entities;

    @Override
    public final void initData() {
        PackagePresenter presenter = (PackagePresenter) this.presenter;
        Objects.requireNonNull(presenter);
        // The load runs on a ThreadUtils worker rather than on the calling thread.
        ThreadUtils.execute(new PendingTask(presenter, 12));//异步加载
    }

    @Override
    public final void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        ((FragmentPackageBinding) binding).recyclerUninstall.setLayoutManager(layoutManager);

        adapter = new PackageAdapter();
        ((FragmentPackageBinding) binding).recyclerUninstall.setAdapter(adapter);

        // Only clicks on img_chose inside an item reach the child click listener, which is
        // app.callback.ClickHandler with kind 9.
        adapter.addChildClickViewIds(R.id.img_chose);
        adapter.setOnItemChildClickListener(new ClickHandler(this, 9));

        ((FragmentPackageBinding) binding).btUninstall.setOnClickListener(new app.listeners.ClickHandler(this, 1));
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_package, container, false);
        // id follows the view being looked up, so the exception names the first one missing, for
        // example empty_view when only bt_uninstall is found.
        int id = R.id.bt_uninstall;
        ShapeButton btUninstall = (ShapeButton) ViewBindings.findChildViewById(view, R.id.bt_uninstall);
        if (btUninstall != null) {
            id = R.id.empty_view;
            FrameLayout emptyView = (FrameLayout) ViewBindings.findChildViewById(view, R.id.empty_view);
            if (emptyView != null) {
                id = R.id.recycler_uninstall;
                RecyclerView recyclerUninstall = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_uninstall);
                if (recyclerUninstall != null) {
                    // The layout's root must be a RelativeLayout for this cast to succeed.
                    return new FragmentPackageBinding((RelativeLayout) view, btUninstall, emptyView, recyclerUninstall);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean isCacheEnabled() {
        return false;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new PackagePresenter(this);
    }

    @SuppressLint("SetTextI18n")
    public final void updateButtonState() {
        // With null or empty entities (all deleted) the button is hidden and the empty view shown.
        if (entities != null && entities.size() > 0) {
            ((FragmentPackageBinding) binding).emptyView.setVisibility(View.GONE);
            ((FragmentPackageBinding) binding).btUninstall.setVisibility(View.VISIBLE);
            PackagePresenter presenter = (PackagePresenter) this.presenter;
            ArrayList<ApkEntity> entities = this.entities;
            Objects.requireNonNull(presenter);
            //扫描到的apk中选中待删除的apk所占的大小
            long packageSize = 0L;
            if (entities != null && entities.size() > 0) {
                for (ApkEntity entity : entities) {
                    if (entity.isSelected) {
                        packageSize += entity.appSize;
                    }
                }
            }

            // The same presenter and list are fetched again for a second pass, which only asks
            // whether any entry is selected and stops at the first one.
            presenter = (PackagePresenter) this.presenter;
            entities = this.entities;
            Objects.requireNonNull(presenter);
            //扫描到的apk中是否有选中待删除的apk
            boolean hasChose = false;
            if (entities != null && entities.size() > 0) {
                for (ApkEntity entity : entities) {
                    if (entity.isSelected) {
                        hasChose = true;
                        break;
                    }
                }
            }

            // Any selection gives the button a purple fill and white text; no selection gives a
            // light grey fill and black text.
            if (hasChose) {
                ShapeDrawableBuilder shapeDrawableBuilder = ((FragmentPackageBinding) binding).btUninstall.getShapeDrawableBuilder();
                shapeDrawableBuilder.setSolidColor(getResources().getColor(R.color.purple_646));
                shapeDrawableBuilder.clearSolidGradientColors();
                // Changes made on the builder reach the button only once intoBackground or
                // intoTextColor is called.
                shapeDrawableBuilder.intoBackground();

                TextColorBuilder textColorBuilder = ((FragmentPackageBinding) binding).btUninstall.getTextColorBuilder();
                textColorBuilder.setTextColor(getResources().getColor(R.color.white));
                textColorBuilder.intoTextColor();
                if (packageSize > 0L) {
                    // Both parts of the formatted size are appended straight after the title, with
                    // no separator.
                    String[] s = FileUtils.formatFileSize(packageSize);
                    ((FragmentPackageBinding) binding).btUninstall
                            .setText(getString(R.string.app_control_title_2) + s[0] + s[1]);
                } else {
                    ((FragmentPackageBinding) binding).btUninstall.setText(getString(R.string.app_control_title_2));
                }
            } else {
                ShapeDrawableBuilder shapeDrawableBuilder = ((FragmentPackageBinding) binding).btUninstall.getShapeDrawableBuilder();
                shapeDrawableBuilder.setSolidColor(getResources().getColor(R.color.color_fff8f8f8));
                shapeDrawableBuilder.clearSolidGradientColors();
                shapeDrawableBuilder.intoBackground();

                TextColorBuilder textColorBuilder = ((FragmentPackageBinding) binding).btUninstall.getTextColorBuilder();
                textColorBuilder.setTextColor(getResources().getColor(R.color.black0));
                textColorBuilder.intoTextColor();

                if (packageSize > 0L) {
                    ((FragmentPackageBinding) binding).btUninstall
                            .setText(String.format("%s0B", getString(R.string.app_control_title_2)));
                } else {
                    ((FragmentPackageBinding) binding).btUninstall.setText(getString(R.string.app_control_title_2));
                }
            }
            // The adapter gets the same list object that was just measured.
            adapter.setList(this.entities);
        } else {
            ((FragmentPackageBinding) binding).btUninstall.setVisibility(View.GONE);
            ((FragmentPackageBinding) binding).emptyView.setVisibility(View.VISIBLE);
            // The adapter is given the null or empty list itself.
            adapter.setList(this.entities);
        }
    }
}
