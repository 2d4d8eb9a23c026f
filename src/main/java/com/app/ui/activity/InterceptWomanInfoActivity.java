/*
 * Runs a profile-completion flow as a queue of fragment steps in one container, then uploads what
 * was collected. onCreate reads the "isLogin" extra and builds the queue: the voice-recording step
 * always, plus the say-hello step for users who are not logged in. Each step is popped from
 * fragmentIds and shown with addFragment, while iconIds keeps matching step numbers for the
 * action-bar button. Fragments report answers through the ProfileEditView setters, which fill the
 * shared uploadMyInfoRequest and call upLoadUserInfoBySteps to decide when to upload and finish.
 * Leaving as a logged-in user whose gender is 1 can open another activity from onDestroy.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.app.AAHLApplication;
import com.app.R;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.callback.ProfileEditView;
import com.app.model.CareAbout;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.net.RequestApi;
import com.app.profile.DictionaryCache;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.fragment.Ask4InfoContentSayHellos;
import com.app.ui.fragment.InterceptWomanInfoFragment1;
import com.app.ui.fragment.InterceptWomanInfoFragment2;
import com.app.ui.fragment.InterceptWomanInfoFragment22;
import com.app.ui.fragment.InterceptWomanInfoFragment23;
import com.app.ui.fragment.InterceptWomanInfoFragment3;
import com.app.ui.fragment.InterceptWomanInfoFragment4;
import com.app.ui.fragment.InterceptWomanInfoFragment5;
import com.app.ui.fragment.InterceptWomanInfoFragment6;
import com.app.ui.fragment.TranscribeVoiceFragment;
import com.base.ui.fragment.ActionBarFragment;
import com.base.ui.fragment.ClipConfirmListener;
import com.base.util.http.ResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("ResourceAsColor")
public class InterceptWomanInfoActivity extends MediaPlayerActivity implements ProfileEditView,ResponseCallback {

	private View mStepView;
	
	private ImageView stepLine1;
	
	/**
	 * Chooses the say-hello title; it is set to true only by replaceFragment, just before the
	 * say-hello step is added.
	 */
	private boolean mIsShowBatchSayHelloFragment = false;
	
	private ActionBarFragment actionBarFragment;
	
	/**
	 * Taken from the "isLogin" intent extra; it decides whether the say-hello step is queued and
	 * when upLoadUserInfoBySteps finishes the activity.
	 */
	private boolean mIsLogin ;
	
	/**
	 * Set once the say-hello step is shown; onKeyDown then finishes instead of moving to that
	 * step.
	 */
	private boolean isShowAsk4Info = false ;

    /**
     * Kept so the action-bar button can forward clicks while step number 1 is at the head of
     * iconIds.
     */
    InterceptWomanInfoFragment1 mInterceptWomanInfoFragment1;

    TranscribeVoiceFragment mTranscribeVoiceFragment;

	User user = new User();

    /**
     * Queue of step ids still to show; the head is removed when it is shown, so its size counts
     * the steps left.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<Integer>();
    /**
     * Step numbers 1..n built from the starting queue size; replaceFragment drops the head when it
     * moves to a non-say-hello step.
     */
    ArrayList<Integer> iconIds = new ArrayList<Integer>();
	

	/**
	 * A new transaction is begun in each addFragment call, because a committed transaction cannot
	 * be reused.
	 */
	private FragmentTransaction fragmentTransaction;
	
	private static final int FRAGMENT_TAG_ONE = 1 ;
	
	private static final int FRAGMENT_TAG_TWO = 2 ;
	
	private static final int FRAGMENT_TAG_THREE = 3 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.interceptwomaninfo_activity);
		
		Intent intent = getIntent();
		// Defaults to false, so a caller that omits the extra gets the extra say-hello step.
		mIsLogin = intent.getBooleanExtra("isLogin", false);
		
		
		// The action bar must be set up before initView, because the first step can hide its right
		// button.
		intiActonBar();
		initView();
	}

    @Override
    protected boolean isTrace() {
        return false;
    }

    private void initView() {
		stepLine1=(ImageView)findViewById(ViewIds.interceptwomaninfo_next_1);
		mStepView = (View) findViewById(ViewIds.interceptwomaninfo_steps_view);
		User myInfo = AAHLApplication.getInstance().getCurrentUser();
		// If there is no current user, no step is queued and the container stays empty.
		initInterceptWomanInfoSteps(myInfo);
	}
	
	/**
	 * Maps a step id to a new fragment and commits it; ids can come from ViewIds or LayoutIds, and
	 * an id matching no branch begins a transaction that is never committed, so nothing changes.
	 */
	private void addFragment(int fragmentId){
		 fragmentTransaction = getSupportFragmentManager().beginTransaction();
		 if(ViewIds.intercepterwomaninfo_step_1 == fragmentId){
			 mInterceptWomanInfoFragment1 = new InterceptWomanInfoFragment1();
			 stepLine1.setBackgroundResource(DrawableIds.intercept_step_p_1);
			 initFragmentLayout(fragmentId,mInterceptWomanInfoFragment1);

		 }else if(ViewIds.intercepterwomaninfo_step_2 == fragmentId){
			 initFragmentLayout(fragmentId, new InterceptWomanInfoFragment2());

		 }else if(ViewIds.intercepterwomaninfo_step_3 == fragmentId){
			 initFragmentLayout(fragmentId, new InterceptWomanInfoFragment3());

		 }else if(ViewIds.intercepterwomaninfo_step_4 == fragmentId){
			 initFragmentLayout(fragmentId, new InterceptWomanInfoFragment4());

		 }else if(ViewIds.intercepterwomaninfo_step_5 == fragmentId){
			 initFragmentLayout(fragmentId, new InterceptWomanInfoFragment5());

		 }else if(ViewIds.intercepterwomaninfo_step_6 == fragmentId){
			 initFragmentLayout(fragmentId, new InterceptWomanInfoFragment6());

		 }else if(LayoutIds.ask_4_info_content_sayhello == fragmentId){
			 // Switches the screen into say-hello mode: close button in the action bar, step
			 // indicator hidden.
			 isShowAsk4Info = true ;
			 intiActonBarSayHello();
			 mStepView.setVisibility(View.GONE);
			 initFragmentLayout(fragmentId, new Ask4InfoContentSayHellos());

		 }else if(LayoutIds.interceptwomaninfo_step22_fragment == fragmentId){
            initFragmentLayout(fragmentId,new InterceptWomanInfoFragment22());

        }else if(LayoutIds.interceptwomaninfo_step23_fragment == fragmentId){
            initFragmentLayout(fragmentId,new InterceptWomanInfoFragment23());

        }else if(LayoutIds.transcribe_voice_fragment == fragmentId){
            mTranscribeVoiceFragment = new TranscribeVoiceFragment();
            // The first queued step, so the indicator shows the second-stage image and the right
            // button is hidden.
            stepLine1.setBackgroundResource(DrawableIds.intercept_step_p_2);
            if(actionBarFragment != null){
                actionBarFragment.setRightButtonVisibility(View.GONE);
            }
            initFragmentLayout(fragmentId,mTranscribeVoiceFragment);
        }
	}
	
	
	private void initInterceptWomanInfoSteps(User userinfo){
		if(userinfo == null){
			return ;
		}
        // Always the first step shown; with the say-hello id appended the queue becomes [voice,
        // say-hello].
        fragmentIds.add(LayoutIds.transcribe_voice_fragment);
		if(!mIsLogin){
			fragmentIds.add(LayoutIds.ask_4_info_content_sayhello);
		}
        initStepsIcon();
		initStepsFragment();
	}
	
	/**
	 * 为每个步骤生成从1开始的序号
	 */
	private void initStepsIcon(){
		for(int i = 1; i<=fragmentIds.size(); i++){
            iconIds.add(i);
		}
	}
	
	
	/**
	 * Shows the next queued step, if any, and removes it; with an empty queue it does nothing.
	 */
	private void initStepsFragment(){
		int rankSize = fragmentIds.size();
		if(rankSize > 0){
			addFragment(fragmentIds.remove(0));
		}
	}
	
	
	
	private void initFragmentLayout(int fragmentId, Fragment fragment){
		// Animations must be set before replace, because they apply only to operations added after
		// this call.
		fragmentTransaction.setCustomAnimations(R.anim.intercepterwomaninfo_fragment_in_right,
				R.anim.intercepterwomaninfo_fragment_out_lift);
		fragmentTransaction.replace(ViewIds.interceptwomaninfo_fragment_container, fragment).commit();
	}
	
	
	/**
	 * 初始化actionbar
	 */
	private void intiActonBar() {
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		// This flag is still false during onCreate, so the first title is always the intercept
		// title.
		if(mIsShowBatchSayHelloFragment){
			actionBarFragment.setTitle(getResources().getString(StringResourceIds.str_pk_bar_title));
		}else{
			actionBarFragment.setTitle(getResources().getString(StringResourceIds.intercept_woman_info_title));
		}
		actionBarFragment.setRightButtonMargin((int)(getResources().getDimension(DimenRes.intercept_padding_right)));
		actionBarFragment.setRightButton(StringResourceIds.intercept_woman_info_fragment_step1_btn_text, new ClipConfirmListener() {
			
			@Override
			public void onClick(View v) {
				// The button acts on the head of iconIds: 1 forwards to the step-one fragment, 3
				// asks the voice fragment to close, and any other number does nothing.
				if(iconIds != null){
					switch(iconIds.get(0)){
						case 1:
                            if(mInterceptWomanInfoFragment1 != null){
                                mInterceptWomanInfoFragment1.onClick();
                            }
                            break;
                        case 3:
                            if(mTranscribeVoiceFragment != null){
                                mTranscribeVoiceFragment.closeActivity();
                            }
                            break;
                    }
				}
			}
		});
	}
	
	
	
	private void intiActonBarSayHello(){
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		// The flag is true only on the replaceFragment path; when the say-hello step is reached by
		// popping the queue, the intercept title stays.
		if(mIsShowBatchSayHelloFragment){
			actionBarFragment.setTitle(getResources().getString(StringResourceIds.str_batch_sayhell_bar_title));
		}else{
			actionBarFragment.setTitle(getResources().getString(StringResourceIds.intercept_woman_info_title));
		}
		actionBarFragment.setRightButtonText("关闭");
		actionBarFragment.setRightButtonMargin(0);
		actionBarFragment.setRightButtonImage(DrawableIds.right_close_btn, new ClipConfirmListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Routing after exit: a logged-in user whose gender is 1 goes to PKActivity when the app's
		// user list is non-empty, else to RedNServiceActivity when getIsShowService() returns 1.
		if(mIsLogin){
			AAHLApplication app = AAHLApplication.getInstance();
			if(null != app){
				User user = app.getCurrentUser();
				if(user != null && user.getGender() == 1){
					ArrayList<UserBase> mList = app.getListUser();
					if(mList != null && mList.size() > 0){
						startActivity(new Intent(mContext,PKActivity.class));
					} else if(app.getIsShowService() == 1){
						startActivity(new Intent(mContext,RedNServiceActivity.class));
					}
				}
				
			}
		}
		super.onDestroy();
	}
	
	@Override
	public void onResponeStart(String callbackname) {
		
	}
	
	@Override
	public void onLoading(String callbackname, long count, long current) {
		
	}
	@Override
	public void onSuccess(String callbackname, Object result) {
		
	}
	@Override
	public void onFailure(String callbackname, Throwable error, int errorNo, String strMsg) {
		
	}

    /**
     * Called by steps to move on. The say-hello id is handled apart: a guest is shown it with the
     * batch title, while a logged-in user uploads and finishes. Any other id pops the next queued
     * step, whatever its value.
     */
    @Override
    public void replaceFragment(int fragmentId) {
		if(LayoutIds.ask_4_info_content_sayhello == fragmentId){
			if(!mIsLogin){
				mIsShowBatchSayHelloFragment = true ;
				addFragment(fragmentId);
			}else{
				upLoadUserInfo();
				finish();
			}

		}else{
			// Example for a guest: the queue is [say-hello] after the voice step, so this shows
			// say-hello, and iconIds goes from [1,2] to [2].
			initStepsFragment();
            if(iconIds.size() > 0){
                iconIds.remove(0);
            }
		}
	}

    /**
     * Shared by the setters other than setNickName, which builds and sends its own request at
     * once.
     */
    UploadMyInfoRequest uploadMyInfoRequest = new UploadMyInfoRequest();

    public void upLoadUserInfo() {
    }

    /**
     * A guest uploads when only the say-hello step is left (size 1), and stays open for it; a
     * logged-in user uploads and finishes only when the queue is empty.
     */
    public void upLoadUserInfoBySteps(){
        if(!mIsLogin){
            if(fragmentIds.size() == 1){
                upLoadUserInfo();
            }
        }else{
            if(fragmentIds.size() == 0){
                upLoadUserInfo();
                finish();
            }
        }
    }

	@Override
	public void setNickName(String nickName) {
        UploadMyInfoRequest uploadMyInfoRequest = new UploadMyInfoRequest();
        uploadMyInfoRequest.setNickName(nickName);
        RequestApi.getInstance().uploadMyInfo(uploadMyInfoRequest, UploadMyInfoResponse.class, this);
		upLoadUserInfoBySteps();
	}

	@Override
	public void setJob(String job) {
        uploadMyInfoRequest.setWork(convertJob2Id(job));
		upLoadUserInfoBySteps();
	}

    /**
     * Linear search of the cached work dictionary by exact display name; returns the first match's
     * id as an int, or 0 when the dictionary is null or empty or no name matches. Integer.parseInt
     * throws NumberFormatException if a matched id is not numeric.
     */
    private int convertJob2Id(String job){
        int id = 0;
        ArrayList<IdNamePair> jobs = DictionaryCache.getInstance(this).getWorks();
        if(jobs == null || jobs.size() == 0){
            return id;
        }
        Iterator<IdNamePair> iter = jobs.iterator();
        while (iter.hasNext()){
            IdNamePair idNamePair  = iter.next();
            if(job.equals(idNamePair.getName())){
                id = Integer.parseInt(idNamePair.getId());
                break;
            }
        }
        return id;
    }

	@Override
	public void setStature(String stature) {
        // Two steps: the display name becomes a dictionary id, and that id, as a string, is looked
        // up as a height code; with no match the code passed is "0".
        uploadMyInfoRequest.setHeight(DictionaryCache.getInstance(this).getHeightFromCode("" + convertStature2Id(stature)));
		upLoadUserInfoBySteps();
	}

    /**
     * Same lookup as convertJob2Id over the heights dictionary, 0 when nothing matches.
     */
    private int convertStature2Id(String stature){
        int id = 0;
        ArrayList<IdNamePair> statures = DictionaryCache.getInstance(this).getHeights();
        if(statures == null || statures.size() == 0){
            return id;
        }
        Iterator<IdNamePair> iter = statures.iterator();
        while (iter.hasNext()){
            IdNamePair idNamePair  = iter.next();
            if(stature.equals(idNamePair.getName())){
                id = Integer.parseInt(idNamePair.getId());
                break;
            }
        }
        return id;
    }



	@Override
	public void setIncome(String income) {
        uploadMyInfoRequest.setIncome(convertIncome2Id(income));
		upLoadUserInfoBySteps();
	}

    /**
     * Same lookup over the income dictionary; 0 means no match or no dictionary.
     */
    private int convertIncome2Id(String income){
        int id = 0;
        ArrayList<IdNamePair> incomes = DictionaryCache.getInstance(this).getIncomes();
        if(incomes == null || incomes.size() == 0){
            return id;
        }
        Iterator<IdNamePair> iter = incomes.iterator();
        while (iter.hasNext()){
            IdNamePair idNamePair  = iter.next();
            if(income.equals(idNamePair.getName())){
                id = Integer.parseInt(idNamePair.getId());
                break;
            }
        }
        return id;
    }

	@Override
	public void setHobby(String hobby) {
        uploadMyInfoRequest.setListHobby(convertHobby2Id(hobby));
		upLoadUserInfoBySteps();
	}

    /**
     * Returns null when the interests dictionary is null or empty, otherwise a list with the first
     * matching id or no id at all; for example a name with no entry gives an empty list, not null.
     */
    private ArrayList<Integer> convertHobby2Id(String hobby){
        ArrayList<Integer> ids = null;
        ArrayList<IdNamePair> hobbys = DictionaryCache.getInstance(this).getInterests();
        if(hobbys == null || hobbys.size() == 0){
            return ids;
        }
        ids = new ArrayList<Integer>();
        Iterator<IdNamePair> iter = hobbys.iterator();
        while (iter.hasNext()){
            IdNamePair idNamePair  = iter.next();
            if(hobby.equals(idNamePair.getName())){
                int id = Integer.parseInt(idNamePair.getId());
                ids.add(id);
                break;
            }
        }
        return ids;
    }

	@Override
	public void setCharacter(String character) {
        uploadMyInfoRequest.setListDisposition(converCharacter2Id(character));
		upLoadUserInfoBySteps();
	}

    /**
     * Same pattern over the personality dictionary: null without a dictionary, else a list of zero
     * or one ids.
     */
    private ArrayList<Integer> converCharacter2Id(String character){
        ArrayList<Integer> ids = null;
        ArrayList<IdNamePair> characters = DictionaryCache.getInstance(this).getPersonalities();
        if(characters == null || characters.size() == 0){
            return ids;
        }
        ids = new ArrayList<Integer>();
        Iterator<IdNamePair> iter = characters.iterator();
        while (iter.hasNext()){
            IdNamePair idNamePair  = iter.next();
            if(character.equals(idNamePair.getName())){
                int id = Integer.parseInt(idNamePair.getId());
                ids.add(id);
                break;
            }
        }
        return ids;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves a guest to the say-hello step (a logged-in user uploads and finishes through
		// replaceFragment); once that step is showing, back uploads and finishes.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!isShowAsk4Info){
				replaceFragment(LayoutIds.ask_4_info_content_sayhello);
			}else{
				upLoadUserInfo();
				finish();
			}
		}
		return false;
	}
	
	/**
	 * Only stores the type on the current user's CareAbout, creating one if needed; nothing is put
	 * on the request and no upload check runs. getCurrentUser() must not be null here.
	 */
	@Override
	public void setLikeType(int type) {
        CareAbout careAbout = AAHLApplication.getInstance().getCurrentUser().getCareAbout();
        if(careAbout == null){
            careAbout = new CareAbout();
        }
        careAbout.setType(type);
        AAHLApplication.getInstance().getCurrentUser().setCareAbout(careAbout);

	}

	@Override
	public void setOption(int options) {
        CareAbout careAbout = AAHLApplication.getInstance().getCurrentUser().getCareAbout();
        if(careAbout == null){
            careAbout = new CareAbout();
        }
        careAbout.setOptions(options);
        uploadMyInfoRequest.setCareAbout(careAbout);
		upLoadUserInfoBySteps();
	}
}
