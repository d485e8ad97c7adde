/*
 * Pairs the challenge-list presenter, which loads or clears data, with the view that receives the
 * challenge list and a count and supplies a Context.
 */
package com.fenvatia.scaleen.ui.rope.exercise.challenge;

import android.content.Context;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeModel;

import java.util.List;

public class RopeChallengeContract {

  public interface ChallengePresenter extends Presenter {

    void getData();

    void clear();
  }

  public interface ChallengeView extends PresenterHost {

    void showChallengeList(List<RopeChallengeModel> challenges);

    void showChallengeNum(int size);

    Context getConText();
  }

}
