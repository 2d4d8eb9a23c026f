package com.base.callback;

import com.baidu.location.BDLocation;

public interface LocationListener2 {

    void update(BDLocation mapLocation);
    
}
