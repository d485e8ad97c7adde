/*
 * Connects the twelve row fields of a BodyCompositionListLayout to the BodyCompositionItemViewNew
 * views with matching ids, and disconnects them again. The constructor looks up each id under
 * source and stores the row on target. unbind nulls all twelve fields and can run only once. After
 * unbind, updateItems returns early because its first-row check sees null.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class BodyCompositionListLayout_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a repeated unbind is detected by this field.
     */
    private BodyCompositionListLayout target;

    @UiThread
    public BodyCompositionListLayout_ViewBinding(BodyCompositionListLayout target) {
        // Uses the layout itself as the root, which works because the layout inflates its rows
        // into itself.
        this(target, target);
    }

    @UiThread
    public BodyCompositionListLayout_ViewBinding(BodyCompositionListLayout target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or is not a BodyCompositionItemViewNew, so the
        // list layout must declare all twelve ids with that class. Each row has already run its
        // own constructor and bound its own children by the time it is found here.
        target.mItemBmi = Utils.findRequiredViewAsType(source, R.id.body_composition_bmi, "field 'mItemBmi'", BodyCompositionItemViewNew.class);
        target.mItemFat = Utils.findRequiredViewAsType(source, R.id.body_composition_fat, "field 'mItemFat'", BodyCompositionItemViewNew.class);
        target.mItemMuscle = Utils.findRequiredViewAsType(source, R.id.body_composition_muscle, "field 'mItemMuscle'", BodyCompositionItemViewNew.class);
        target.mItemWater = Utils.findRequiredViewAsType(source, R.id.body_composition_water, "field 'mItemWater'", BodyCompositionItemViewNew.class);
        target.mItemProtein = Utils.findRequiredViewAsType(source, R.id.body_composition_protein, "field 'mItemProtein'", BodyCompositionItemViewNew.class);
        target.mItemVisfat = Utils.findRequiredViewAsType(source, R.id.body_composition_visceral_fat, "field 'mItemVisfat'", BodyCompositionItemViewNew.class);
        target.mItemBone = Utils.findRequiredViewAsType(source, R.id.body_composition_bone, "field 'mItemBone'", BodyCompositionItemViewNew.class);
        target.mItemBmr = Utils.findRequiredViewAsType(source, R.id.body_composition_bmr, "field 'mItemBmr'", BodyCompositionItemViewNew.class);
        target.mItemBodyAge = Utils.findRequiredViewAsType(source, R.id.body_composition_soma_age, "field 'mItemBodyAge'", BodyCompositionItemViewNew.class);
        target.mItemFatMass = Utils.findRequiredViewAsType(source, R.id.body_composition_fat_mass, "field 'mItemFatMass'", BodyCompositionItemViewNew.class);
        target.mItemFatIndex = Utils.findRequiredViewAsType(source, R.id.body_composition_fat_index, "field 'mItemFatIndex'", BodyCompositionItemViewNew.class);
        target.mItemLessFat = Utils.findRequiredViewAsType(source, R.id.body_composition_less_fat, "field 'mItemLessFat'", BodyCompositionItemViewNew.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BodyCompositionListLayout target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked cleared before the fields are nulled, so the guard above trips on
        // any later call.
        this.target = null;

        // resetItems has no null check, so it must not be called after these fields are cleared.
        target.mItemBmi = null;
        target.mItemFat = null;
        target.mItemMuscle = null;
        target.mItemWater = null;
        target.mItemProtein = null;
        target.mItemVisfat = null;
        target.mItemBone = null;
        target.mItemBmr = null;
        target.mItemBodyAge = null;
        target.mItemFatMass = null;
        target.mItemFatIndex = null;
        target.mItemLessFat = null;
    }
}
