/*
 * Shows a one-sentence self-introduction built from the current user's matchmaker config, with
 * each filled-in value drawn in an accent color. initIntroduction copies the config into the
 * string fields and puts bracketed placeholders in place of an empty character, partner type,
 * home, native place or surname. formatIntroduction then joins these fields into the sentence and
 * adds the color spans. The confirm button opens SettingLoverWomanModifyActivity for a result, and
 * when it returns RESULT_OK the config is read again and the text is rebuilt.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.LayoutIds;
import com.app.R;
import com.app.model.MatchmakerCfg;
import com.app.ui.AAHLBaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.text.StringUtils;

public class SettingLoverWomanIntroductionActivity extends AAHLBaseActivity {
    /**
     * Pieces of the sentence, filled by initIntroduction; occupation and workUnit get no
     * placeholder and may be null or empty.
     */
    private String character;
    private String name;
    private String nowHome;
    private String oldHome;
    private String quality;
    private String occupation;
    private String workUnit;
    private TextView settingLoverWomanIntroductionTv;

    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.setting_lover_woman_introduction_layout);
        ActionBarFragment actionBar = (ActionBarFragment) this.getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        actionBar.setLeftButton(R.drawable.btn_back_selector, new ActionBarClickListener() {
            public void onClick(View v) {
                AnalyticsTracker.onEvent(mContext, "btnBack");
                finish();
            }
        });
        actionBar.setTitle(R.string.setting_lover_woman_friends_statement);
        settingLoverWomanIntroductionTv = (TextView) findViewById(R.id.setting_lover_woman_introduction_tv);
        ((Button) findViewById(R.id.setting_lover_woman_introduction_confirm)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTracker.onEvent(mContext, "modificationRedNServiceConditionBtnClick");
                Intent intent = new Intent(getApplicationContext(), SettingLoverWomanModifyActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        // This must run before formatIntroduction, which reads the fields it sets.
        initIntroduction(AAHLApplication.getInstance().getCurrentUser().getMatchmakerCfg());
        settingLoverWomanIntroductionTv.setText(formatIntroduction());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a refresh, and the request code is not checked; a cancelled edit
        // leaves the text as it was.
        switch (resultCode) {
            case RESULT_OK:
                initIntroduction(AAHLApplication.getInstance().getCurrentUser().getMatchmakerCfg());
                settingLoverWomanIntroductionTv.setText(formatIntroduction());
                break;

            default:
                break;
        }
    }

    /**
     * 初始化信息
     */
    private void initIntroduction(MatchmakerCfg configure) {

        // Without a config the five placeholders are used, and occupation and workUnit keep their
        // earlier values, which are null on the first call.
        if (configure != null) {
            character = StringUtils.isEmpty(configure.getCharacter()) ? "[性格]" : configure.getCharacter();
            quality = StringUtils.isEmpty(configure.getQuality()) ? "[异性类型]" : configure.getQuality();
            // There is no placeholder here: an empty work or unit value is simply left out of the
            // sentence.
            occupation = configure.getWork();
            nowHome = StringUtils.isEmpty(configure.getArea()) ? "[居住地]" : configure.getArea();
            oldHome = StringUtils.isEmpty(configure.getNativePlace()) ? "[籍贯]" : configure.getNativePlace();
            name = StringUtils.isEmpty(configure.getName()) ? "[姓氏]" : configure.getName();
            workUnit = configure.getUnit();
        } else {
            character = "[性格]";
            quality = "[异性类型]";
            nowHome = "[居住地]";
            oldHome = "[籍贯]";
            name = "[姓氏]";
        }
    }

    /**
     * 格式化简介文字
     */
    private SpannableStringBuilder formatIntroduction() {

        StringBuffer text = new StringBuffer();
        text.append("我是一个").append(character).append(",");
        text.append("我希望未来的伴侣").append(quality).append(",");
        text.append("我姓").append(name).append(",");
        text.append("老家在").append(oldHome).append(",");
        text.append("目前居住在").append(nowHome);
        // The unit and occupation tail is optional, and each piece is added only when present. For
        // example, with no unit but an occupation, the home is followed directly by 做 and the
        // occupation, with no comma between them.
        if (!StringUtils.isEmpty(workUnit)) {
            text.append(",").append("在").append(workUnit);
        }
        if (!StringUtils.isEmpty(occupation)) {
            text.append("做").append(occupation);
        }
        text.append(".");

        // Each span is placed by searching the built text for its value, so the highlight covers
        // the first place that text occurs. That is where the value was appended, unless the same
        // text appears earlier in the sentence.
        SpannableStringBuilder builder = new SpannableStringBuilder(text.toString());
        int color = getResources().getColor(R.color.color_f25e3d);
        // The five placeholder-backed fields are never empty after initIntroduction, so their
        // highlights always apply; the empty checks change the outcome only for workUnit and
        // occupation.
        if (!StringUtils.isEmpty(character)) {
            builder.setSpan(new ForegroundColorSpan(color), text.toString().indexOf(character), text.toString().indexOf(character) + character.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (!StringUtils.isEmpty(quality)) {
            builder.setSpan(new ForegroundColorSpan(color), text.toString().indexOf(quality), text.toString().indexOf(quality) + quality.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (!StringUtils.isEmpty(name)) {
            builder.setSpan(new ForegroundColorSpan(color), text.toString().indexOf(name), text.toString().indexOf(name) + name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (!StringUtils.isEmpty(oldHome)) {
            builder.setSpan(new ForegroundColorSpan(color), text.toString().indexOf(oldHome), text.toString().indexOf(oldHome) + oldHome.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (!StringUtils.isEmpty(nowHome)) {
            // nowHome is located from the end of the text, so its highlight covers the last
            // occurrence rather than the first.
            builder.setSpan(new ForegroundColorSpan(color), text.toString().lastIndexOf(nowHome), text.toString().lastIndexOf(nowHome) + nowHome.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (!StringUtils.isEmpty(workUnit)) {
            // workUnit and occupation are highlighted only when present, matching the condition
            // under which they were appended above.
            builder.setSpan(new ForegroundColorSpan(color), text.toString().indexOf(workUnit), text.toString().indexOf(workUnit) + workUnit.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (!StringUtils.isEmpty(occupation)) {
            builder.setSpan(new ForegroundColorSpan(color), text.toString().indexOf(occupation), text.toString().indexOf(occupation) + occupation.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;

    }
}
