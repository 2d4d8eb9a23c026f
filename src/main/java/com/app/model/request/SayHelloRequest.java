/*
 * Request body for saying hello to one user. The first two constructors call setSayHelloNum, which
 * may read and seed the application-wide say-hello count. The distance constructor skips that
 * step, so num stays 0 and sayHelloNum stays 0.
 */
package com.app.model.request;

import com.app.AAHLApplication;
import com.app.chat.ToastUtil;

public class SayHelloRequest {

	private String uid;//对方的ID
	/**
	 * 打招呼的类型
	 */
    private int sayHelloType;
    private int sayHelloNum;    // 打招呼的次数
    private int num = 0;
    private String distance;
   

	/**
	 * Leaves sayHelloNum at 0 and fills num from the application counter.
	 */
	public SayHelloRequest(String uid, int sayHelloType) {
		this.uid = uid;
		this.sayHelloType =sayHelloType;
		setSayHelloNum();
	}

	public SayHelloRequest(String uid, int sayHelloType, int sayHelloNum) {
		this.uid = uid;
		this.sayHelloType =sayHelloType;
		this.sayHelloNum = sayHelloNum;
		// Runs after sayHelloNum is stored; it sets only num, so the caller's sayHelloNum is kept.
		setSayHelloNum();
	}

	/**
	 * When counting is enabled and the type is not 5, num copies the app-wide count. A count of 0
	 * becomes 1 and is written back, so the first request carries 1 and later ones reuse the
	 * stored value without incrementing it. If counting is disabled, or the type is 5, num stays
	 * 0.
	 */
	private void setSayHelloNum() {
		if (ToastUtil.isSayHelloCountEnabled() && sayHelloType!= 5) {
			AAHLApplication app = AAHLApplication.getInstance();
			this.num = app.getSayHelloCount();
			if(num==0){
				num++;
				app.setSayHelloCount(num);
			}
		}
	}

	/**
	 * Never calls setSayHelloNum, so num stays 0 whatever the application counter holds.
	 */
	public SayHelloRequest(String uid, int sayHelloType, String cultrueDistance) {
		this.uid = uid;
        this.sayHelloType = sayHelloType;
		distance = cultrueDistance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

    public int getSayHelloType() {
        return sayHelloType;
    }

    public void setSayHelloType(int sayHelloType) {
        this.sayHelloType = sayHelloType;
    }

    public int getSayHelloNum() {
        return sayHelloNum;
    }

    public void setSayHelloNum(int sayHelloNum) {
        this.sayHelloNum = sayHelloNum;
    }

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}


	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
