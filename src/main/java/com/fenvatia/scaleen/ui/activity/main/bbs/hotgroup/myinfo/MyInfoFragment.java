/*
 * Hosts the signed-in user's card page: puts a MyCardFragment for the login id into the content
 * container of fragment_myinfo.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;

/** The signed-in user's own page: their card page (MyCardFragment) for their own id. */
public class MyInfoFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_myinfo, container, false);
        // After a rebuild the child fragment manager restores the earlier child, so a new one is
        // added only when the container is empty; otherwise every rebuild of the view would swap
        // in a new instance.
        if (getChildFragmentManager().findFragmentById(R.id.myinfo_content) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.myinfo_content, MyCardFragment.getInstance(UserInfoManager.getInstance().getLoginUserId()))
                    .commit();
        }
        return root;
    }
}
