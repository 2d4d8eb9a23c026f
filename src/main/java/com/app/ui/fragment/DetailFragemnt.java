/*
 * Runs the detailed-profile step of a profile completion screen. A DetaileInfoWidget lists twelve
 * fields, and tapping row position 0 to 11 opens a picker dialog for the matching field. Each
 * accepted pick updates the tapped row's text, is written into uploadInfo (reassigned from
 * create()) and into the user object, after which change() is called. Hometown picks are kept on
 * the hosting CompleteInfoActivity, while the other last picks live in this fragment's IdNamePair
 * fields and are handed back to the dialogs as preselections. success() handles the upload
 * response, and checkState() and initView() report this step's completeness for step index 2.
 */
package com.app.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.app.AAHLApplication;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.event.ToggleConfig;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.response.UploadMyInfoResponse;
import com.app.profile.DictionaryCache;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.widget.dialog.ChangeInfomationDialog;
import com.app.widget.dialog.ChangeResidenceDialog;
import com.app.widget.dialog.CompleteCallback;
import com.app.widget.dialog.OnValueCompleteListener;
import com.app.widget.viewflow.DetaileInfoWidget;
import com.app.widget.viewflow.InfoItemHolder;
import com.app.widget.viewflow.OnItemClickListener;
import com.base.util.text.StringUtils;

/**
 * Extends InfoFragment, whose user, uploadInfo, finishActivity, create(), change() and setState()
 * are used throughout; the host activity must be a CompleteInfoActivity, since several methods
 * cast getActivity() to it and would throw ClassCastException otherwise.
 */
public class DetailFragemnt extends InfoFragment {

    /**
     * Assigned only in createContentView(); holds the twelve rows and decides completeness through
     * isComplete().
     */
    private DetaileInfoWidget infoWidget;

    /**
     * Last pick from each field's dialog; hometown has no field here because it is kept on the
     * activity. In the callbacks below, each is replaced only by an IdNamePair result, and it is
     * passed to the next newInstance call together with the user's stored code.
     */
    IdNamePair mIdNamePairXL; // 学历
    IdNamePair mIdNamePairIncome; // 收入
    IdNamePair mIdNamePairWork; // 工作情况
    IdNamePair mIdNamePairMarriage; // 婚姻情况
    IdNamePair mIdNamePairOtherLove; // 异地恋
    IdNamePair mIdNamePairHousing; // 买房情况
    IdNamePair mIdNamePairCharm; // 体型
    IdNamePair mIdNamePairOpposite; // 择偶異性傾向
    IdNamePair mIdNamePairSex; // 親密行爲
    IdNamePair mIdNamePairFather; //父母同居
    IdNamePair mIdNamePairChild; //要孩子

    @Override
    protected String getDesc() {
        // Fixed prompt text for this step, asking the user to complete detailed data so that
        // meetings start from sincerity.
        return "完善详细资料,让相遇从真诚相待开始";
    }

    @Override
    public int getCurrentIndex() {
        // Step index of this page in the flow; every setState call in this class passes it so the
        // flag is set for this step only.
        return 2;
    }

    @Override
    protected void checkState() {
        // The base check runs first, then this step's flag is set from allFillin(), so it reflects
        // the widget's rows at the moment of the call.
        super.checkState();
        if (allFillin()) {
            setState(true, getCurrentIndex());
        } else {
            setState(false, getCurrentIndex());
        }
    }

    public boolean allFillin() {
        // Delegates entirely to the widget, so it throws NullPointerException if
        // createContentView() has not run yet.
        return infoWidget.isComplete();
    }

