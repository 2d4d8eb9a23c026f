/*
 * One page of the CompleteInfoActivity flow, where the user ticks personality tags and interest
 * tags in two grids. initView takes both tag lists from DictionaryCache, pre-checks the ids stored
 * on the user and binds each grid to a CharacterAdapter. Each tap toggles a tag, rebuilds that
 * grid's id list inside the shared upload request, and through change() hands both lists to the
 * activity and refreshes the save button. The page counts as filled only when at least one tag in
 * each grid is ticked. success() handles the upload reply that InfoFragment delivers on the main
 * thread.
 */
package com.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.AAHLApplication;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.event.ToggleConfig;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.response.UploadMyInfoResponse;
import com.app.profile.DictionaryCache;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.adapter.CharacterAdapter;

import java.util.ArrayList;
import java.util.List;

public class HobbiesFragemnt extends InfoFragment {
    /**
     * adapter/datas serve the personality grid, and hobby_adapter/hobby_datas serve the interest
     * grid.
     */
    CharacterAdapter adapter, hobby_adapter;
    List<IdNamePair> datas, hobby_datas;
    private GridView gridView, hobby_gridview;
    /**
     * Number of grids that each need at least one ticked tag.
     */
    public static final int ITEM_COUNT = 2;

    @Override
    protected String getDesc() {
        return "选择个性爱好,快速建立个人印象标签";
    }

    @Override
    public int getCurrentIndex() {
        // Index of this page's item in the save widget, used by setState and by the click
        // registration in InfoFragment.
        return 1;
    }

    @Override
    public boolean hasChanged() {
        // Saving needs both a pending edit (uploadInfo not null) and a selection in each grid.
        return super.hasChanged() && allFillin();
    }

