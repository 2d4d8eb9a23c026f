/*
 * Screen where the current user submits a real name, ID card number and photo for serviceman
 * verification; it is also the network callback for the results. onCreate sets up the action bar,
 * then init binds views and caches the user, then listener wires click handlers. Those handlers
 * live in separate classes and reach back into the package-visible fields. Results arrive through
 * the ResponseCallback methods: success either offers a top-up or marks the user verified and
 * closes, and failure shows the server message.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.User;
import com.app.model.response.VerifyServicemanResponse;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.CommonDiaLog;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;
import com.base.widget.LoadingDialog;
import com.base.widget.RoundAngleImageView;

public class SoldierAuthActivity extends AAHLBaseActivity implements ResponseCallback {

    EditText srealNameEdittext;
    EditText idCardEdittext;
    ImageView uploadPhotoButton;
    RoundAngleImageView uploadPhotoImage;
    private Button submitButton;
    private TextView soldierInformation;
    /**
     * Written by the photo listener once the chosen file opens; prefix holds that file's
     * extension.
     */
    String imagePath;
    String prefix;
    /**
     * Cached in init; the photo listener does nothing while it is null.
     */
    User user;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.soldier_auth_layout);
        ActionBarFragment actionBarFragment =
                (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        actionBarFragment.setLeftButton(DrawableIds.btn_back_selector,
                new SoldierAuthBackClickListener(this));
        actionBarFragment.setTitle(StringResourceIds.str_soldier_auth);
        init();
        listener();
    }

    /**
     * Runs after setContentView, since findViewById searches that layout; listener() then relies
     * on the views found here.
     */
    private void init() {
        user = AAHLApplication.getInstance().getCurrentUser();
        srealNameEdittext = (EditText) findViewById(ViewIds.sreal_name_edittext);
        idCardEdittext = (EditText) findViewById(ViewIds.id_card_edittext);
        uploadPhotoButton = (ImageView) findViewById(ViewIds.upload_photo_button);
        uploadPhotoImage = (RoundAngleImageView) findViewById(ViewIds.upload_photo_image);
        submitButton = (Button) findViewById(ViewIds.submit_button);
        soldierInformation = (TextView) findViewById(ViewIds.soldier_information);
        soldierInformation.setVisibility(View.GONE);
        TextView soldierAuthText2 = (TextView) findViewById(ViewIds.soldier_auth_text2);
        soldierAuthText2.setVisibility(View.GONE);
    }


    private void listener() {
        submitButton.setOnClickListener(new SoldierAuthSubmitClickListener(this));
        uploadPhotoImage.setOnClickListener(new UploadPhotoImageClickListener(this));
        uploadPhotoButton.setOnClickListener(new UploadPhotoButtonClickListener(this));
    }

    @Override
    public void onResponeStart(String apiName) {
        // Only the verification call opens a loading dialog here; for any other API the cancel
        // listener is attached only if a dialog already exists.
        if ("/setting/verifyServiceman".equals(apiName)) {
            showLoadingDialog("请稍后");
        }
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setCancelListener(new SoldierAuthLoadingCancelListener(this, apiName));
        }
    }

    @Override
    public void onLoading(String apiName, long progress, long size) {
    }

    @Override
    public void onSuccess(String apiName, Object obj) {
        // Responses other than VerifyServicemanResponse only dismiss the dialog.
        dismissLoadingDialog();
        if (obj instanceof VerifyServicemanResponse) {
            VerifyServicemanResponse response = (VerifyServicemanResponse) obj;
            ToastUtil.showToast(response.getMsg());
            // A non-empty pay URL wins over isSucceed: the user is asked to recharge and the
            // screen stays open.
            if (!StringUtils.isEmpty(response.getPayUrl())) {
                CommonDiaLog.newInstanceWithArray(6, new String[]{"豆币余额不足", "验证身份需要花费60豆币,您的当前余额不足!", "是否确定立即充值？"}, new VerifyConfirmCallback(this, response))
                        .showSafely(getSupportFragmentManager());
            } else if (response.getIsSucceed() == 1) {//是军人
                // The user is fetched again rather than read from the cached field; if none is
                // current, the flag is skipped but the screen still closes.
                User user = AAHLApplication.getInstance().getCurrentUser();
                if (user != null) {
                    user.setIsVerifyServiceman(1);
                }
                finish();
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Failures from any API end the same way, showing strMsg.
        dismissLoadingDialog();
        ToastUtil.showToast(strMsg);
    }
}