    /**
     * Counts how many of the twelve detail fields of the given user hold a value, returning 0 for
     * a null user. Each dictionary field counts only when resolveName maps the stored code to a
     * non-empty name, so a code absent from the dictionary counts as empty. Example: a user with a
     * hometown and with diploma and income codes that resolve, and nothing else, scores 3. It
     * reads the argument, not the widget, so it can disagree with allFillin().
     */
    public int getComplete(User mUser) {
        int mComplete = 0;
        if (mUser != null) {
            // Fetched once and reused for all eleven dictionary lookups below.
            DictionaryCache dictionaryCache = DictionaryCache.getInstance(getActivity());
            // 家乡
            Area area = mUser.getNativePlace();
            // Hometown counts when any of province, city or area name is non-empty; the names are
            // joined without separators, so province "P" and city "C" give "PC". A null area adds
            // nothing.
            String city = "";
            if (area != null) {
                if (!TextUtils.isEmpty(area.getProvinceName())) {
                    city = area.getProvinceName();
                }
                if (!TextUtils.isEmpty(area.getCityName())) {
                    city += area.getCityName();
                }
                if (!TextUtils.isEmpty(area.getAreaName())) {
                    city += area.getAreaName();
                }

                if (!StringUtils.isEmpty(city)) {
                    mComplete++;
                }
            }

            // 学历
            if (!StringUtils.isEmpty(dictionaryCache.resolveName(dictionaryCache.getEducations(),
                    mUser.getDiploma()))) {
                mComplete++;
            }
            // 工作
            if (!StringUtils.isEmpty(dictionaryCache.resolveName(dictionaryCache.getWorks(),
                    mUser.getWork()))) {
                mComplete++;
            }
            // 收入
            if (!StringUtils.isEmpty(dictionaryCache.resolveName(dictionaryCache.getIncomes(),
                    mUser.getIncome()))) {
                mComplete++;
            }
            // 体型
            if (!StringUtils.isEmpty(dictionaryCache.resolveName(dictionaryCache.getBodyTypes(),
                    mUser.getCharm()))) {
                mComplete++;
            }
            // 婚姻情况
            if (!StringUtils.isEmpty(dictionaryCache.resolveName(dictionaryCache.getMarriages(),
                    mUser.getMaritalStatus()))) {
                mComplete++;
            }
            // 买房情况
            if (!StringUtils.isEmpty(dictionaryCache.resolveName(dictionaryCache.getHouses(),
                    mUser.getHouseStatus()))) {
                mComplete++;
            }
            // 异地恋
            if (!StringUtils.isEmpty(dictionaryCache.resolveName(dictionaryCache.getDatingScopes(),
                    mUser.getYiDiLian()))) {
                mComplete++;
            }
            // 择偶異性傾向
            if (!StringUtils.isEmpty(dictionaryCache.resolveName(dictionaryCache.getLikeSexes(),
                    mUser.getiLikeType()))) {
                mComplete++;
            }
            //親密行爲
            if (!StringUtils.isEmpty(dictionaryCache.resolveName(dictionaryCache.getPremaritalSexes(),
                    mUser.getPremaritalSex()))) {
                mComplete++;
            }

            //父母同居
            if (!StringUtils.isEmpty(dictionaryCache.resolveName(dictionaryCache.getParentsLiveWith(),
                    mUser.getParentsLiveWith()))) {
                mComplete++;
            }

            // 要不要孩子
            if (!StringUtils.isEmpty(dictionaryCache.resolveName(dictionaryCache.getChildStatuses(),
                    mUser.getChildStatus()))) {
                mComplete++;
            }

        }
        // Caps the score at 12, the number of fields counted above, so the result lies in 0 to 12.
        if (mComplete > 12) {
            mComplete = 12;
        }
        return mComplete;
    }

