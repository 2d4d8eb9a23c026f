/*
 * Builds a title bar from an inflated layout: a title and three text buttons (left, second left
 * and right), each filled with text or icons from optional fragment arguments. Every view gets a
 * fixed forwarding listener when the view is created. The setters only swap the callback fields
 * that those forwarders read at click time, so a callback can be replaced without re-registering
 * anything on the views. All setters except setVisibility use view fields that are assigned in
 * onCreateView, so they need onCreateView to have run first.
 */
package com.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.IdRes;
import com.base.LayoutRes;

public class ActionBarFragment extends Fragment {

    private View titleLayout;
    private TextView titleView;
    private TextView leftButton;
    private TextView leftSecondButton;
    private TextView rightButton;

    /**
     * Package-private so the forwarding listener classes in this package can read them on each
     * click; a null field means that element's clicks are ignored.
     */
    ActionBarClickListener leftClickListener;
    OnLeftSecondClickListener leftSecondClickListener;
    ClipConfirmListener rightClickListener;
    OnTitleClickListener titleClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(LayoutRes.action_bar_title, container, false);
        titleLayout = view.findViewById(IdRes.title_layout);
        leftButton = (TextView) view.findViewById(IdRes.btn_left);
        // The forwarder looks up leftClickListener on every click, so a later setLeftButton call
        // takes effect without touching the view.
        leftButton.setOnClickListener(new LeftButtonClickListener(this));
        leftSecondButton = (TextView) view.findViewById(IdRes.btn_left_2);
        leftSecondButton.setOnClickListener(new LeftSecondButtonClickListener(this));
        titleView = (TextView) view.findViewById(IdRes.title_name);
        titleView.setOnClickListener(new TitleClickListener(this));
        rightButton = (TextView) view.findViewById(IdRes.btn_right);
        rightButton.setOnClickListener(new RightButtonClickListener(this));

        // Arguments are optional. Each key holds a resource id, and -1, the default for an absent
        // key, leaves that element as the layout defines it. For example, arguments holding only
        // "title" give a titled bar whose buttons keep their layout visibility.
        Bundle args = getArguments();
        if (args != null) {
            // 标题
            int titleId = args.getInt("title", -1);
            if (titleId > -1) {
                titleView.setText(titleId);
            }
            // 左按钮
            int leftButtonId = args.getInt("leftBtnName", -1);
            if (leftButtonId > -1) {
                leftButton.setText(leftButtonId);
                // Either text or an icon alone is enough to make the left button visible; both may
                // be given together.
                leftButton.setVisibility(View.VISIBLE);
            }
            int leftButtonImageId = args.getInt("leftBtnImage", -1);
            if (leftButtonImageId > -1) {
                // The drawable goes in the right slot of setCompoundDrawablesWithIntrinsicBounds,
                // so the icon sits after the text; a 0 in the other slots means no drawable.
                leftButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, leftButtonImageId, 0);
                leftButton.setVisibility(View.VISIBLE);
            }
            // 右按钮
            int rightButtonId = args.getInt("rightBtnName", -1);
            if (rightButtonId > -1) {
                rightButton.setText(rightButtonId);
                rightButton.setVisibility(View.VISIBLE);
            }
            int rightButtonImageId = args.getInt("rightBtnImage", -1);
            if (rightButtonImageId > -1) {
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightButtonImageId, 0);
                rightButton.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a string resource id, the same kind of value as the "title" argument read in
     * onCreateView.
     */
    public void setTitle(int res) {
        titleView.setText(res);
    }

    public void setTitleAppearance(int res) {
        // Uses the host activity as the context, so the fragment must be attached when this is
        // called.
        titleView.setTextAppearance(getActivity(), res);
    }

    public void setRightButtonTextAppearance(int res) {
        rightButton.setTextAppearance(getActivity(), res);
    }

    /**
     * Replaces the right button's layout params entirely, dropping whatever the layout XML set.
     * The width wraps its content, the height fills the bar, and the button aligns to the parent's
     * right edge with the given right margin in pixels.
     */
    public void setRightButtonMargin(int marginRight) {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        p.setMargins(0, 0, marginRight, 0);
        rightButton.setLayoutParams(p);
    }

    public void setRightButtonText(String title) {
        rightButton.setText(title);
    }

    public void setRightButton(String rightBtnTxt, ClipConfirmListener rightOnClick) {
        rightButton.setText(rightBtnTxt);
        // Visibility is only ever forced on here; to hide the button, use setRightButtonVisibility
        // or setVisibility.
        if (rightButton.getVisibility() != View.VISIBLE)
            rightButton.setVisibility(View.VISIBLE);
        // Replaces any earlier callback; passing null makes later clicks do nothing, because
        // RightButtonClickListener checks for null.
        this.rightClickListener = rightOnClick;
    }

    public void setRightButton(int rightBtnTxt, ClipConfirmListener rightOnClick) {
        rightButton.setText(rightBtnTxt);
        if (rightButton.getVisibility() != View.VISIBLE)
            rightButton.setVisibility(View.VISIBLE);
        this.rightClickListener = rightOnClick;
    }

    public void setRightButtonImage(int rightBtnID, ClipConfirmListener rightOnClick) {
        // Only the drawable changes, so any text set earlier stays beside the icon.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightBtnID, 0);
        if (rightButton.getVisibility() != View.VISIBLE)
            rightButton.setVisibility(View.VISIBLE);
        this.rightClickListener = rightOnClick;
    }

    /**
     * 右按钮文字大小, 单位px.
     */
    public void setRightButtonTextSize(float size) {
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Accepts View.VISIBLE, INVISIBLE or GONE, and keeps the current right-button callback
     * whichever value is passed.
     */
    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    /**
     * Follows the same pattern as setRightButton: it sets the text, forces visibility and replaces
     * the callback, which LeftSecondButtonClickListener reads on each click.
     */
    public void setLeftSecondButton(String title, OnLeftSecondClickListener listener) {
        leftSecondButton.setText(title);
        if (leftSecondButton.getVisibility() != View.VISIBLE)
            leftSecondButton.setVisibility(View.VISIBLE);
        this.leftSecondClickListener = listener;
    }

    /**
     * 标题栏样式: 0 为默认样式; 否则为文字样式资源, 用于标题和各按钮.
     */
    public void setStyle(int style) {
        // Returning early leaves any per-view appearances set earlier intact; otherwise this one
        // style overwrites the appearance of all four text views.
        if (style == 0) {
            return;
        }
        titleView.setTextAppearance(getActivity(), style);
        leftButton.setTextAppearance(getActivity(), style);
        leftSecondButton.setTextAppearance(getActivity(), style);
        rightButton.setTextAppearance(getActivity(), style);
    }

    /**
     * 显示/隐藏整个标题栏.
     */
    public void setVisibility(int visibility) {
        // getView returns null before onCreateView and after the view is destroyed, so this setter
        // quietly does nothing at those times.
        View view = getView();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setLeftSecondButtonTextAppearance(int res) {
        leftSecondButton.setTextAppearance(getActivity(), res);
    }

    public void setLeftButton(int drawableId, ActionBarClickListener listener) {
        // Sets only the icon, in the right slot after any text, matching how the "leftBtnImage"
        // argument is applied.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        if (leftButton.getVisibility() != View.VISIBLE)
            leftButton.setVisibility(View.VISIBLE);
        this.leftClickListener = listener;
    }

}
