package com.base.callback;

/**
 * desc: app前后台事件。
 */
public class ForegroundEvent {
    
    private boolean foreground;
    
    public ForegroundEvent(boolean foreground){
        this.foreground = foreground;
    }
    
    public boolean getForeground(){
        return foreground;
    }
}