    /**
     * Opens the hometown picker preset with the province and city pairs stored on the activity,
     * and does nothing when the fragment is detached. Those activity fields are the only store for
     * this choice, so a later open starts from the last pick.
     */
    final void showResidenceDialog(final InfoItemHolder holder) {
        if (getActivity() != null) {
            final CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
            final ChangeResidenceDialog mChangeResidenceDialog = ChangeResidenceDialog
                    .newInstance("change_old_home_range",
                            activity.provinceOldHomeIdPair, activity.cityOldHomeIdPair);
            mChangeResidenceDialog.show(getActivity()
                            .getSupportFragmentManager(),
                    "dialog");
            mChangeResidenceDialog.setListener(new CompleteCallback() {

                @Override
                public void onComplete(Object province, Object city, Object re) {
                    // Each level replaces the stored pair only when the dialog returns an
                    // IdNamePair; any other value keeps the earlier choice for that level.
                    if (province != null && province instanceof IdNamePair) {
                        activity.provinceOldHomeIdPair = (IdNamePair) province;
                    }
                    if (city != null && city instanceof IdNamePair) {
                        activity.cityOldHomeIdPair = (IdNamePair) city;
                    }

                    // Both levels are required: if either is still unset, nothing is shown,
                    // uploaded or marked as changed.
                    if (activity.provinceOldHomeIdPair == null || activity.cityOldHomeIdPair == null) {
                        return;
                    }

                    uploadInfo = create();
                    // Row text is the province name followed directly by the city name, with no
                    // separator.
                    String homeLand = activity.provinceOldHomeIdPair.getName()
                            + activity.cityOldHomeIdPair.getName();
                    holder.setValue(homeLand);
                    if (activity.provinceOldHomeIdPair != null && activity.cityOldHomeIdPair != null) {
                        // The area is built at city level only, with area id 0 and an empty area
                        // name. An id that is not numeric falls back to 0 instead of aborting the
                        // update.
                        Area mArea = new Area();
                        mArea.setProvinceName(activity.provinceOldHomeIdPair.getName());
                        try {
                            mArea.setProvinceId(Integer.valueOf(activity.provinceOldHomeIdPair.getId()));
                        } catch (NumberFormatException e) {
                            mArea.setProvinceId(0);
                        }
                        try {
                            mArea.setCityId(Integer.valueOf(activity.cityOldHomeIdPair.getId()));
                        } catch (NumberFormatException e) {
                            mArea.setCityId(0);
                        }
                        mArea.setCityName(activity.cityOldHomeIdPair.getName());
                        mArea.setAreaId(0);
                        mArea.setAreaName("");

                        // The local user is updated only when present, but uploadInfo always
                        // receives the area before change() runs.
                        if (user != null) {
                            user.setNativePlace(mArea);
                        }
                        uploadInfo.setNativePlace(mArea);
                        change();
                    }
                }
            });
        }
    }

    // 处理学历
    final void showEduDialog(final InfoItemHolder holder) {
        // Opens the education picker preset with the last pick and the user's stored diploma code;
        // without a loaded user it does nothing. The work, income, marital, body type, intimate
        // behaviour, parents and child dialogs below follow the same pattern with their own key,
        // field and setters.
        if (user != null) {
            final ChangeInfomationDialog mChangeInfomationDialog = ChangeInfomationDialog
                    .newInstance("change_xl_flag", mIdNamePairXL,
                            user.getDiploma());
            mChangeInfomationDialog.show(getActivity().getSupportFragmentManager(),
                    "dialog");
            mChangeInfomationDialog.setCallback(new OnValueCompleteListener() {

                @Override
                public void onComplete(String method, Object resultId) {
                    // Only an IdNamePair result is applied; any other result, null included,
                    // leaves the row, the field and uploadInfo untouched.
                    if (resultId != null && resultId instanceof IdNamePair) {
                        mIdNamePairXL = (IdNamePair) resultId;
                        if (mIdNamePairXL != null) {
                            holder.setValue(mIdNamePairXL.getName());
                        }

                        // uploadInfo is reassigned from create() before the diploma is set, and
                        // change() runs last.
                        uploadInfo = create();
                        if (mIdNamePairXL != null) {
                            // The id is parsed with Integer.valueOf and stored on the user in
                            // re-formatted form, so id "07" is uploaded as 7 and kept as "7". A
                            // non-numeric id throws before either setter: the row still shows the
                            // name and change() still runs, but neither uploadInfo nor user gets
                            // the diploma.
                            try {
                                uploadInfo.setDiploma(Integer.valueOf(mIdNamePairXL.getId()));
                                if (user != null) {
                                    user.setDiploma("" + Integer.valueOf(mIdNamePairXL.getId()));
                                }
                            } catch (NumberFormatException e) {

                            }
                        } else {
                            uploadInfo.setDiploma(null);
                        }
                        change();
                    }
                }
            });
        }
    }

