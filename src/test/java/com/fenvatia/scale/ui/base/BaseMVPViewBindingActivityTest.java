/*
 * Builds a minimal screen on BaseMVPViewBindingActivity. It checks that setup inflates the binding
 * class given as the second type argument, makes that binding's root the content view, and leaves
 * the screen on top of ActivityStack.
 */
package com.fenvatia.scale.ui.base;

import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import com.fenvatia.scale.lib.util.databinding.YmdialogYesornoBinding;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A screen built on the view-binding base gets the binding named by its type argument as content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseMVPViewBindingActivityTest {

    /**
     * createPresenter returns null, so only binding inflation and content setup run here, with no
     * presenter involved.
     */
    public static class YesNoActivity extends BaseMVPViewBindingActivity<Presenter, YmdialogYesornoBinding> {
        @Override
        public Presenter createPresenter() {
            return null;
        }
    }

    @Test
    public void inflatesTheBindingOfItsTypeArgumentAndBindsItsViews() {
        YesNoActivity activity = Robolectric.buildActivity(YesNoActivity.class).setup().get();

        YmdialogYesornoBinding binding = activity.getBinding();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The binding's root must be the first child of android.R.id.content, which shows the
        // inflated binding is what is displayed.
        assertSame(binding.getRoot(), content.getChildAt(0));
        // The binding's fields and findViewById must give the same instances, so the views are
        // bound from the same inflation.
        assertSame(binding.txtDlgTitle, activity.findViewById(R.id.txtDlgTitle));
        assertSame(binding.txtDlgBtnYes, activity.findViewById(R.id.txtDlgBtnYes));
        // Setting the screen up is enough to put it on top of the app-wide ActivityStack.
        assertSame(activity, ActivityStack.getInstance().getTopActivity());
    }
}