    /**
     * Adds 1 for any ticked personality and 1 for any ticked interest. Example: two personalities
     * ticked and no interest gives 1, which is below 2, so false. If either list is null or empty,
     * num stays 0 and the result is false.
     */
    public boolean allFillin() {
        int num = 0;
        if (datas != null && !datas.isEmpty() && hobby_datas != null && !hobby_datas.isEmpty()) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                if (datas.get(i).isCheck()) {
                    num = 1;
                    break;
                }
            }
            int size2 = hobby_datas.size();
            for (int i = 0; i < size2; i++) {
                if (hobby_datas.get(i).isCheck()) {
                    num += 1;
                    break;
                }
            }
        }
        if (num < ITEM_COUNT) {
            return false;
        }
        return true;
    }
    @Override
    protected void checkState() {
        super.checkState();
        setState(allFillin(), getCurrentIndex());
    }


    @Override
    protected void change() {
        // Also copies both tag lists to the activity, so it holds the current tick states, then
        // posts an empty String array and updates the save button.
        CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
        activity.user = user;
        activity.datas = datas;
        activity.hobby_datas = hobby_datas;

        EventBusHelper.getInstance().post(new String[0]);
        checkState();

    }

    /**
     * Same counting as allFillin, but each list is checked on its own and the result is capped at
     * ITEM_COUNT. Example: one ticked personality with a null interest list returns 1.
     */
    public int getComplete(List<IdNamePair> lists, List<IdNamePair> heaobyList) {
        int num = 0;
        if (lists != null && !lists.isEmpty()) {
            int size = lists.size();
            for (int i = 0; i < size; i++) {
                if (lists.get(i).isCheck()) {
                    num = 1;
                    break;
                }
            }
        }
        if (heaobyList != null && !heaobyList.isEmpty()) {
            int size = heaobyList.size();
            for (int i = 0; i < size; i++) {
                if (heaobyList.get(i).isCheck()) {
                    num += 1;
                    break;
                }
            }
        }
        if (num > ITEM_COUNT) {
            return ITEM_COUNT;
        }
        return num;
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        super.initView();
        ArrayList<IdNamePair> list = DictionaryCache.getInstance().getPersonalities();
        try {
            // The result of AppUtils.deepCopy becomes the page's list. If it throws, the cache's
            // own list is used, so later setCheck calls act on the objects DictionaryCache
            // returned.
            datas = (List<IdNamePair>) AppUtils.deepCopy(list);
        } catch (Exception e) {
            e.printStackTrace();
            datas = DictionaryCache.getInstance().getPersonalities();
        }
        ArrayList<IdNamePair> list2 = DictionaryCache.getInstance().getInterests();
        try {
            hobby_datas = (List<IdNamePair>) AppUtils.deepCopy(list2);
        } catch (Exception e) {
            e.printStackTrace();
            hobby_datas = DictionaryCache.getInstance().getInterests();
        }
        // Marks the tags the user already has; these calls only set checks to true and never clear
        // them.
        setCharacterCheck(datas, user);
        setHobbyCheck(hobby_datas, user);
        gridView = (GridView) rootView.findViewById(ViewIds.gridview);
        hobby_gridview = (GridView) rootView.findViewById(ViewIds.hobby_gridview);

        adapter = new CharacterAdapter(getActivity(), datas);
        hobby_adapter = new CharacterAdapter(getActivity(), hobby_datas);

        gridView.setAdapter(adapter);
        hobby_gridview.setAdapter(hobby_adapter);
        setListeners();
        // The save button state is set here only when the activity's init flag is false.
        if (!init) {
            setState(allFillin(), getCurrentIndex());
        }
    }

    /**
     * Compares every stored hobby id with each tag id using equals, ticking matches. It does
     * nothing when either list or the user is null or empty.
     */
    public void setHobbyCheck(List<IdNamePair> spList, User user) {
        if (spList != null && !spList.isEmpty() && user != null
                && user.getListHobby() != null && user.getListHobby().size() > 0) {
            for (int i = 0; i < spList.size(); i++) {
                IdNamePair idNamePair = spList.get(i);
                // 标签
                for (int b = 0; b < user.getListHobby().size(); b++) {
                    if (user.getListHobby().get(b).equals(idNamePair.getId())) {
                        spList.get(i).setCheck(true);
                    }
                }
            }
        }

    }

    /**
     * Same matching as setHobbyCheck, but against the user's disposition ids.
     */
    public void setCharacterCheck(List<IdNamePair> spList, User user) {
        if (spList != null && !spList.isEmpty() && user != null
                && user.getListDisposition() != null && user.getListDisposition().size() > 0) {
            int size = spList.size();
            for (int i = 0; i < size; i++) {
                IdNamePair idNamePair = spList.get(i);
                // 标签
                for (int b = 0; b < user.getListDisposition().size(); b++) {
                    if ((user.getListDisposition().get(b)).equals(idNamePair.getId())) {
                        spList.get(i).setCheck(true);

                    }
                }
            }
        }
    }


    private void setListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (datas == null || datas.isEmpty()) {
                    return;
                }
                IdNamePair tag = datas.get(position);
                if (tag == null)
                    return;
                // Toggles the tapped tag's check state.
                if (tag.isCheck()) {
                    tag.setCheck(false);
                } else {
                    tag.setCheck(true);
                }
                // Removing and reinserting at the same index leaves the order unchanged before the
                // list is handed back to the adapter.
                datas.add(position, datas.remove(position));
                adapter.setData(datas);
                // Rebuilds the upload ids before the grid is redrawn.
                setListDisposition();
                adapter.notifyDataSetChanged();
            }
        });

        hobby_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (hobby_datas == null || hobby_datas.isEmpty()) {
                    return;
                }
                IdNamePair interestTag = hobby_datas.get(position);
                if (interestTag == null)
                    return;
                if (interestTag.isCheck()) {
                    interestTag.setCheck(false);
                } else {
                    interestTag.setCheck(true);
                }
                hobby_datas.add(position, hobby_datas.remove(position));
                hobby_adapter.setData(hobby_datas);
                setListHobby();
                hobby_adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Collects the ids of the ticked interest tags in list order. Example: ticks on ids 3 and 7
     * give [3, 7]; no ticks give an empty list, which is still set. create() reuses any existing
     * request, so an earlier disposition list stays in it.
     */
    final void setListHobby() {
        if (hobby_datas != null && hobby_datas.size() > 0) {
            ArrayList<Integer> choiceTages = new ArrayList<Integer>();
            int size = hobby_datas.size();
            for (int i = 0; i < size; i++) {
                if (hobby_datas.get(i).isCheck()) {
                    choiceTages.add(Integer.valueOf(hobby_datas.get(i).getId()));
                }
            }
            uploadInfo = create();
            uploadInfo.setListHobby(choiceTages);
            change();
        }
    }

    /**
     * Same as setListHobby, but fills the disposition list from the personality grid.
     */
    final void setListDisposition() {
        if (datas != null && datas.size() > 0) {
            ArrayList<Integer> choiceTages = new ArrayList<Integer>();
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                if (datas.get(i).isCheck()) {
                    choiceTages.add(Integer.valueOf(datas.get(i).getId()));
                }
            }
            uploadInfo = create();
            uploadInfo.setListDisposition(choiceTages);
            change();
        }
    }

    @Override
    protected void success(Object data) {
        // A nonzero isSucceed clears uploadInfo, so hasChanged is false until the next tap; 0
        // shows the server message instead.
        if (data != null && data instanceof UploadMyInfoResponse) {
            UploadMyInfoResponse response = (UploadMyInfoResponse) data;
            if (getActivity() != null) {
                if (response.getIsSucceed() != 0) {
                    uploadInfo = null;
                    ToastUtil.showToast("修改资料成功");
                }
                CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
                activity.dismissLoadingDialog();
                // The activity's user is taken again from the application's current user after the
                // reply.
                activity.user = AAHLApplication.getInstance().getCurrentUser();
                activity.datas = datas;
                activity.hobby_datas = hobby_datas;

                EventBusHelper.getInstance().post(new ToggleConfig(true));

                if (response.getIsSucceed() == 0) {
                    ToastUtil.showToast(response.getMsg());
                }
                // When upload(true) started the save, this posts the class's simple name on the
                // event bus.
                if (finishActivity) {
                    EventBusHelper.getInstance().post(this.getClass()
                            .getSimpleName());
                }

            }
        }
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent; InfoFragment adds it to its container.
        return View.inflate(getActivity(), LayoutIds.hobbies_fragment_layout, null);
    }
}