    // 处理收入
    final void showIncomeDialog(final InfoItemHolder holder) {
        // Income picker, preset with the last pick and the user's stored income code.
        if (user != null) {
            final ChangeInfomationDialog mChangeInfomationDialog = ChangeInfomationDialog
                    .newInstance("change_income_flag", mIdNamePairIncome,
                            user.getIncome());
            mChangeInfomationDialog.show(getActivity().getSupportFragmentManager(),
                    "dialog");
            mChangeInfomationDialog.setCallback(new OnValueCompleteListener() {

                @Override
                public void onComplete(String method, Object resultId) {
                    if (resultId != null && resultId instanceof IdNamePair) {
                        mIdNamePairIncome = (IdNamePair) resultId;
                        if (mIdNamePairIncome != null) {
                            holder.setValue(mIdNamePairIncome.getName());
                        }

                        // uploadInfo is reassigned from create() first; then the income is set and
                        // change() runs.
                        uploadInfo = create();
                        if (mIdNamePairIncome != null) {
                            try {
                                // Here the user keeps the id string exactly as returned while
                                // uploadInfo gets the parsed Integer, so id "07" is uploaded as 7
                                // but kept on the user as "07". A non-numeric id skips both
                                // setters, yet change() still runs.
                                uploadInfo.setIncome(Integer.valueOf(mIdNamePairIncome.getId()));
                                if (user != null) {
                                    user.setIncome("" + mIdNamePairIncome.getId());
                                }
                            } catch (NumberFormatException e) {

                            }
                        } else {
                            uploadInfo.setIncome(null);
                        }

                        change();
                    }
                }
            });
        }
    }

    // 處理工作
    final void showWorkDialog(final InfoItemHolder holder) {
        // Work picker, preset with the last pick and the user's stored work code.
        if (user != null) {
            final ChangeInfomationDialog mChangeInfomationDialog = ChangeInfomationDialog
                    .newInstance("change_work_flag", mIdNamePairWork,
                            user.getWork());
            mChangeInfomationDialog.show(getActivity().getSupportFragmentManager(),
                    "dialog");
            mChangeInfomationDialog.setCallback(new OnValueCompleteListener() {

                @Override
                public void onComplete(String method, Object resultId) {
                    if (resultId != null && resultId instanceof IdNamePair) {
                        mIdNamePairWork = (IdNamePair) resultId;
                        if (mIdNamePairWork != null) {
                            holder.setValue(mIdNamePairWork.getName());
                        }

                        uploadInfo = create();
                        if (mIdNamePairWork != null) {
                            // Parsed id goes to uploadInfo and its re-formatted string to the
                            // user; a non-numeric id skips both, while the row text and change()
                            // still update.
                            try {
                                uploadInfo.setWork(Integer.valueOf(mIdNamePairWork.getId()));
                                if (user != null) {
                                    user.setWork("" + Integer.valueOf(mIdNamePairWork.getId()));
                                }
                            } catch (NumberFormatException e) {

                            }
                        } else {
                            uploadInfo.setWork(null);
                        }

                        change();
                    }
                }
            });
        }
    }

    // 處理婚姻情況
    final void showMaritalDialog(final InfoItemHolder holder) {
        // Marital status picker, preset with the last pick and the user's stored status code.
        if (user != null) {
            final ChangeInfomationDialog mChangeInfomationDialog = ChangeInfomationDialog
                    .newInstance("change_marr_flag", mIdNamePairMarriage,
                            user.getMaritalStatus());
            mChangeInfomationDialog.show(getActivity().getSupportFragmentManager(),
                    "dialog");
            mChangeInfomationDialog.setCallback(new OnValueCompleteListener() {

                @Override
                public void onComplete(String method, Object resultId) {
                    if (resultId != null && resultId instanceof IdNamePair) {
                        mIdNamePairMarriage = (IdNamePair) resultId;
                        if (mIdNamePairMarriage != null) {
                            holder.setValue(mIdNamePairMarriage.getName());
                        }

                        uploadInfo = create();
                        if (mIdNamePairMarriage != null) {
                            // Same parse rule as the other pickers: uploadInfo gets the Integer,
                            // the user its string form, and a non-numeric id leaves both without a
                            // marital status.
                            try {
                                uploadInfo.setMaritalStatus(Integer.valueOf(mIdNamePairMarriage
                                        .getId()));
                                if (user != null) {
                                    user.setMaritalStatus(""
                                            + Integer.valueOf(mIdNamePairMarriage.getId()));
                                }
                            } catch (NumberFormatException e) {

                            }
                        } else {
                            uploadInfo.setMaritalStatus(null);
                        }

                        change();
                    }
                }
            });
        }
    }

