/*
 * Shows a gift picker as a frameless dialog: the gifts go into a ViewPager of grids, one grid per
 * page of pageSize gifts, with one indicator dot per page and the user's diamond balance. All gift
 * data comes from the GetGiftsResponse given to the constructor, and onCreateView builds the pages
 * and dots from it. Sending checks the balance against the gift's cost, then either opens the
 * recharge page or sends an asynchronous request. This class receives that request's callbacks,
 * which show and hide the activity's loading dialog, notify the shared listener and close the
 * dialog. show and dismiss wrap the framework calls so they still work after the activity has
 * saved its state.
 */
package com.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.callback.GiftSendCallback;
import com.app.chat.ToastUtil;
import com.app.model.Gift;
import com.app.model.PayUrlCfg;
import com.app.model.request.SendGiftRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetGiftsResponse;
import com.app.model.response.SendGiftResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.adapter.GiftGridViewAdapter;
import com.app.ui.adapter.GiftViewPagerAdapter;
import com.base.util.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class GiftListDialog extends DialogFragment implements ResponseCallback
{
    List<Gift> gifts;

    Gift selectedGift;

    private String userId;

    /**
     * Static, so every instance shares it and each new constructor call replaces it; it also
     * outlives a recreated fragment, which the instance fields do not.
     */
    private static GiftSendCallback giftListener;

    private RelativeLayout giftRootLayout;

    private LinearLayout bigFrameLayout;

    private TextView rechargeView;

    private TextView giveView;

    private TextView diamondsView;

    private GetGiftsResponse giftsResponse;

    private int diamondCount;

    private AAHLBaseActivity activity;

    private LayoutInflater inflater;

    private ViewPager viewPager;

    LinearLayout dotContainer;

    /** 每页最大数量 */
    int pageSize = 8;

    private int pageCount;

    private List<View> pageViews;

    int currentPage = 0;

    /**
     * Used when the system recreates the fragment; activity, userId and giftsResponse then stay
     * null, and onCreateView handles that by removing the fragment.
     */
    public GiftListDialog()
    {
        super();
    }

    /**
     * context must be an AAHLBaseActivity, or the cast throws ClassCastException; the arguments
     * are kept only in fields and are not saved to a Bundle.
     */
    public GiftListDialog(Context context, String userId, GetGiftsResponse response,
            GiftSendCallback listener)
    {
        super();
        activity = (AAHLBaseActivity) context;
        this.userId = userId;
        this.giftsResponse = response;
        GiftListDialog.giftListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(LayoutIds.gift_activity_layout, container, false);

        diamondsView = (TextView) v.findViewById(ViewIds.tv_diamonds);
        giftRootLayout = (RelativeLayout) v.findViewById(ViewIds.rv_gift_activity);
        giftRootLayout.setOnClickListener(new GiftListCloseClickListener(this));

        bigFrameLayout = (LinearLayout) v.findViewById(ViewIds.ll_big_frame);
        // Because the frame has its own listener, a tap inside it is consumed there and does not
        // reach the root layout's listener.
        bigFrameLayout.setOnClickListener(new EmptyClickListener(this));
        rechargeView = (TextView) v.findViewById(ViewIds.tv_recharge);
        rechargeView.setOnClickListener(new GiftListFooterClickListener(this));
        giveView = (TextView) v.findViewById(ViewIds.tv_give);
        giveView.setOnClickListener(new GiftListSendClickListener(this));
        viewPager = (ViewPager) v.findViewById(ViewIds.vp_gift);
        dotContainer = (LinearLayout) v.findViewById(ViewIds.ll_dot_gift);

        if (giftsResponse != null)
        {
            gifts = giftsResponse.getList();
            diamondCount = giftsResponse.getDiamondCount();
            // Appending "" turns the count into a String; passing the int to setText would make it
            // look up a string resource ID.
            diamondsView.setText(diamondCount + "");
        }
        else
        {
            // 系统重建(如旋转屏幕)时礼物数据已不在: 不显示对话框(尚未显示, 不会回调 onDismiss), 移除本Fragment, 由用户再次打开
            setShowsDialog(false);
            super.dismiss();
            return v;
        }

        this.inflater = LayoutInflater.from(activity);

        // The multiply by 1.0 forces floating-point division before rounding up, so 17 gifts give
        // 2.125 and then 3 pages, and 16 gifts give exactly 2.
        pageCount = (int) Math.ceil(gifts.size() * 1.0 / pageSize);
        pageViews = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++)
        {
            GridView gridView = (GridView) inflater.inflate(LayoutIds.gift_gridview, viewPager,
                    false);
            // Each adapter gets the whole list together with its page index and the page size, not
            // a sub-list.
            GiftGridViewAdapter adapter = new GiftGridViewAdapter(activity, gifts, i, pageSize);
            gridView.setAdapter(adapter);
            // 每个页面
            pageViews.add(gridView);
            gridView.setOnItemClickListener(new GiftItemClickListener(this, adapter));

        }
        // The order of pageViews is the order of the pages, which the dots built by setupDots
        // follow.
        viewPager.setAdapter(new GiftViewPagerAdapter(pageViews));
        setupDots();
        return v;
    }

    void sendGift(Gift selectedGift)
    {
        if (selectedGift != null)
        {
            int selectedGiftCost = selectedGift.getCost();
            // Checked against the balance read when the dialog opened. Cost 80 with 50 diamonds
            // opens recharge; cost 80 with 80 diamonds sends.
            if (diamondCount < selectedGiftCost)
            {
                showRecharge();
            }
            else
            {
                SendGiftRequest sr = new SendGiftRequest(userId, selectedGift.getId());
                // The request is asynchronous; its result comes back through onResponeStart,
                // onSuccess or onFailure on this dialog.
                RequestApi.getInstance().sendGift(sr, SendGiftResponse.class, this);
            }
        }
    }

    /**
     * The recharge page opens only if the app config and its pay URL config are both present, but
     * the dialog is dismissed either way.
     */
    final void showRecharge()
    {
        GetConfigInfoResponse response = AAHLApplication.getInstance().getConfigInfo();
        if (response != null)
        {
            PayUrlCfg payUrlCfg = response.getPayUrlCfg();
            if (payUrlCfg != null)
            {
                AnalyticsTracker.trackEvent(activity, "clickRecharge");
                activity.showWebViewActivity(payUrlCfg.getBuyDiamondUrl(), "我的钻石");
            }
        }
        dismiss();
    }

    @Override
    public void onSuccess(String action, Object obj)
    {
        activity.dismissLoadingDialog();
        // The loading dialog is hidden first for every action, but only the send-gift result is
        // handled.
        if ("/gift/sendGift".equals(action))
        {
            if (obj instanceof SendGiftResponse)
            {
                SendGiftResponse sendGiftResponse = (SendGiftResponse) obj;
                if (sendGiftResponse != null)
                {
                    // Only "1" counts as success; any other value sends the user to the recharge
                    // page. Both outcomes close the dialog and toast the server's message.
                    if ("1".equals(sendGiftResponse.getIsSucceed()))
                    {
                        if (giftListener != null)
                        {
                            giftListener.onSendGiftSuccess(selectedGift, sendGiftResponse);
                        }
                    }
                    else
                    {
                        showRecharge();
                    }
                    dismiss();
                    ToastUtil.showToast(sendGiftResponse.getMsg());
                }
            }

        }
    }

    @Override
    public void onResponeStart(String action)
    {
        // Only the send-gift request shows the loading dialog that onSuccess and onFailure hide.
        if ("/gift/sendGift".equals(action))
        {
            activity.showLoadingDialog("赠送礼物中...");
        }

    }

    @Override
    public void onLoading(String action, long count, long current)
    {

    }

    @Override
    public void onFailure(String action, Throwable error, int errorCode, String msg)
    {
        if ("/gift/sendGift".equals(action))
        {
            ToastUtil.showToast("赠送失败");
        }
        // This runs for every failed action, not only send-gift.
        activity.dismissLoadingDialog();

    }

    /**
     * Needs pageCount, inflater and dotContainer to be set, so it runs at the end of onCreateView.
     */
    public void setupDots()
    {
        for (int i = 0; i < pageCount; i++)
        {
            // With a null parent, the layout_* attributes on the dot layout's root are ignored,
            // and the container's default params apply.
            dotContainer.addView(inflater.inflate(LayoutIds.gift_dot, null));
        }
        // The first dot starts out selected to match page 0; after that, page changes go to
        // GiftPageChangeListener.
        dotContainer.getChildAt(0).findViewById(ViewIds.v_dot)
                .setBackgroundResource(DrawableIds.gift_dot_selected);
        viewPager.setOnPageChangeListener(new GiftPageChangeListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //背景样式
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.activity_translucent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void dismiss()
    {
        try
        {
            // getDialog() returns null when no dialog exists, as when setShowsDialog(false) was
            // called; the NullPointerException falls back to the framework's dismiss.
            getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
        }
        catch (Exception e)
        {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {

        try
        {
            // super.show commits a transaction, and that throws IllegalStateException once the
            // activity's state has been saved.
            super.show(manager, tag);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            try
            {
                // The same add is committed without the state check. If the activity is recreated,
                // this fragment may be lost, or it comes back with no data, which onCreateView
                // handles.
                ft.commitAllowingStateLoss();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // A back press or touch-outside cancel goes through the framework, which then dismisses
        // the dialog and removes the fragment.
        super.onCancel(dialog);
    }
}
