package com.base.callback;

import com.baidu.location.BDLocation;

public interface LocationResultListener {

    void update(BDLocation mapLocation);
    
}