    // 處理體型
    final void showCharmDialog(final InfoItemHolder holder) {
        // Body type picker; the user's value is read through getCharm() and written back through
        // setCharm().
        if (user != null) {
            final ChangeInfomationDialog mChangeInfomationDialog = ChangeInfomationDialog
                    .newInstance("change_charm_flag", mIdNamePairCharm,
                            user.getCharm());
            mChangeInfomationDialog.show(getActivity().getSupportFragmentManager(),
                    "dialog");
            mChangeInfomationDialog.setCallback(new OnValueCompleteListener() {

                @Override
                public void onComplete(String method, Object resultId) {
                    if (resultId != null && resultId instanceof IdNamePair) {
                        mIdNamePairCharm = (IdNamePair) resultId;
                        if (mIdNamePairCharm != null) {
                            holder.setValue(mIdNamePairCharm.getName());
                        }

                        uploadInfo = create();
                        if (mIdNamePairCharm != null) {
                            // A non-numeric id skips both setters, while the row text and change()
                            // still update.
                            try {
                                uploadInfo.setCharm(Integer.valueOf(mIdNamePairCharm.getId()));
                                if (user != null) {
                                    user.setCharm("" + Integer.valueOf(mIdNamePairCharm.getId()));
                                }
                            } catch (NumberFormatException e) {

                            }
                        } else {
                            uploadInfo.setCharm(null);
                        }

                        change();
                    }
                }
            });
        }
    }

    // 購房情況
    final void showHouseDialog(final InfoItemHolder holder) {
        // Same picker flow for housing, but result handling lives in
        // DetailFragemntHouseStatusCompleteListener, built with this fragment and the tapped row.
        if (user != null) {
            final ChangeInfomationDialog mChangeInfomationDialog = ChangeInfomationDialog
                    .newInstance("change_housing_situation_flag",
                            mIdNamePairHousing, user.getHouseStatus());
            mChangeInfomationDialog.show(getActivity().getSupportFragmentManager(),
                    "dialog");
            mChangeInfomationDialog.setCallback(new DetailFragemntHouseStatusCompleteListener(this, holder));
        }
    }

    // 接受异地恋
    final void showLoveDistanceDialog(final InfoItemHolder holder) {
        // Same picker flow for accepting a long-distance relationship, with results handled by
        // DetailFragemntLoveDistanceCompleteListener for this fragment and row.
        if (user != null) {
            final ChangeInfomationDialog mChangeInfomationDialog = ChangeInfomationDialog
                    .newInstance("change_other_love_flag",
                            mIdNamePairOtherLove, user.getYiDiLian());
            mChangeInfomationDialog.show(getActivity().getSupportFragmentManager(),
                    "dialog");
            mChangeInfomationDialog.setCallback(new DetailFragemntLoveDistanceCompleteListener(this, holder));
        }
    }

    // 擇偶異性傾向
    final void showOppositeSexDialog(final InfoItemHolder holder) {
        // Same picker flow for partner preference, with results handled by
        // DetailFragemntOppositeSexCompleteListener for this fragment and row.
        if (user != null) {
            final ChangeInfomationDialog mChangeInfomationDialog = ChangeInfomationDialog
                    .newInstance("change_love_opposite_flag",
                            mIdNamePairOpposite, user.getiLikeType());
            mChangeInfomationDialog.show(getActivity().getSupportFragmentManager(),
                    "dialog");
            mChangeInfomationDialog.setCallback(new DetailFragemntOppositeSexCompleteListener(this, holder));
        }
    }

