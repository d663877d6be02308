/*
 * Full-width PopupWindow with two layouts, chosen by type. Type 1 is an action menu whose rows the
 * caller wires through the getters. Type 2 is a RecyclerView of permission options loaded from the
 * server. In type 2, loadPermissions fetches the list and preselects the entry whose title
 * matches, and tapping an entry moves the highlight and posts a PermissionSettingBean on the
 * default EventBus. Showing dims the host window and dismissing restores it, so the context must
 * be an Activity.
 */
package com.galnotix.cn.util.permission;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.PermissionStoryBean;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.galnotix.cn.R;
import com.galnotix.cn.bean.PermissionSettingBean;
import com.galnotix.cn.util.ScreenUtils2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionPopupWindow extends PopupWindow {

    /**
     * Must be an Activity, because showAtLocation and dismiss cast it to change the window alpha.
     */
    private Context context;
    private Handler handler;
    /**
     * 1 or 2. Any other value sets no content view and leaves every view field null.
     */
    private int popupType;

    //  弹出方式1选项
    private LinearLayout topLayout;
    private LinearLayout permissionLayout;
    private LinearLayout deleteLayout;
    private ImageView topImage;
    private TextView topButton;

    private TextView cancelButton;

    //  弹出方式2选项
    private RecyclerView recyclerView;

    //  弹出方式2相关数据
    private PermissionStoryAdapter adapter;
    /**
     * Position of the last tapped row; -1 until the first tap.
     */
    private int selectedPosition = -1;
    /**
     * Starts at 1 and is overwritten by a tap or by a title match in loadPermissions.
     */
    private int selectedId=1;
    private String selectedTitle;
    private int pageNumber = 0;
    private int pageSize = 0;

    private WindowManager.LayoutParams windowParams;

    public PermissionPopupWindow(Context context, Handler handler, int layout, int type) {

        this.context = context;
        this.handler = handler;
        this.popupType = type;

        if (1 == type) {
            // A throwaway LinearLayout is passed as root with attachToRoot false, so the layout's
            // root params are resolved without attaching the view anywhere.
            View contentView = LayoutInflater.from(context).inflate(layout, new LinearLayout(context), false);
            setContentView(contentView);
            topLayout = (LinearLayout) contentView.findViewById(R.id.userDynamicTopLL);
            permissionLayout = (LinearLayout) contentView.findViewById(R.id.userDynamicPermissionLL);
            deleteLayout = (LinearLayout) contentView.findViewById(R.id.userDynamicDeleteLL);
            topImage = (ImageView) contentView.findViewById(R.id.topImg);
            topButton = (TextView) contentView.findViewById(R.id.btnTop);
            cancelButton = (TextView) contentView.findViewById(R.id.btnCancle);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else if (2 == type) {
            View contentView = LayoutInflater.from(context).inflate(layout, new LinearLayout(context), false);
            setContentView(contentView);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
            cancelButton = contentView.findViewById(R.id.btnCancle);

            //  story data
            adapter = new PermissionStoryAdapter(context, null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.empty_no_data,null));
            // The lambda's adapter parameter shadows the field, which is why onItemClick reads
            // this.adapter.
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // Full screen width, and the height wraps the content.
        setWidth(ScreenUtils2.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background, outside touch and focus together let a tap outside the popup or
        // the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.popwindow_utils_anim);
    }

    /**
     * Setting -1 first and then the tapped id rebinds the list twice. The tapped item's id and
     * title are stored and posted with false as the third value.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        this.adapter.setSelectedId(-1);
        this.adapter.setSelectedId(this.adapter.getData().get(position).getId());
        selectedTitle = this.adapter.getData().get(position).getTitle();
        selectedId=this.adapter.getData().get(position).getId();
        EventBus.getDefault().post(new PermissionSettingBean(selectedTitle,selectedId,false));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // windowParams is captured only here, and the host window is dimmed to alpha 0.6.
        windowParams = ((Activity)context).getWindow().getAttributes();
        windowParams.alpha = 0.6f;
        ((Activity)context).getWindow().setAttributes(windowParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check means a dismiss with no earlier showAtLocation leaves the window alpha
        // untouched.
        if (null != windowParams) {
            windowParams.alpha = 1f;
            ((Activity)context).getWindow().setAttributes(windowParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionSettingBean(PermissionSettingBean permissionSettingBean) {

    }

    /**
     * Call only on a type 2 popup, since only that type creates the adapter. Example: a loaded
     * list titled A and B with id "B" highlights B's id.
     */
    public void loadPermissions(final String id) {

        adapter.setSelectedId(-1);

        new ApiRequest<List<PermissionStoryBean>>().getPermissionStories(new ApiCallbacks.ResultCallback2() {
            @Override
            public void successCallback(Object o) {
                onPermissionsLoaded((List<PermissionStoryBean>) o);
            }

            public void onPermissionsLoaded(List<PermissionStoryBean> permissionStoryBeans) {
                selectMatching(permissionStoryBeans, id);
            }

            @Override
            public void failureCallback(String msg, int code) {
                ToastHelper.showToast(context, msg + "");
            }
        });
    }

    private void selectMatching(List<PermissionStoryBean> permissionStoryBeans, String id) {
        for (PermissionStoryBean item : permissionStoryBeans) {
            // The id argument is compared with each title. The loop does not break, so when
            // several titles match, the last one wins.
            if (id.contentEquals(item.getTitle())) {
                selectedId=item.getId();
                adapter.setSelectedId(item.getId());
            }
        }
        // The highlight is chosen before the data is set; setNewInstance then replaces the list
        // and rebinds the rows with it.
        adapter.setNewInstance(permissionStoryBeans);
    }

    /**
     * Returns null for a type 2 popup, as do the other getters.
     */
    public LinearLayout getTopLayout() {
        return topLayout;
    }

    public ImageView getTopImage() {
        return topImage;
    }

    public LinearLayout getPermissionLayout() {
        return permissionLayout;
    }

    public LinearLayout getDeleteLayout() {
        return deleteLayout;
    }
}
