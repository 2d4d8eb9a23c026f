package com.base.widget;

/**
 * TabFragment implements this to switch pages when the checked radio button changes.
 */
public interface TabCheckListener
{

/**
 * 当前页面的Tab切换
 * @param group
 * @param checkedId
 */
public abstract void onCheckedChanged(MyRadioGroup group, int checkedId);
}