    // 親密行爲
    final void showIntimateBehaviorDialog(final InfoItemHolder holder) {
        // Intimate behaviour picker, preset with the last pick and the user's stored code; it
        // opens only when user is non-null.
        if (user != null) {
            final ChangeInfomationDialog mChangeInfomationDialog = ChangeInfomationDialog
                    .newInstance("change_sex_flag",
                            mIdNamePairSex, user.getPremaritalSex());
            mChangeInfomationDialog.show(getActivity().getSupportFragmentManager(),
                    "dialog");
            mChangeInfomationDialog.setCallback(new OnValueCompleteListener() {

                @Override
                public void onComplete(String method, Object resultId) {
                    if (resultId != null && resultId instanceof IdNamePair) {
                        mIdNamePairSex = (IdNamePair) resultId;
                        if (mIdNamePairSex != null) {
                            holder.setValue(mIdNamePairSex.getName());
                        }

                        uploadInfo = create();
                        if (mIdNamePairSex != null) {
                            // uploadInfo gets the parsed Integer and the user its string form; a
                            // non-numeric id skips both, while the row text and change() still
                            // update.
                            try {
                                uploadInfo.setPremaritalSex(Integer.valueOf(mIdNamePairSex.getId()));
                                user.setPremaritalSex("" + Integer.valueOf(mIdNamePairSex.getId()));
                            } catch (NumberFormatException e) {

                            }
                        } else {
                            uploadInfo.setPremaritalSex(null);
                        }

                        change();
                    }
                }
            });
        }
    }

    // 父母同居
    final void showLiveWithDialog(final InfoItemHolder holder) {
        // Picker for living with parents, preset with the last pick and the user's stored code.
        if (user != null) {
            final ChangeInfomationDialog mChangeInfomationDialog = ChangeInfomationDialog
                    .newInstance("change_liverel_flag",
                            mIdNamePairFather, user.getParentsLiveWith());
            mChangeInfomationDialog.show(getActivity().getSupportFragmentManager(),
                    "dialog");
            mChangeInfomationDialog.setCallback(new OnValueCompleteListener() {

                @Override
                public void onComplete(String method, Object resultId) {
                    if (resultId != null && resultId instanceof IdNamePair) {
                        mIdNamePairFather = (IdNamePair) resultId;
                        if (mIdNamePairFather != null) {
                            holder.setValue(mIdNamePairFather.getName());
                        }

                        uploadInfo = create();
                        if (mIdNamePairFather != null) {
                            // Same parse rule: a non-numeric id leaves both uploadInfo and user
                            // without the value, but change() still runs.
                            try {
                                uploadInfo.setParentsLiveWith(Integer.valueOf(mIdNamePairFather.getId()));
                                user.setParentsLiveWith("" + Integer.valueOf(mIdNamePairFather.getId()));
                            } catch (NumberFormatException e) {

                            }
                        } else {
                            uploadInfo.setParentsLiveWith(null);
                        }

                        change();
                    }
                }
            });
        }
    }

    // 要不要孩子
    final void showGetChildDialog(final InfoItemHolder holder) {
        // Picker for wanting children, preset with the last pick and the user's stored child
        // status.
        if (user != null) {
            final ChangeInfomationDialog mChangeInfomationDialog = ChangeInfomationDialog
                    .newInstance("change_ch_flag", mIdNamePairChild,
                            user.getChildStatus());
            mChangeInfomationDialog.show(getActivity().getSupportFragmentManager(),
                    "dialog");
            mChangeInfomationDialog.setCallback(new OnValueCompleteListener() {

                @Override
                public void onComplete(String method, Object resultId) {
                    if (resultId != null && resultId instanceof IdNamePair) {
                        mIdNamePairChild = (IdNamePair) resultId;
                        if (mIdNamePairChild != null) {
                            holder.setValue(mIdNamePairChild.getName());
                        }

                        uploadInfo = create();
                        if (mIdNamePairChild != null) {
                            // Same parse rule: uploadInfo gets the Integer, the user its string,
                            // and a non-numeric id sets neither.
                            try {
                                uploadInfo.setChildStatus(Integer.valueOf(mIdNamePairChild.getId()));
                                user.setChildStatus("" + Integer.valueOf(mIdNamePairChild.getId()));
                            } catch (NumberFormatException e) {

                            }
                        } else {
                            uploadInfo.setChildStatus(null);
                        }

                        change();
                    }
                }
            });
        }
    }

