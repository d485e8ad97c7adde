/*
 * Collects a new user's nickname, sex, age and height during registration, then posts them as a
 * UserSaveEvent. The presenter is created in onCreate, attached to the event bus in onCreateView
 * once views are bound, and cleared in onDestroy. While attached, it feeds bus events into
 * showUserInfo and onItemClick. Sex, age and height changes are also written to RegisterPrefs.
 * Each change ends in updateSubmitState, which decides canSubmit and the next button's color;
 * per-keystroke nickname edits do not, and are rechecked on focus loss or keyboard hide.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scale.ui.base.BaseFragment;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.RegisterPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputClickLayout;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputListener;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.dialog.UserInfoPopupAge;
import com.fenvatia.scaleen.ui.dialog.UserInfoPopupHeight;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class RegUserFragment extends BaseFragment implements RegUserContract.RegUserViewContract {
    @BindView(R.id.sex_radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.reg_nickname_layout)
    RegInputLayout nicknameLayout;
    @BindView(R.id.reg_age_layout)
    RegInputClickLayout agelayout;
    @BindView(R.id.reg_height_layout)
    RegInputClickLayout heightlayout;
    @BindView(R.id.guide_next_btn)
    HotgroupCardColorBlockLayout blockLayout;

    private RegUserPresenter regUserPresenter;

    /**
     * Read by saveHeight to choose heightUnit: true gives 1 (centimetres), false gives 2 (feet and
     * inches).
     */
    private boolean heightInCm;
    /**
     * Written only by enableSubmit and disableSubmit; onClick posts the user only while it is
     * true.
     */
    private boolean canSubmit;
    private String nickname;
    /**
     * 0 means no choice yet; the radio listener sets 1 for male and 2 for female.
     */
    private Short sex = 0;
    private int age;
    private int height;

    /**
     * Stays 0 until a height is saved, which updateSubmitState treats as incomplete; 1 and 2 match
     * the unit codes read in showUserInfo.
     */
    private int heightUnit;
    /**
     * A yyyyMMdd integer built by saveAge; it stays null until an age is set.
     */
    private Integer birthday;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        // The presenter must exist before onCreateView calls attach on it.
        setPresenter(regUserPresenter = new RegUserPresenter(this));

        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.reg_user_fragment, container, false);

        // Fills the @BindView fields, so it must run before setupViews touches them.
        bindViews(rootView);

        setupViews();

        // Registers on the bus only after the views exist, so showUserInfo calls find bound
        // layouts.
        regUserPresenter.attach();

        Timber.d("tubage:RegUserFragmentNew oncreateView!");


        return rootView;
    }

    private void setupViews() {
        // Indexed 0 for the nickname, 1 for age and 2 for height, so the array needs at least
        // three entries.
        String hintstr[] = getResources().getStringArray(R.array.guide_user_hint);

        // Typing alone never re-evaluates submit state, so hiding the keyboard is one of the
        // points where it is rechecked.
        KeyboardUtil.with(getActivity()).addListener(new KeyboardUtil.KeyboardListener() {
            @Override
            public void onKeyboardShow() {
                Timber.d("tubage1:onKeyboardShow");
            }

            @Override
            public void onKeyboardHide() {
                updateSubmitState();
            }
        });

        //-------name-----
        nicknameLayout.setHint(hintstr[0]);
        // afterTextChanged only tracks the text; the submit check runs on focus loss or keyboard
        // hide.
        nicknameLayout.bindListener(0, new RegInputListener() {
            String lastText = "";

            @Override
            public void afterTextChanged(int viewId, Editable editable) {
                lastText = editable.toString();
                nickname = lastText;
            }

            @Override
            public void onFocusGained(int viewId) {
                nicknameLayout.setErrorEnabled(false);
            }

            @Override
            public void onFocusLost(int viewId, String content) {
                Timber.d("tubage:nicknameLayout onFocusChange:");
                nickname = content.toString();

                updateSubmitState();
            }
        });
        //-----age.height--
        agelayout.setEditTextHint(hintstr[1]);
        // These ids are the same ones onItemClick switches on to open the age or height picker.
        agelayout.setEventBusClickId(R.id.reg_age_layout);
        heightlayout.setEditTextHint(hintstr[2]);
        heightlayout.setEventBusClickId(R.id.reg_height_layout);

        //------radio-------
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, such as the -1 reported when the group is cleared, leaves sex
                // unchanged but still saves it and rechecks submit state.
                switch (checkedId) {
                    case R.id.sexfemale:
                        sex = 2;
                        break;
                    case R.id.sexmale:
                        sex = 1;
                        break;
                }

                //set it to shared
                RegisterPrefs.setSex(getActivity(), sex.shortValue());
                updateSubmitState();
            }
        });

    }

    @Override
    public void showUserInfo(UserBase userBase) {
        if (userBase == null) {
            return;
        }
        // The nickname is filled only when CommonUtils accepts it; otherwise the typed value
        // stays.
        if (nicknameLayout != null && CommonUtils.isValid(userBase.getNickName())) {
            nicknameLayout.getEditText().setText(userBase.getNickName());
        }


        // ---------------------age----------------------------------
        if (agelayout != null && userBase.getAge() > 0) {
            age = userBase.getAge();

            saveAge();
        }
        // ---------------------height----------------------------------
        if (heightlayout != null && userBase.getHeight() > 0) {
            // The stored height is in centimetres with unit 1 or 2; for unit 2 the feet and inches
            // are only for display, and any other unit leaves height unset.
            if (userBase.getHeightUnit() == 1) {
                setHeightCm(userBase.getHeight());
            } else if (userBase.getHeightUnit() == 2) {
                int[] heightParams = AppDeviceUtils.cmToFeetInches(userBase.getHeight());
                setHeightFtIn(userBase.getHeight(), heightParams[0], heightParams[1]);
            }
        }
        // ---------------------sex----------------------------------
        if (radioGroup != null && userBase.getSex() > 0) {
            // Any sex other than 1 selects female; RadioGroup.check fires the change listener,
            // which sets the sex field and saves it.
            int resId = userBase.getSex() == 1 ? R.id.sexmale : R.id.sexfemale;
            radioGroup.check(resId);
        }
    }


    @Override
    public void onDestroy() {
        Timber.d("tubage:RegUserFragment onDestroy");
        super.onDestroy();
        // Unregisters the presenter from the bus; clear checks registration first, so it does
        // nothing if attach never ran.
        regUserPresenter.clear();

    }

    @OnClick(R.id.guide_next_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_next_btn:
                // The entered values are written onto the object getCurrentUser returns, with the
                // nickname going to the real-name field, before the save event is posted.
                if (canSubmit) {
                    UserBase user = UserInfoManager.getInstance().getCurrentUser();
                    user.setRealName(nickname);
                    user.setAge(age);
                    user.setSex(sex);
                    user.setHeight(height);
                    user.setHeightUnit(heightUnit);
                    user.setBirthday(birthday);
                    EventBus.getDefault().post(new EventBusMessages.UserSaveEvent(true, user));
                } else {
                    Timber.e("tubage:cangoto reg!");
                }
                break;
        }
    }

    @Override
    public void onItemClick(int clickId) {
        switch (clickId) {
            case R.id.reg_age_layout:
                Timber.d("tubage:agelayout onclick!");
                AppDeviceUtils.hideKeyboard(getActivity());
                UserInfoPopupAge ageSelectDialog = new UserInfoPopupAge();
                // With no age chosen yet, the picker opens at 20.
                ageSelectDialog.setAge(age <= 0 ? 20 : age);
                ageSelectDialog.setOnAgeSelectedListener(new UserInfoPopupAge.AgeSelectListener() {
                    @Override
                    public void onAgeSelected(int age) {
                        // The outer class is named because the parameter shadows the field.
                        RegUserFragment.this.age = age;
                        saveAge();
                    }
                });

                // If the activity is finishing, the dialog is built but never shown.
                if (getActivity().isFinishing()) {
                    return;
                }
                ageSelectDialog.show(getFragmentManager(), "userInfoPopupAge");
                break;

            case R.id.reg_height_layout:
                // Language index 2 opens the picker in feet and inches; every other index uses
                // centimetres, whatever unit was chosen before.
                if (CommonUtils.getLanguageIndex() == 2) {
                    heightInCm = false;
                } else {
                    heightInCm = true;
                }

                AppDeviceUtils.hideKeyboard(getActivity());
                UserInfoPopupHeight userInfoPopupHeight = new UserInfoPopupHeight();
                // height is always kept in centimetres, so with no height yet the picker starts at
                // 170 cm in either unit.
                userInfoPopupHeight.setInitialValue(height <= 0 ? 170 : height, heightInCm);
                userInfoPopupHeight.setOnHeightSelectedListener(new UserInfoPopupHeight.HeightSelectListener() {
                    @Override
                    public void onHeightFtInSelected(int cm, int ft, int in) {
                        setHeightFtIn(cm, ft, in);
                    }

                    @Override
                    public void onHeightCmSelected(int cm) {
                        setHeightCm(cm);
                    }
                });

                if (getActivity().isFinishing()) {
                    return;
                }
                userInfoPopupHeight.show(getFragmentManager(), "userInfoPopupHeight");

                break;

        }

    }


    /**
     * All five values must be set; birthday is not checked because saveAge sets it together with
     * age.
     */
    private void updateSubmitState() {
        if (CommonUtils.isValid(nickname)
                && age > 0
                && height > 0
                && heightUnit > 0
                && sex > 0
                ) {
            enableSubmit();
        } else {
            disableSubmit();
        }
    }

    /**
     * The color only signals state; onClick decides by canSubmit.
     */
    private void enableSubmit() {
        canSubmit = true;
        blockLayout.setBlockColor(getResources().getColor(R.color.guid_normal_bg));
    }


    /**
     * The flag must be set before saveHeight reads it; for example, 170 gives heightUnit 1, height
     * 170, and the text 170 followed by the centimetre suffix.
     */
    private void setHeightCm(int height) {
        heightInCm = true;
        saveHeight(height);
        heightlayout.setEditTexttextNoFocus(height + getString(R.string.guideBodyCm));
        updateSubmitState();

    }

    /**
     * height is in centimetres; ft and in only build the label, so 5 and 7 show as 5' 7'' plus the
     * feet suffix.
     */
    private void setHeightFtIn(int height, int ft, int in) {
        heightInCm = false;
        saveHeight(height);
        heightlayout.setEditTexttextNoFocus(ft + "' " + in + "'' " + getString(R.string.guideBodyFt));
        updateSubmitState();
    }

    /**
     * heightUnit comes from heightInCm at call time, so callers must set that flag first.
     */
    public void saveHeight(int height) {
        heightUnit = heightInCm ? 1 : 2;
        this.height = height;
        RegisterPrefs.setHeight(getActivity(), height);
    }

    private void saveAge() {
        // Because + evaluates left to right, the year number minus age is computed before "0101"
        // is appended; age 30 gives the year number less 30 followed by 0101.
        agelayout.setEditTexttextNoFocus(age + "");
        // birthday is January 1st of (current year - age), as yyyyMMdd
        birthday = Integer.valueOf(DateUtils2.formatToInt(new Date(), EnumDateFormatter.DATE_YEAR_NUM) - age + "0101");
        RegisterPrefs.setBirthday(getActivity(), birthday);

        // Both age and the derived birthday are persisted before the submit check.
        RegisterPrefs.setAge(getActivity(), age);
        updateSubmitState();
    }

    /**
     * Greys out the next button; taps still reach onClick but only log.
     */
    private void disableSubmit() {
        canSubmit = false;
        blockLayout.setBlockColor(getResources().getColor(R.color.app_text_black_20));
    }

}
