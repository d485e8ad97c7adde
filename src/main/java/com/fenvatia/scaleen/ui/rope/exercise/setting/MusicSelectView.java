/*
 * Contract for a presenter-hosting view that supplies a click listener and the current music name,
 * and accepts a RecyclerView adapter to display.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scale.ui.base.PresenterHost;

/**
 * @Title: MusicSelectView
 * @Package: com.fenvatia.scaleen.ui.rope.exercise.setting
 */
public interface MusicSelectView extends PresenterHost {

    View.OnClickListener getViewEvent();

    String getMusicName();

    void onRecycleAdapter(RecyclerView.Adapter adapter);

}