    @Override
    protected void initView() {
        // Base setup runs first, then the widget is filled from user and taps are routed by row
        // position; the closing setState publishes this step's initial completeness before any
        // edit.
        super.initView();
        infoWidget.setUserInfo(user);
        infoWidget.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(InfoItemHolder itemView, int position) {
                // Positions 0 to 11 follow the same field order as getComplete(); any other
                // position is ignored.
                switch (position) {
                    // 家乡
                    case 0:
                        showResidenceDialog(itemView);
                        break;
                    // 学历
                    case 1:
                        showEduDialog(itemView);
                        break;
                    //处理工作
                    case 2:
                        showWorkDialog(itemView);
                        break;
                    // 收入
                    case 3:
                        showIncomeDialog(itemView);
                        break;
                    // 体型
                    case 4:
                        showCharmDialog(itemView);
                        break;
                    // 婚姻情况
                    case 5:
                        showMaritalDialog(itemView);
                        break;
                    // 買房情況
                    case 6:
                        showHouseDialog(itemView);
                        break;
                    // 接受異地恋
                    case 7:
                        showLoveDistanceDialog(itemView);
                        break;
                    // 擇偶異性傾向
                    case 8:
                        showOppositeSexDialog(itemView);
                        break;
                    // 親密行爲
                    case 9:
                        showIntimateBehaviorDialog(itemView);
                        break;
                    // 父母同居
                    case 10:
                        showLiveWithDialog(itemView);
                        break;
                    // 要不要孩子
                    case 11:
                        showGetChildDialog(itemView);
                        break;
                }
            }
        });

        setState(infoWidget.isComplete(), getCurrentIndex());
    }

    @Override
    public void success(Object result) {
        // Results that are not an UploadMyInfoResponse are ignored, as is any result arriving
        // after detachment or while no user is loaded.
        if (result == null || !(result instanceof UploadMyInfoResponse)) {
            return;
        }
        UploadMyInfoResponse mUploadMyInfoResponseBean = (UploadMyInfoResponse) result;
        if (getActivity() == null || user == null) {
            return;
        }

        // isSucceed 0 means the update was rejected: the server message is shown and this returns
        // before uploadInfo is cleared, so the pending edits stay.
        if (mUploadMyInfoResponseBean.getIsSucceed() == 0) {
            ((CompleteInfoActivity) getActivity()).dismissLoadingDialog();
            ToastUtil.showToast(mUploadMyInfoResponseBean.getMsg());
            return;
        }

        // Pending edits are dropped only once the upload has succeeded.
        uploadInfo = null;

        ToastUtil.showToast("修改资料成功");
        CompleteInfoActivity mActivity = (CompleteInfoActivity) getActivity();
        if (mActivity == null) {
            return;
        }

        // The activity's user is refreshed from the application's current user, not from this
        // fragment's copy.
        mActivity.user = AAHLApplication.getInstance().getCurrentUser();
        EventBusHelper.getInstance().post(new ToggleConfig(true));
        // When opened from "memberSpaceInfo", a second ToggleConfig without arguments is posted
        // and the activity finishes; execution still goes on to dismiss the loading dialog.
        if (!StringUtils.isEmpty(mActivity.fromTag)
                && mActivity.fromTag.equals("memberSpaceInfo")) {
            EventBusHelper.getInstance().post(new ToggleConfig());
            getActivity().finish();
        }

        mActivity.dismissLoadingDialog();

        if (mUploadMyInfoResponseBean.getIsSucceed() == 0) {
            ToastUtil.showToast(mUploadMyInfoResponseBean.getMsg());
        }

        // When the inherited finishActivity flag is set, the class's simple name is posted on the
        // event bus.
        if (finishActivity) {
            EventBusHelper.getInstance().post(getClass().getSimpleName());
        }
    }

    @Override
    protected View createContentView() {
        // The only place infoWidget is assigned; initView, checkState and allFillin dereference
        // it, so they need this to have run first.
        infoWidget = new DetaileInfoWidget(getActivity());
        return infoWidget;
    }

}
