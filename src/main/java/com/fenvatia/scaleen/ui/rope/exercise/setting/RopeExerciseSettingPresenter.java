/*
 * Holds only the contract view given at construction; clear has no state to release.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

public class RopeExerciseSettingPresenter implements RopeDialogContract.Presenter{

    private RopeDialogContract.ContextView view;

    public RopeExerciseSettingPresenter(RopeDialogContract.ContextView view) {
        this.view = view;
    }

    @Override
    public void clear() {

    }
}
