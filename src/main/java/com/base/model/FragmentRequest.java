package com.base.model;

import com.base.ui.fragment.MyFragment;

/**
 * desc : Fragment 保存的信息
 */

public class FragmentRequest {
    
    private int requestCode;
    private String title = null;
    private int tabIndex = -1;
    private int iconRes = -1;
    private int leftMargin = -1;
    private int rightMargin = -1;
    private MyFragment fragment = null;
    /**
     * 是否要显示指定的Fragment
     */
    private boolean fragmentVisible = false;
	private boolean enabled = true;
	private boolean selected = false;
    
    public FragmentRequest(int requestCode, int tabIndex, String title, int iconRes, MyFragment fragment, boolean fragmentVisible){
        this.requestCode = requestCode;
        this.tabIndex = tabIndex;
        this.title = title;
        this.iconRes = iconRes;
        this.fragment = fragment;
        this.fragmentVisible = fragmentVisible;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTabIndex() {
        return title;
    }

    public int getIconRes() {
        return tabIndex;
    }

    public int getTitleValue() {
        return iconRes;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    public MyFragment getFragment() {
        return fragment;
    }
    public boolean isSelected() {
    	return selected;
    }
}
