/*
 * Holds the answers entered on a questionnaire screen, with the icon and text views that show
 * them. Each has-check treats a null or empty string as unanswered. isAllMustComplete joins seven
 * of these checks to decide whether every required answer is present.
 */
package com.app.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.text.StringUtils;

class RedNQuestionsActivity$ContentHolder {

	final RedNQuestionsActivity activity;
	RedNQuestionsActivity$ContentHolder(RedNQuestionsActivity activity) {
		this.activity  = activity;
	}

	String statureDemand;
	
	boolean hasStatureDemand() {
		return !StringUtils.isEmpty(statureDemand);
	}
	
	String qualityDemand;
	
	boolean hasQualityDemand() {
		return !StringUtils.isEmpty(qualityDemand);
	}
	
	String charcterDemand;
	
	boolean hasCharcterDemand() {
		return !StringUtils.isEmpty(charcterDemand);
	}
	
	String youWant2Konw;
	
	boolean hasYouWant2Konw() {
		return !StringUtils.isEmpty(youWant2Konw);
	}
	
	/**
	 * No has-check reads this id, so it plays no part in the completeness test.
	 */
	int youWant2KonwId;
	
	
	String firstName;
	
	boolean hasFirstName() {
		return !StringUtils.isEmpty(firstName);
	}
	
	String homeTown; // 籍贯
	
	boolean hasHomeTown() {
		return !StringUtils.isEmpty(homeTown);
	}
	
	String address;//现居住
	
	boolean hasAddress() {
		return !StringUtils.isEmpty(address);
	}
	
	
	/**
	 * Company and job have no has-check and are left out of isAllMustComplete, so either may stay
	 * empty.
	 */
	String company;
	
	String job;
	

	
	// 判断必填项的内容是否都填写
	boolean isAllMustComplete() {
		// Uses short-circuit AND, so checking stops at the first empty field and returns false.
		return hasStatureDemand()&&hasQualityDemand()&&hasCharcterDemand()&&hasYouWant2Konw()&&hasFirstName()&&hasHomeTown()&&hasAddress() ;
	}
	
	ImageView q1Icon;
	ImageView q4Icon;
	
	TextView q2Bg;
	TextView q3Bg;
}
