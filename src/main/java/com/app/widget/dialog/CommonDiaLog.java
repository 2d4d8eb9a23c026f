/*
 * Builds one DialogFragment whose layout and behaviour are chosen by an integer type stored in its
 * arguments, with its texts passed under "objs" as a string array or a single string. The static
 * factories fill the arguments and put the caller's listener into static fields, so each factory
 * call overwrites some of the listeners set by an earlier one. onCreateView dispatches on the type
 * to a builder that inflates a layout and attaches listener objects that receive this fragment.
 * The type and the title icon are static and shared by every instance, and dismiss, onCancel and
 * onDestroy reset them. Cancelling a type-10 dialog records a timestamp under a preference key
 * chosen by filterType, which is set through setFilterType.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.model.User;
import com.app.prefs.AppPreferences;
import com.base.util.text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonDiaLog extends DialogFragment {

    /**
     * Shared by every instance: createDialogView sets it from the arguments, and dismiss and
     * onCancel reset it to -1. createQuestionDialog and onCancel therefore see the type of the
     * most recently built dialog.
     */
    private static int dialogType = 0;

    /**
     * Chooses which preference key onCancel writes for type 10. Values 1 to 5 each map to one key;
     * any other value, including the default 0 and the -1 set on cancel, writes nothing.
     */
    private int filterType;

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * Sets this dialog as the owner of the shared callback, so only this instance's onDestroy
     * clears it. secondaryCallback and positiveCallback keep whatever earlier factories stored.
     */
    public static CommonDiaLog newInstanceWithArray(int dialogType, String[] data, ConfirmCallback confirm) {
        CommonDiaLog dialog = new CommonDiaLog();
        Bundle args = new Bundle();
        args.putInt("type", dialogType);
        args.putStringArray("objs", data);
        dialog.setArguments(args);
        callback = confirm;
        callbackOwner = dialog;
        return dialog;
    }

    /**
     * Nulls the other two static listeners so that only the item-select listener stays set.
     * callbackOwner is left unchanged here.
     */
    public static CommonDiaLog newInstanceWithArrayAndCallback(int dialogType, String[] data, ItemSelectListener confirm) {
        CommonDiaLog dialog = new CommonDiaLog();
        Bundle args = new Bundle();
        args.putInt("type", dialogType);
        args.putStringArray("objs", data);
        dialog.setArguments(args);
        secondaryCallback = confirm;
        callback = null;
        positiveCallback = null;
        return dialog;
    }

    /**
     * 确定(或选中一项)时回调点中的文字
     */
    public interface ContentOnPositiveClickListener {
        void onPositiveClick(String content);
    }

    /**
     * The overload is chosen by the listener's static type. It clears the other two listeners so
     * that only positive clicks are delivered.
     */
    public static CommonDiaLog newInstanceWithArray(int dialogType, String[] data, ContentOnPositiveClickListener positive) {
        CommonDiaLog dialog = new CommonDiaLog();
        Bundle args = new Bundle();
        args.putInt("type", dialogType);
        args.putStringArray("objs", data);
        dialog.setArguments(args);
        positiveCallback = positive;
        callback = null;
        secondaryCallback = null;
        return dialog;
    }

    /**
     * Stores one string rather than an array, which matches createPersonalLetterDialog's getString
     * read. No "dialogType" entry is added, so that builder reads 0 and falls to its default
     * layout.
     */
    public static CommonDiaLog newInstanceWithText(int dialogType, String content, ConfirmCallback confirm) {
        CommonDiaLog dialog = new CommonDiaLog();
        Bundle args = new Bundle();
        args.putInt("type", dialogType);
        args.putString("objs", content);
        dialog.setArguments(args);
        callback = confirm;
        callbackOwner = dialog;
        return dialog;
    }

    /**
     * messageType goes under the "dialogType" key and is read only by createPersonalLetterDialog.
     * There, 2 to 5 select the filter layout and any other value selects the plain letter layout.
     */
    public static CommonDiaLog newInstanceWithTextAndType(int dialogType, int messageType, String content, ConfirmCallback confirm) {
        CommonDiaLog dialog = new CommonDiaLog();
        Bundle args = new Bundle();
        args.putInt("type", dialogType);
        args.putString("objs", content);
        args.putInt("dialogType", messageType);
        dialog.setArguments(args);
        callback = confirm;
        callbackOwner = dialog;
        return dialog;
    }

    /**
     * Static, so a listener outlives the instance that set it until onDestroy clears it or another
     * factory replaces it.
     */
    static ConfirmCallback callback;
    private static CommonDiaLog callbackOwner;
    static ItemSelectListener secondaryCallback;
    static ContentOnPositiveClickListener positiveCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before the dialog is created. STYLE_NO_FRAME leaves all framing to the
        // inflated layouts.
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
        super.onCreate(savedInstanceState);
    }

    /**
     * When non-null, each builder draws it left of the title with the padding from
     * dialog_title_icon_padding. It is cleared on dismiss and on destroy.
     */
    private static Drawable titleIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = createDialogView();

        return dialogView;
    }

    // Picks the layout for the dialog type passed in the arguments
    private View createDialogView() {
        View view = null;
        // Before the fragment is attached there is no context to inflate with, so null is returned
        // and the dialog gets no content view.
        if (getActivity() == null) {
            return view;
        }
        dialogType = getArguments().getInt("type");
        int messageType = getArguments().getInt("dialogType");
        // These twelve types share the two-button member layout and differ only in the texts from
        // "objs".
        if (dialogType == 1 || dialogType == 2 || dialogType == 4 || dialogType == 5 || dialogType == 6 ||
                dialogType == 8 || dialogType == 17 || dialogType == 9 || dialogType == 11 || dialogType == 15 ||
                dialogType == 19 || dialogType == 20) {
            view = createMemberDialog();
        } else if (dialogType == 3) {
            view = createCustomerServiceDialog();
        } else if (dialogType == 7) {
            view = createQuickReplyDialog();
        } else if (dialogType == 10) {
            view = createPersonalLetterDialog(messageType);
        } else if (dialogType == 12) {
            view = createRealNameDialog();
        } else if (dialogType == 13 || dialogType == 14) {
            view = createQuestionDialog();
        } else if (dialogType == 16) {
            view = createDeleteNoticeDialog();
        }
        // Types 9, 10 and 17 get no root touch listener. A type with no branch above, such as 18,
        // yields a null view and gets nothing.
        if (view != null && dialogType != 10 && dialogType != 17 && dialogType != 9) {
            view.setOnTouchListener(new CommonDiaLogTouchListener(this));
        }
        return view;
    }

    private View createQuestionDialog() {
        View dialogView = View.inflate(getActivity(), LayoutIds.disturb_list_layout_dialog, null);
        TextView tv_age_dialog_title = (TextView) dialogView.findViewById(ViewIds.age_dialog_title);
        if (titleIcon != null) {
            tv_age_dialog_title.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);
            tv_age_dialog_title.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.dialog_title_icon_padding));
        }
        // The title depends on the static type. Any other type keeps the layout's own title text.
        if (dialogType == 13) {
            tv_age_dialog_title.setText("问题类型");
        } else if (dialogType == 14) {
            tv_age_dialog_title.setText("问题内容");
        }
        String[] messages = getArguments().getStringArray("objs");
        LinearLayout layout = (LinearLayout) dialogView.findViewById(ViewIds.content_layout);
        // The list is rebuilt from scratch each time the view is created, so rows are never
        // duplicated on recreation.
        layout.removeAllViews();
        if (messages != null && messages.length > 0) {
            // Empty entries are skipped but keep their array index, and that index is what the
            // click listener receives.
            for (int i = 0; i < messages.length; i++) {
                if (!StringUtils.isEmpty(messages[i])) {
                    View inflate = View.inflate(getActivity(), LayoutIds.disturb_list_item_layout_dialog, null);
                    View line_1 = inflate.findViewById(ViewIds.line_1);
                    View line_2 = inflate.findViewById(ViewIds.line_2);

                    // Only the first index shows the top divider and only the last shows no bottom
                    // divider. For ["a","b","c"], row a shows both, row b only the bottom one, and
                    // row c neither. If the last entry is empty, the row before it keeps its
                    // bottom divider.
                    if (i == 0) {
                        line_1.setVisibility(View.VISIBLE);
                    } else {
                        line_1.setVisibility(View.GONE);
                    }
                    if (i == messages.length - 1) {
                        line_2.setVisibility(View.GONE);
                    } else {
                        line_2.setVisibility(View.VISIBLE);
                    }
                    TextView textView = (TextView) inflate.findViewById(ViewIds.textview);
                    textView.setText(messages[i]);
                    textView.setOnClickListener(new CommonDiaLogItemClickListener(this, i, messages[i]));
                    textView.setOnTouchListener(new CommonDiaLogTextTouchListener(this, textView));
                    layout.addView(inflate);
                }
            }
        }
        return dialogView;
    }

    private View createPersonalLetterDialog(int messageType) {
        View dialogView = null;
        // Message types 2 to 5 share the filter layout. Type 1 and any unknown value use the plain
        // letter layout.
        switch (messageType) {
            case 1:
                dialogView = View.inflate(getActivity(), LayoutIds.personal_letter_dialog_layout, null);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                dialogView = View.inflate(getActivity(), LayoutIds.personal_letter_filter_dialog_layout, null);
                break;
            default:
                dialogView = View.inflate(getActivity(), LayoutIds.personal_letter_dialog_layout, null);
                break;
        }
        Button btn_cancel = (Button) dialogView.findViewById(ViewIds.btn_cancel);
        btn_cancel.setOnClickListener(new CommonDiaLogCancelListener(this));
        Button btn_ok = (Button) dialogView.findViewById(ViewIds.btn_ok);
        btn_ok.setOnClickListener(new CommonDiaLogConfirmListener(this));
        TextView tv_dialog_message = (TextView) dialogView.findViewById(ViewIds.dialog_message);
        // The content is rendered as HTML. When it is null or empty, the message view is hidden so
        // that only the buttons remain.
        String content = getArguments().getString("objs");
        if (!StringUtils.isEmpty(content)) {
            tv_dialog_message.setText(Html.fromHtml(content));
            tv_dialog_message.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_message.setVisibility(View.GONE);
        }
        return dialogView;
    }

    private View createMemberDialog() {
        View dialogView = View.inflate(getActivity(), LayoutIds.member_sapce_pull_black_dialog, null);
        Button btn_cancel = (Button) dialogView.findViewById(ViewIds.btn_cancel);
        btn_cancel.setOnClickListener(new CommonDiaLogNegativeListener(this));
        Button btn_ok = (Button) dialogView.findViewById(ViewIds.btn_ok);
        btn_ok.setOnClickListener(new CommonDiaLogAcceptListener(this));
        bindTexts(dialogView);
        return dialogView;
    }

    private View createCustomerServiceDialog() {
        View dialogView = View.inflate(getActivity(), LayoutIds.customer_service, null);
        TextView btn_ok = (TextView) dialogView.findViewById(ViewIds.btn_ok);
        btn_ok.setOnClickListener(new CommonDiaLogYesListener(this));
        bindTexts(dialogView);
        return dialogView;
    }

    // Fills title, body texts and button labels from the "objs" array
    private void bindTexts(View dialogView) {
        TextView tv_age_dialog_title = (TextView) dialogView.findViewById(ViewIds.age_dialog_title);
        final TextView tv_dialog_body_up = (TextView) dialogView.findViewById(ViewIds.dialog_body_up);
        TextView tv_dialog_body_bottom = (TextView) dialogView.findViewById(ViewIds.dialog_body_bottom);
        if (titleIcon != null) {
            tv_age_dialog_title.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);
            tv_age_dialog_title.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.dialog_title_icon_padding));
        }
        // Array positions are 0 title, 1 upper body, 2 lower body, 3 OK label and 4 cancel label.
        // A missing title or label keeps the layout's text. For ["Title","Body"], the lower body
        // becomes invisible and both buttons keep their layout labels.
        String[] content = getArguments().getStringArray("objs");
        if (content != null) {
            if (content.length > 0 && !StringUtils.isEmpty(content[0])) {
                String title = content[0];
                if (!StringUtils.isEmpty(title)) {
                    tv_age_dialog_title.setText(title);
                }
            }
            if (content.length > 1 && !StringUtils.isEmpty(content[1])) {
                String body = content[1];
                if (!StringUtils.isEmpty(body)) {
                    tv_dialog_body_up.setText(Html.fromHtml(body));
                } else {
                    tv_dialog_body_up.setVisibility(View.GONE);
                }
            } else {
                // A missing upper body uses GONE, so its space collapses.
                tv_dialog_body_up.setVisibility(View.GONE);
            }
            if (content.length > 2 && !StringUtils.isEmpty(content[2])) {
                String bodyBottom = content[2];
                if (!StringUtils.isEmpty(bodyBottom)) {
                    tv_dialog_body_bottom.setText(Html.fromHtml(bodyBottom));
                    tv_dialog_body_bottom.setVisibility(View.VISIBLE);
                } else {
                    tv_dialog_body_bottom.setVisibility(View.INVISIBLE);
                }
            } else {
                // A missing lower body uses INVISIBLE, so its space is kept in the layout.
                tv_dialog_body_bottom.setVisibility(View.INVISIBLE);
            }
            if (content.length > 3 && !StringUtils.isEmpty(content[3])) {
                String okText = content[3];
                if (!StringUtils.isEmpty(okText)) {
                    TextView tv_ok = (TextView) dialogView.findViewById(ViewIds.btn_ok);
                    tv_ok.setText(okText);
                }
            }
            if (content.length > 4 && !StringUtils.isEmpty(content[4])) {
                String cancelText = content[4];
                if (!StringUtils.isEmpty(cancelText)) {
                    TextView tv_cancel = (TextView) dialogView.findViewById(ViewIds.btn_cancel);
                    tv_cancel.setText(cancelText);
                }
            }
            // Hands both body views and the root view to CommonDiaLogLayoutRunnable on a new
            // thread. This only happens when the "objs" array is non-null.
            new Thread(new CommonDiaLogLayoutRunnable(this, tv_dialog_body_up, dialogView, tv_dialog_body_bottom)).start();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when the fragment is already added, so a repeated call does not add it
        // twice.
        try {
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            // Fall back to adding the dialog through a transaction
            if (!isAdded()) {
                e.printStackTrace();
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Always uses the tag "dialog", so callers that look the fragment up by tag must use that
     * string.
     */
    public void showSafely(FragmentManager manager) {
        if (!isAdded()) {
            try {
                this.show(manager, "dialog");
            } catch (IllegalStateException e) {
                e.printStackTrace();
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, "dialog");
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void dismiss() {
        // Clears the shared icon and type before closing, so the next dialog starts without them.
        if (titleIcon != null) {
            titleIcon = null;
        }
        dialogType = -1;
        // If there is no dialog yet, getDialog() returns null and the resulting exception falls
        // through to the fragment's own dismiss.
        try {
            getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the instance that registered the callback clears it. A dialog created later keeps
        // its own callback when an older one is destroyed.
        if (callback != null && callbackOwner == this) {
            callback = null;
            callbackOwner = null;
        }
        if (titleIcon != null) {
            titleIcon = null;
        }
    }

    private View createQuickReplyDialog() {
        View dialogView = View.inflate(getActivity(), LayoutIds.quick_reply_layout, null);
        bindQuickReply(dialogView);
        return dialogView;
    }

    private void bindQuickReply(View dialogView) {
        TextView tv_age_dialog_title = (TextView) dialogView.findViewById(ViewIds.age_dialog_title);
        if (titleIcon != null) {
            tv_age_dialog_title.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);
            tv_age_dialog_title.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.dialog_title_icon_padding));
        }
        String[] messages = getArguments().getStringArray("objs");
        if (messages != null && messages.length > 0) {
            // Entry 0 is the title. Entry i fills child i-1 of content_layout, and entries beyond
            // the child count are ignored because getChildAt returns null. For
            // ["Title","Hi","Bye"], child 0 shows "Hi" and reports index 1.
            if (messages.length > 0 && !StringUtils.isEmpty(messages[0])) {
                String title = messages[0];
                if (!StringUtils.isEmpty(title)) {
                    tv_age_dialog_title.setText(title);
                }
            }
            LinearLayout layout = (LinearLayout) dialogView.findViewById(ViewIds.content_layout);
            for (int i = 1; i < messages.length; i++) {
                TextView textView = (TextView) layout.getChildAt(i - 1);
                if (textView != null) {
                    String message = messages[i];
                    if (!StringUtils.isEmpty(message)) {
                        textView.setText(message);
                        textView.setOnClickListener(new CommonDiaLogItemClickListener(this, i, message));
                        textView.setOnTouchListener(new CommonDiaLogTextHighlightListener(this, textView));
                    }
                }
            }
        }
    }

    private View createRealNameDialog() {
        // Inflated with the application context, so the layout is not themed by the activity.
        View view = View.inflate(getActivity().getApplicationContext(), LayoutIds.real_name_identification, null);
        bindRealName(view);
        return view;
    }

    private void bindRealName(View dialogView) {
        TextView tv_age_dialog_title = (TextView) dialogView.findViewById(ViewIds.age_dialog_title);
        if (titleIcon != null) {
            tv_age_dialog_title.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);
            tv_age_dialog_title.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.dialog_title_icon_padding));
        }
        TextView btn_ok = (TextView) dialogView.findViewById(ViewIds.btn_ok);
        btn_ok.setOnClickListener(new CommonDiaLogOkListener(this));
        TextView dialog_hint = (TextView) dialogView.findViewById(ViewIds.dialog_hint);
        // Array positions are 0 title, 1 hint and 2 OK label. A missing hint hides its view; a
        // missing title or label keeps the layout's text.
        String[] content = getArguments().getStringArray("objs");
        if (content != null && content.length > 0) {
            if (content.length > 0 && !StringUtils.isEmpty(content[0])) {
                String title = content[0];
                if (!StringUtils.isEmpty(title)) {
                    tv_age_dialog_title.setText(title);
                }
            }
            if (content.length > 1 && !StringUtils.isEmpty(content[1])) {
                String hint = content[1];
                if (!StringUtils.isEmpty(hint)) {
                    dialog_hint.setText(Html.fromHtml(hint));
                }
            } else {
                dialog_hint.setVisibility(View.GONE);
            }
            if (content.length > 2 && !StringUtils.isEmpty(content[2])) {
                String okText = content[2];
                if (!StringUtils.isEmpty(okText)) {
                    btn_ok.setText(okText);
                }
            }
        }
    }

    private View createDeleteNoticeDialog() {
        View dialogView = View.inflate(getActivity().getApplicationContext(), LayoutIds.delete_notice_layout, null);
        View delete = dialogView.findViewById(ViewIds.delete);
        // Only the delete view gets a listener, and this layout is given no texts from the
        // arguments.
        delete.setOnClickListener(new CommonDiaLogSubmitListener(this));
        return dialogView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Stores when the personal letter filter dialog was dismissed (male users only)
        if (dialogType == 10) {
            // time stays null unless the current user's gender is 1, in which case it is the
            // current minute formatted as "yyyy-MM-dd HH:mm". For any other gender, null is
            // written under the key.
            String time = null;
            User user = AAHLApplication.getInstance().getCurrentUser();
            if (user != null && user.getGender() == 1) {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            }
            // A null user is mapped to -1, so no branch calls getId on it. With user id 42 and
            // filterType 1, the key becomes "42_sayHelloMsgFilter".
            switch (user != null ? filterType : -1) {
                case 1:
                    AppPreferences.getContext().putString2(user.getId() + "_sayHelloMsgFilter", time);
                    break;
                case 2:
                    AppPreferences.getContext().putString2(user.getId() + "_notImgMsgFilter", time);
                    break;
                case 3:
                    AppPreferences.getContext().putString2(user.getId() + "_diffprovincesMsgFilter", time);
                    break;
                case 4:
                    AppPreferences.getContext().putString2(user.getId() + "_notConformAgeMsgFilter", time);
                    break;
                case 5:
                    AppPreferences.getContext().putString2(user.getId() + "_notVerifyIdentityMsgFilter", time);
                    break;
                default:
                    break;
            }
        }
        // Both static and instance state are reset before the base cancel handling runs, so a
        // reused instance must have setFilterType called again.
        dialogType = -1;
        filterType = -1;
        super.onCancel(dialog);
    }
}
