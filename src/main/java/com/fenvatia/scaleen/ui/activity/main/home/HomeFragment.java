/*
 * Hosts the home screen: a tab strip over a pager whose pages come from HomeTabs, backed by a
 * presenter that may show an ad or guide afterwards. Views are built on the first onCreateView and
 * reused after that. initViews creates the presenter first and starts it last, after the pager
 * exists, so the later showAd or showNews callbacks have a live screen. Page changes update the
 * tabs and post a tab-selected event. onDestroy hands off to the presenter so it can unregister.
 */
package com.fenvatia.scaleen.ui.activity.main.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.base.BaseFragment;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.ui.activity.main.measure.view.HomeTabLayout;
import com.fenvatia.scaleen.ui.rope.home.RopeHomeFragment;

import java.util.ArrayList;
import java.util.List;

import com.fenvatia.utils.log.LogManager;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {


    HomeTabLayout tabLayout;
    ViewPager viewPager;

    private MainNewsPopup newsPopup;
    List<Fragment> fragments;
    private HomeFragmentAdapter adapter;
    private AdPopup popup;


    private void initViews() {

        setPresenter(new HomePresenter(this));
        SystemBarUtils.setTranslucentStatus(getActivity());
        SystemBarUtils.setSystemUiFlags(getActivity(), true);

        List<HomeTabs.HomeTab> tabs = HomeTabs.buildTabs(getContext());
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.viewPager);

        fragments = new ArrayList<>();

        // Titles and pages are added in the same order, so tab i and page i belong together.
        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.addTab(tabs.get(i).getTitle());
            fragments.add(tabs.get(i).getFragment());
        }

        adapter = new HomeFragmentAdapter(getChildFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
        // A limit of 2 keeps up to two pages on each side alive. That covers both pages of the
        // two-tab list, so neither page is torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Shows a notice when the rope page is chosen while the stored user id is nonzero;
                // the page change still goes ahead.
                if(fragments.get(position) instanceof RopeHomeFragment && UserInfoManager.getInstance().getStoredUserId() != 0){
                    Toast.makeText(getContext(),getContext().getResources().getString(R.string.child_not_use),Toast.LENGTH_SHORT).show();
                }
                Timber.d("tabdebug:onPageSelected:" + position);

                EventBus.getDefault().post(new EventBusMessages.TabSelectedEvent(position));
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        //启动 presenter，其中会判断是否有广告需要显示
        presenter.start();
    }


    @Override
    public void showAd(Runnable onAdShowRunnable,String imgUrl,String url, int type){
        try {
            popup = new AdPopup(getActivity());
            popup.setImageUrl(imgUrl);
            popup.setTargetUrl(url);
            popup.setDisplayTime(type);
            if (popup != null) {
                if (!popup.isShowing()&&!getActivity().isFinishing()) {
                    LogManager.getInstance().debug("ad", "homefragment showbottom!!!!");
                    popup.showAtGravity(0, 0, Gravity.CENTER);
                    onAdShowRunnable.run();
                }
                LogManager.getInstance().error("ad", "homefragment showbottom errror error!!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //引导页
    @Override
    public void showNews() {
        try {
            newsPopup = new MainNewsPopup(getActivity());

            if (!newsPopup.isShowing() && !getActivity().isFinishing()) {
                LogManager.getInstance().debug("newsWindow", "homefragment newsWindow!!!!");
                newsPopup.showAtGravity(0, 0, Gravity.CENTER);
            }
            LogManager.getInstance().error("newsWindow", "homefragment newsWindow errror error!!!!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogManager.getInstance().debug("HomeDebug", "HomeFragment onCreateView "+ this) ;
        // rootView persists when the fragment's view is recreated, so initViews and the presenter
        // start run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
            initViews();
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        //不保存状态以恢复
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is still null if onCreateView never ran, because initViews is where it is
        // created.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
