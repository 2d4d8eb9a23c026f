package com.base.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * desc : 通知对象
 */

public class NotificationInfo implements Serializable{
    
    private String title;
    private String content;
    private String buttonText;
    private String footer;
    private ArrayList<String> buttons;
    private ArrayList<String> items;
    private String image;
    private int style;
    private boolean cancelable = false;
    private String action;

    public NotificationInfo(){
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    /**
     * 设置正文 (显示在标题下方)
     */
    public void setMessage(String message) {
        this.content = message;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public ArrayList<String> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<String> buttons) {
        this.buttons = buttons;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getImage() {
        return image;
    }

	public boolean isCancelable() {
		return cancelable;
	}

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    
    
}
