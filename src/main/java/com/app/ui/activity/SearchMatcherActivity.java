/*
 * Edits match criteria (province, age range and height range) held in a MatcherInfo taken from the
 * "name" extra or created empty, and shows each criterion as text in its row. Tapping a row opens
 * either a province dialog or a shared range dialog, and their callbacks write straight into
 * matcher and update the row text. The save button uploads matcher, copies it onto the
 * application's current user and redraws the rows. A successful upload then replaces the current
 * user with the server's copy, posts a FlagBox event and finishes. A zero in any bound means no
 * limit and is shown as pleaseWrite.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.event.FlagBox;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.MatcherInfo;
import com.app.model.User;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.chat.EventBusHelper;
import com.app.net.RequestApi;
import com.app.profile.DictionaryCache;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.ChangeResidenceDialog;
import com.app.widget.dialog.CompleteCallback;
import com.app.widget.dialog.RangeCompleteCallback;
import com.app.widget.dialog.MatcherDialog;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;

import java.util.ArrayList;

public class SearchMatcherActivity extends AAHLBaseActivity implements OnClickListener,ResponseCallback{

    /**
     * Shared mutable criteria: the dialogs change it in place and the save button sends it, so
     * edits live here until save or finish.
     */
    MatcherInfo matcher;
    /**
     * The province currently chosen, handed to the area dialog as its starting value; its id is
     * the province id as a string.
     */
    IdNamePair matcherProvincePair;

    private RelativeLayout area;
    private RelativeLayout age;
    private RelativeLayout height;
    TextView areaSelect;
    TextView ageSelect;
    TextView heightSelect;
    private Button conditionSave;

    /**
     * Text shown for an unset bound; range dialogs also return it to mean no limit, which the
     * callback turns into 0.
     */
    String pleaseWrite = MatcherConditionActivity.CONDITION_NO_LIMIT;

    /**
     * The last values parsed by onCompletMatcher. They persist between dialogs, so an empty string
     * from a dialog leaves the earlier bound in place.
     */
    int minAge;
    int maxAge;
    int minHeigh;
    int maxHeigh;

    private DictionaryCache aahlDataPool;

    private MatcherDialog matchDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.search_fragment_condition_layout);
        aahlDataPool = DictionaryCache.getInstance(mContext);
        if(getIntent().hasExtra("name")){
            matcher = (MatcherInfo)getIntent().getSerializableExtra("name");
        }else {
            matcher = new MatcherInfo();
        }
        matcherProvincePair = new IdNamePair();
        // Seeds the province pair only when the incoming criteria have an area; otherwise the pair
        // stays blank.
        if (matcher != null) {
            Area area = matcher.getArea();
            if (area != null) {
                matcherProvincePair.setName(area.getProvinceName());
                matcherProvincePair.setId(String.valueOf(area.getProvinceId()));
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The back button only finishes, so edits not yet saved are not uploaded.
        ActionBarFragment fragment = (ActionBarFragment)fragmentManager.findFragmentById(ViewIds.serach_matcher_action_bar_fragment);
        fragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fragment.setTitle(StringResourceIds.search_matcher_name);

        area = (RelativeLayout)findViewById(ViewIds.search_condition_area);
        age = (RelativeLayout)findViewById(ViewIds.search_condition_age);
        height = (RelativeLayout)findViewById(ViewIds.search_condition_height);
        areaSelect = (TextView)findViewById(ViewIds.search_condition_area_select);
        ageSelect = (TextView)findViewById(ViewIds.search_condition_age_select);
        heightSelect = (TextView)findViewById(ViewIds.search_condition_height_select);
        conditionSave = (Button)findViewById(ViewIds.search_fragment_condition_save_btn);

        area.setOnClickListener(this);
        age.setOnClickListener(this);
        height.setOnClickListener(this);
        conditionSave.setOnClickListener(this);
        initConditions();
    }

    @Override
    public void onClick(View v) {
        if(ViewIds.search_condition_area==v.getId()){
            showAreaPicker();
        }
        else if(ViewIds.search_condition_age==v.getId()){
            showAgePicker();
        }
        else if(ViewIds.search_condition_height==v.getId()){
            showHeightPicker();
        }else if(ViewIds.search_fragment_condition_save_btn==v.getId()){
            // The request is sent before the local user is updated; the loading dialog and finish
            // are handled in the callbacks.
            UploadMyInfoRequest upload = new UploadMyInfoRequest();
            upload.setMatcherInfo(matcher);
            RequestApi.getInstance().uploadMyInfo(upload, UploadMyInfoResponse.class, this);

            User user = AAHLApplication.getInstance().getCurrentUser();
            if(user!=null){
                user.setMatcherInfo(matcher);
            }
            // Redraws the rows from matcher, which turns zero bounds back into pleaseWrite.
            initConditions();
        }
    }

    private void initConditions(){
        if(matcher!=null){
            // 初始化地区
            if(matcher.getArea()!=null&&matcher.getArea().getProvinceId()!=0){
                int provinceId = matcher.getArea().getProvinceId();
                String provinceName = "";
                if(provinceId != 0) {
                    ArrayList<IdNamePair> provinceList = aahlDataPool.getAreas();
                    if(provinceList != null) {
                        for(int i = 0; i < provinceList.size(); i++) {
                            String id = String.valueOf(provinceId);
                            if(id.equals(provinceList.get(i).getId())) {
                                provinceName = provinceList.get(i).getName();
                                break;
                            }
                        }
                    }
                }
                this.areaSelect.setText(provinceName);

            }else{
                this.areaSelect.setText("不限制");
            }

            // Each bound falls back to pleaseWrite on its own; for example, min 20 and max 0 shows
            // "20~", then pleaseWrite, then "岁".
            if(matcher!=null&&(matcher.getMinAge()!=0||matcher.getMaxAge()!=0)){
                String m = (matcher.getMinAge()!=0?matcher.getMinAge():pleaseWrite)+"~"
                        +(matcher.getMaxAge()!=0?matcher.getMaxAge():pleaseWrite)+"岁";
                this.ageSelect.setText(m);
            }else{
                this.ageSelect.setText(pleaseWrite);
            }

            if(matcher!=null&&(matcher.getMaxHeight()!=0||matcher.getMinHeight()!=0)){
                String h = (matcher.getMinHeight()!=0?matcher.getMinHeight():pleaseWrite)+"~"
                        +(matcher.getMaxHeight()!=0?matcher.getMaxHeight():pleaseWrite)+"cm";
                this.heightSelect.setText(h);
            }else{
                this.heightSelect.setText(pleaseWrite);
            }


        }
    }

    private void showAreaPicker(){
        // Only the province is kept from the dialog; the city and area fields are reset to 0 and
        // empty.
        ChangeResidenceDialog ra = ChangeResidenceDialog.newInstance("change_matcher_home_range", matcherProvincePair,
                null);
        ra.show(getSupportFragmentManager(), "dialog");
        ra.setListener(new CompleteCallback() {

            @Override
            public void onComplete(Object who, Object arg1, Object arg2) {
                if (who != null) {
                    if (who instanceof IdNamePair) {
                        matcherProvincePair = (IdNamePair)who;
                        if (matcherProvincePair != null) {
                            Area area = new Area();
                            area.setProvinceName(matcherProvincePair.getName());
                            // Expects the pair's id to be a numeric string, since it is parsed
                            // into the area's province id.
                            area.setProvinceId(Integer.valueOf(matcherProvincePair.getId()));
                            area.setCityId(0);
                            area.setCityName("");
                            area.setAreaId(0);
                            area.setAreaName("");

                            matcher.setArea(area);

                            // An empty name shows the no-limit label, but the area is still stored
                            // with the parsed id.
                            areaSelect.setText(StringUtils.isEmpty(matcherProvincePair.getName())
                                    ? "不限制" :
                                    matcherProvincePair.getName());
                        }
                    }
                }
            }
        });
    }

    /**
     * One callback serves both range dialogs, which are told apart by the id passed to
     * newInstance.
     */
    private RangeCompleteCallback onCompletMatcher = new RangeCompleteCallback() {

        @Override
        public void onComplete(String id, Object a, Object b) {
            if ("change_height_range".equals(id)) {
                String min = (String) a;
                if(!StringUtils.isEmpty(min)){
                    // The no-limit label maps to 0, and any other non-empty text must parse as an
                    // integer.
                    if(!pleaseWrite.equals(min)){
                        minHeigh =  Integer.parseInt((String) a);
                    }else{
                        minHeigh = 0;
                    }
                }
                String max = (String) b;
                if(!StringUtils.isEmpty(max)){
                    if(!pleaseWrite.equals(max)){
                        maxHeigh =  Integer.parseInt((String) b);
                    }else{
                         maxHeigh = 0;
                    }
                }
                // Equal bounds show a single value, and when both are zero that value is the
                // no-limit label. Different bounds show the raw strings; for example, "160" and
                // "175" gives "160~175cm".
                if (minHeigh == maxHeigh) {
                    if(minHeigh==0&&maxHeigh==0){
                        heightSelect.setText(max);
                    }else{
                        heightSelect.setText(max + "cm");
                    }

                } else {
                    heightSelect.setText(a + "~" + b + "cm");
                }
                // The bounds go into matcher right away, but nothing reaches the server until
                // save.
                matcher.setMinHeight(minHeigh);
                matcher.setMaxHeight(maxHeigh);
            } else if ("change_age_range".equals(id)) {
                String a1 = (String) a;
                if(!StringUtils.isEmpty(a1)){
                    if(!pleaseWrite.equals(a1)){
                        minAge = Integer.parseInt((String) a);
                    }else{
                        minAge = 0;
                    }
                }
                String max = (String) b;
                if(!StringUtils.isEmpty(max)){
                    if(!pleaseWrite.equals(max)){
                        maxAge = Integer.parseInt((String) b);
                    }else{
                        maxAge = 0;
                    }
                }
                // Same display rules as height; for example, 25 and 25 gives "25岁".
                if (minAge == maxAge) {
                    if(minAge==0&&maxAge==0){
                        ageSelect.setText(max);
                    }else{
                        ageSelect.setText(max + "岁");
                    }

                } else {
                    ageSelect.setText(a + "~" + b + "岁");
                }
                matcher.setMinAge(minAge);
                matcher.setMaxAge(maxAge);
            }

        }
    };

    private void showAgePicker(){
        // The dialog starts from the current bounds as strings, so an unset bound is passed as
        // "0".
        matchDialog = MatcherDialog.newInstance("change_age_range", matcher!=null?String.valueOf(matcher.getMinAge()):"", matcher!=null?String.valueOf(matcher.getMaxAge()):"");
        matchDialog.show(getSupportFragmentManager(), "dialog");
        matchDialog.setListener(onCompletMatcher);
    }

    private void showHeightPicker(){
        matchDialog = MatcherDialog.newInstance("change_height_range", matcher!=null?String.valueOf(matcher.getMinHeight()):"", matcher!=null?String.valueOf(matcher.getMaxHeight()):"");
        matchDialog.show(getSupportFragmentManager(), "dialog");
        matchDialog.setListener(onCompletMatcher);
    }

    @Override
    public void onResponeStart(String url) {
        // Shown for every request this activity sends, which here is only the upload.
        showLoadingDialog("保存信息中...");
    }

    @Override
    public void onLoading(String url, long count, long current) {
    }

    @Override
    public void onSuccess(String url, Object response) {
        dismissLoadingDialog();
        // Only a non-null UploadMyInfoResponse replaces the current user and closes the screen;
        // any other result leaves it open.
        if ("/setting/uploadMyInfo".equals(url)) {
            if (response != null && response instanceof UploadMyInfoResponse) {
                UploadMyInfoResponse uploadResponse = (UploadMyInfoResponse)response;
                if (uploadResponse != null) {
                    User user = uploadResponse.getUser();
                    AAHLApplication.getInstance().setCurrentUser(user);
                    EventBusHelper.getInstance().post(new FlagBox(true));
                    finish();
                }
            }
        }
    }


    @Override
    public void onFailure(String url, Throwable error, int status, String message) {
        // On failure only the dialog closes; the edits stay in matcher, and the local user was
        // already updated at save time.
        dismissLoadingDialog();
    }
}
