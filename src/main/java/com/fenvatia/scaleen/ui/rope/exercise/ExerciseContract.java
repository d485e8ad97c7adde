/*
 * Lets the rope-exercise screen and its presenter talk: the presenter pushes elapsed time, jump
 * count and energy to the view and asks it to open the result or home screen, while the screen
 * forwards init, end and lifecycle calls.
 */
package com.fenvatia.scaleen.ui.rope.exercise;

import android.content.Context;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeModel;
import com.fenvatia.scaleen.ui.rope.bean.RopeUploadBean;

public class ExerciseContract {
    public interface ExerciseView extends PresenterHost {
        void refreshTime(String timeText);

        void refreshShowData(int userTime, int mainData, int userEnergy);

        Context getContext();

        void setEndButtonEable(boolean isOnInterface);

        /**
         * @param exerciseMode 运动类型
         */
        void toEndActvity(RopeUploadBean bean, int exerciseMode);

        void toHomeActvity();
    }

    public interface ExercisePresenter extends Presenter {

        RopeChallengeModel getChallengeModel();

        void endExercise();

        /**
         * Starts the session, so it must come before endExercise.
         */
        void init(int type, RopeChallengeModel challenge);

        void clear();

        void onResume();

        void onStop();
    }
}
