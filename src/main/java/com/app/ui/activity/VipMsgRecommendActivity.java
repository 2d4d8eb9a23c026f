/*
 * Shows one switch that turns VIP recommended messages on or off. Its starting position comes from
 * the DisturbCfg in the application's cached config. Each flip sends a SetDisturbStateRequest with
 * status 1 or 0 through RequestApi. On a successful reply, the switch's current position is
 * written back into the cached config, creating the DisturbCfg if there is none. A loading dialog
 * covers the request, and pressing back on it cancels that request.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.app.AAHLApplication;
import com.app.chat.ToastUtil;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.model.DisturbCfg;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SetDisturbStateResponse;
import com.app.net.RequestApi;
import com.app.widget.SwitchChangeListener;
import com.app.widget.SwitchView;
import com.base.ui.BaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;

public class VipMsgRecommendActivity extends BaseActivity implements ResponseCallback {
    
    private SwitchView memberMsgRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_member_msg);

        memberMsgRecommend = (SwitchView) findViewById(ViewIds.avoid_interference_sv_1);
        
        final ActionBarFragment actionbar = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.action_bar_fragment);

        actionbar.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionbar.setTitle(getString(StringResourceIds.setting_members_commend));
        
        GetConfigInfoResponse configInfo = AAHLApplication.getInstance().getConfigInfo();
        // Without a DisturbCfg the switch keeps its layout default.
        if (configInfo.getDisturbCfg() != null) {
            boolean isOpenVipRecommendMsg = isOpenVipRecommendMsg();
            memberMsgRecommend.setSwitchStatus(isOpenVipRecommendMsg);
        }
        
        memberMsgRecommend.setOnSwitchChangeListener(new SwitchChangeListener() {
            
            @Override
            public void onSwitchChanged(boolean onOff) {                
                // On maps to 1 and off to 0; the request is sent on every change, so there is no
                // debouncing.
                int status = onOff ? 1 : 0;
                SetDisturbStateRequest request = new SetDisturbStateRequest(6, status);
                RequestApi.getInstance().setDisturbState(request, SetDisturbStateResponse.class,
                        VipMsgRecommendActivity.this);
            }
        });
    }
    
    /**
     * 是否打开VIP推荐功能
     * 
     * @return true -- 打开 false -- 关闭
     */
    private boolean isOpenVipRecommendMsg() {
        DisturbCfg disturbCfg = AAHLApplication.getInstance().getConfigInfo().getDisturbCfg();
        // A missing config reads as off; only a value of exactly 1 counts as on.
        return disturbCfg != null && disturbCfg.getVipMsg() == 1;
    }

    @Override
    public void onResponeStart(final String action) {
        if ("/setting/setDisturbState".equals(action)) {
            // The dialog is only shown for the disturb-state action.
            showLoadingDialog("请稍后");
        }

        // The cancel listener goes on whatever dialog exists. Back only cancels the running task
        // when it belongs to the disturb-state action.
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setCancelListener(new DialogCancelListener() {
                
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/setting/setDisturbState".equals(action)) {
                        RequestApi.getInstance().cancelTask(VipMsgRecommendActivity.this, action);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(final String action, long total, long count) {
        
    }

    @Override
    public void onSuccess(final String action, final Object object) {
        // The dialog is dismissed for every action, before the action is checked.
        dismissLoadingDialog();
        
        if ("/setting/setDisturbState".equals(action) && object instanceof SetDisturbStateResponse) {
            SetDisturbStateResponse response = (SetDisturbStateResponse) object;
            // The server message is shown whether or not the change succeeded.
            ToastUtil.showToast(response.getMsg());
            if (response.getIsSucceed() == 1) {
                GetConfigInfoResponse configInfo = AAHLApplication.getInstance().getConfigInfo();
                // A new DisturbCfg is created when the cache has none, so the setting is recorded
                // either way.
                DisturbCfg disturbCfg = configInfo.getDisturbCfg();
                if (disturbCfg == null) {
                    disturbCfg = new DisturbCfg();
                }
                // Stores the switch's position at the time of the reply, not the value that was
                // sent, as 1 or 0.
                disturbCfg.setVipMsg(memberMsgRecommend.getSwitchStatus() ? 1 : 0);
                AAHLApplication.getInstance().getConfigInfo().setDisturbCfg(disturbCfg);
            }
        }
    }

    @Override
    public void onFailure(final String action, Throwable error, int errorNo, String strMsg) {
        // On failure the switch keeps its new position and the cached config is left unchanged.
        dismissLoadingDialog();
    }
}
