/*
 * Takes a value tagged with a mark string, saves it into the matching field of the
 * PerfectInformationToLetter activity, and shows it on that field's row view through setKeyValue,
 * with a label read from a string resource. Nickname, height and weight arrive as String values
 * and are shown as given. Every other mark expects an IdNamePair, which is stored whole and
 * displayed by its getName(). The listener keeps no state of its own and writes straight into the
 * activity's package-level fields and views. Those views must therefore exist before onComplete
 * runs.
 */
package com.app.ui.activity;

import com.app.StringResourceIds;
import com.app.model.IdNamePair;
import com.app.widget.dialog.OnValueCompleteListener;

class PerfectInformationToLetterValueCompleteListener implements OnValueCompleteListener {
    /**
     * Activity whose fields and views each branch overwrites; because it reaches package-private
     * members directly, this class has to stay in the activity's package.
     */
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterValueCompleteListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onComplete(String mark, Object param) {
        if ("change_nick_flag".equals(mark)) {
            // A null param leaves the earlier nickname and the row text untouched, so a cancelled
            // entry keeps the previous value.
            if (param != null) {
                // The cast is unchecked, unlike the IdNamePair branches, so callers must pass a
                // String for this mark and for the height and weight marks below.
                this.activity.valueNickName = (String) param;
                if (this.activity.valueNickName != null) {
                    // The label comes from getString on each call, so it follows the activity's
                    // current resources. Only the displayed text changes here; valueNickName holds
                    // the value itself.
                    this.activity.nickNameView.setKeyValue(this.activity.getString(StringResourceIds.intercept_woman_info_fragment_step1_input_hint), this.activity.valueNickName);
                }
            }
        } else if ("change_height_flag".equals(mark)) {
            if (param != null) {
                this.activity.valueHeight = (String) param;
                if (this.activity.valueHeight != null) {
                    this.activity.heightView.setKeyValue(this.activity.getString(StringResourceIds.key_height), this.activity.valueHeight);
                }
            }
        } else if ("change_weight_flag".equals(mark)) {
            if (param != null) {
                this.activity.valueWeight = (String) param;
                if (this.activity.valueWeight != null) {
                    this.activity.weightView.setKeyValue(this.activity.getString(StringResourceIds.key_weight), this.activity.valueWeight);
                }
            }
        } else if ("change_xl_flag".equals(mark)) {
            // The instanceof test also rejects null, and a param of any other type is ignored
            // silently, leaving the previous selection and row text in place.
            if (param != null && (param instanceof IdNamePair)) {
                // The whole pair, id included, stays in the activity field, while only its name
                // reaches the view on the next line.
                this.activity.mIdNamePairXL = (IdNamePair) param;
                if (this.activity.mIdNamePairXL != null) {
                    this.activity.educationView.setKeyValue(this.activity.getString(StringResourceIds.key_education), this.activity.mIdNamePairXL.getName());
                }
            }
        } else if ("change_work_flag".equals(mark)) {
            if (param != null && (param instanceof IdNamePair)) {
                // Same pattern as the education branch: the pair is stored first, then its name is
                // shown on workView with the key_work label.
                this.activity.mIdNamePairWork = (IdNamePair) param;
                if (this.activity.mIdNamePairWork != null) {
                    this.activity.workView.setKeyValue(this.activity.getString(StringResourceIds.key_work), this.activity.mIdNamePairWork.getName());
                }
            }
        } else if ("change_income_flag".equals(mark)) {
            if (param != null && (param instanceof IdNamePair)) {
                this.activity.mIdNamePairIncome = (IdNamePair) param;
                if (this.activity.mIdNamePairIncome != null) {
                    this.activity.incomeView.setKeyValue(this.activity.getString(StringResourceIds.key_income), this.activity.mIdNamePairIncome.getName());
                }
            }
        } else if ("change_housing_situation_flag".equals(mark)) {
            if (param != null && (param instanceof IdNamePair)) {
                this.activity.mIdNamePairHousing = (IdNamePair) param;
                if (this.activity.mIdNamePairHousing != null) {
                    this.activity.houseStateView.setKeyValue(this.activity.getString(StringResourceIds.key_house_state), this.activity.mIdNamePairHousing.getName());
                }
            }
        } else if ("change_sex_flag".equals(mark)) {
            if (param != null && (param instanceof IdNamePair)) {
                this.activity.mIdNamePairSex = (IdNamePair) param;
                if (this.activity.mIdNamePairSex != null) {
                    this.activity.sexView.setKeyValue(this.activity.getString(StringResourceIds.key_sex), this.activity.mIdNamePairSex.getName());
                }
            }
        } else if ("change_blood_flag".equals(mark)) {
            if (param != null && (param instanceof IdNamePair)) {
                this.activity.mIdNamePairBlood = (IdNamePair) param;
                if (this.activity.mIdNamePairBlood != null) {
                    this.activity.bloodView.setKeyValue(this.activity.getString(StringResourceIds.key_blood), this.activity.mIdNamePairBlood.getName());
                }
            }
        } else if ("change_marr_flag".equals(mark)) {
            if (param != null && (param instanceof IdNamePair)) {
                this.activity.mIdNamePairMarriage = (IdNamePair) param;
                if (this.activity.mIdNamePairMarriage != null) {
                    this.activity.marriageView.setKeyValue(this.activity.getString(StringResourceIds.key_marriage), this.activity.mIdNamePairMarriage.getName());
                }
            }
        } else if ("change_love_opposite_flag".equals(mark)) {
            if (param != null && (param instanceof IdNamePair)) {
                this.activity.mIdNamePairOpposite = (IdNamePair) param;
                if (this.activity.mIdNamePairOpposite != null) {
                    this.activity.likeOppisitionView.setKeyValue(this.activity.getString(StringResourceIds.key_like_oppisition), this.activity.mIdNamePairOpposite.getName());
                }
            }
        } else if ("change_ch_flag".equals(mark)) {
            if (param != null && (param instanceof IdNamePair)) {
                this.activity.mIdNamePairChild = (IdNamePair) param;
                if (this.activity.mIdNamePairChild != null) {
                    this.activity.childView.setKeyValue(this.activity.getString(StringResourceIds.key_child), this.activity.mIdNamePairChild.getName());
                }
            }
        } else if ("change_other_love_flag".equals(mark)) {
            if (param != null && (param instanceof IdNamePair)) {
                this.activity.mIdNamePairOtherLove = (IdNamePair) param;
                if (this.activity.mIdNamePairOtherLove != null) {
                    this.activity.otherSpaceLove.setKeyValue(this.activity.getString(StringResourceIds.key_other_space_love), this.activity.mIdNamePairOtherLove.getName());
                }
            }
        } else if ("change_liverel_flag".equals(mark)) {
            if (param != null && (param instanceof IdNamePair)) {
                // This mark writes mIdNamePairFather and updates partentView with the key_partent
                // label.
                this.activity.mIdNamePairFather = (IdNamePair) param;
                if (this.activity.mIdNamePairFather != null) {
                    this.activity.partentView.setKeyValue(this.activity.getString(StringResourceIds.key_partent), this.activity.mIdNamePairFather.getName());
                }
            }
        } else if ("change_charm_flag".equals(mark) && param != null && (param instanceof IdNamePair)) {
            // The null and type checks for the charm mark sit in the else-if condition itself. A
            // charm mark with a bad param therefore falls out of the chain with nothing changed,
            // the same result the other branches give.
            this.activity.mIdNamePairCharm = (IdNamePair) param;
            if (this.activity.mIdNamePairCharm != null) {
                this.activity.charmView.setKeyValue(this.activity.getString(StringResourceIds.key_charm), this.activity.mIdNamePairCharm.getName());
            }
        }
    }
}
