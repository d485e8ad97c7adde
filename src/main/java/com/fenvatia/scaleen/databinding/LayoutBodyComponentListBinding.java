/*
 * Holds direct references to the fourteen views of a body composition list layout, so callers read
 * fields instead of looking views up by id. Either inflate overload builds the view tree from the
 * layout resource and passes its root to bind. bind finds each required view under the root in
 * field order, and only then calls the private constructor. A binding is therefore never partly
 * filled: one absent view makes bind throw before any instance exists.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.BodyCompositionItemViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutBodyComponentListBinding implements ViewBinding {
   /**
    * Root of the tree that bind received, exposed through getRoot; bind casts the incoming view to
    * this type.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * The twelve item views below are all required by bind, so none of these fields is ever null on
    * a returned binding.
    */
   @NonNull
   public final BodyCompositionItemViewNew bodyCompositionBmi;

   @NonNull
   public final BodyCompositionItemViewNew bodyCompositionBmr;

   @NonNull
   public final BodyCompositionItemViewNew bodyCompositionBone;

   @NonNull
   public final BodyCompositionItemViewNew bodyCompositionFat;

   @NonNull
   public final BodyCompositionItemViewNew bodyCompositionFatIndex;

   @NonNull
   public final BodyCompositionItemViewNew bodyCompositionFatMass;

   @NonNull
   public final BodyCompositionItemViewNew bodyCompositionLessFat;

   @NonNull
   public final BodyCompositionItemViewNew bodyCompositionMuscle;

   @NonNull
   public final BodyCompositionItemViewNew bodyCompositionProtein;

   @NonNull
   public final BodyCompositionItemViewNew bodyCompositionSomaAge;

   @NonNull
   public final BodyCompositionItemViewNew bodyCompositionVisceralFat;

   @NonNull
   public final BodyCompositionItemViewNew bodyCompositionWater;

   /**
    * Bottom text and its enclosing layout are required like the item views; bind throws if either
    * is absent.
    */
   @NonNull
   public final TextView messageFlowBodyCompositionBottomContent;

   @NonNull
   public final LinearLayout messageFlowBodyCompositionBottomLayout;

   /**
    * Private, so instances come only from bind after every lookup has succeeded; it only stores
    * its arguments.
    */
   private LayoutBodyComponentListBinding(@NonNull LinearLayout rootView,
       @NonNull BodyCompositionItemViewNew bodyCompositionBmi,
       @NonNull BodyCompositionItemViewNew bodyCompositionBmr,
       @NonNull BodyCompositionItemViewNew bodyCompositionBone,
       @NonNull BodyCompositionItemViewNew bodyCompositionFat,
       @NonNull BodyCompositionItemViewNew bodyCompositionFatIndex,
       @NonNull BodyCompositionItemViewNew bodyCompositionFatMass,
       @NonNull BodyCompositionItemViewNew bodyCompositionLessFat,
       @NonNull BodyCompositionItemViewNew bodyCompositionMuscle,
       @NonNull BodyCompositionItemViewNew bodyCompositionProtein,
       @NonNull BodyCompositionItemViewNew bodyCompositionSomaAge,
       @NonNull BodyCompositionItemViewNew bodyCompositionVisceralFat,
       @NonNull BodyCompositionItemViewNew bodyCompositionWater,
       @NonNull TextView messageFlowBodyCompositionBottomContent,
       @NonNull LinearLayout messageFlowBodyCompositionBottomLayout) {
     this.rootView = rootView;
     this.bodyCompositionBmi = bodyCompositionBmi;
     this.bodyCompositionBmr = bodyCompositionBmr;
     this.bodyCompositionBone = bodyCompositionBone;
     this.bodyCompositionFat = bodyCompositionFat;
     this.bodyCompositionFatIndex = bodyCompositionFatIndex;
     this.bodyCompositionFatMass = bodyCompositionFatMass;
     this.bodyCompositionLessFat = bodyCompositionLessFat;
     this.bodyCompositionMuscle = bodyCompositionMuscle;
     this.bodyCompositionProtein = bodyCompositionProtein;
     this.bodyCompositionSomaAge = bodyCompositionSomaAge;
     this.bodyCompositionVisceralFat = bodyCompositionVisceralFat;
     this.bodyCompositionWater = bodyCompositionWater;
     this.messageFlowBodyCompositionBottomContent = messageFlowBodyCompositionBottomContent;
     this.messageFlowBodyCompositionBottomLayout = messageFlowBodyCompositionBottomLayout;
  }

  /**
   * Returns the same object that was passed to bind, which is what callers add to a hierarchy or
   * display.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
     return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params suited to a
   * parent.
   */
  @NonNull
  public static LayoutBodyComponentListBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params suited to that parent from the root's
   * layout attributes, even though it does not attach.
   */
  @NonNull
  public static LayoutBodyComponentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false because with true the inflater returns the parent instead of the
     // layout's own root, and bind needs that root.
     View root = inflater.inflate(R.layout.layout_body_component_list, parent, false);
     // With attachToParent true the root is added as the parent's last child, so parent must be
     // non-null in that case.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere. Lookups run in field order, so the exception names the
   * earliest missing id: with bmi found and bmr absent, id holds body_composition_bmr at the
   * break, and the later lookups never run.
   */
  @NonNull
  public static LayoutBodyComponentListBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first view that is missing.
     int id;
     missingId: {
       id = R.id.body_composition_bmi;
       // The result is assigned to the declared type without an explicit cast, so a view with this
       // id but another class fails with ClassCastException instead of the missing view error.
       BodyCompositionItemViewNew bodyCompositionBmi = ViewBindings.findChildViewById(rootView, id);
       if (bodyCompositionBmi == null) {
         break missingId;
       }

       id = R.id.body_composition_bmr;
       BodyCompositionItemViewNew bodyCompositionBmr = ViewBindings.findChildViewById(rootView, id);
       if (bodyCompositionBmr == null) {
         break missingId;
       }

       id = R.id.body_composition_bone;
       BodyCompositionItemViewNew bodyCompositionBone = ViewBindings.findChildViewById(rootView, id);
       if (bodyCompositionBone == null) {
         break missingId;
       }

       id = R.id.body_composition_fat;
       BodyCompositionItemViewNew bodyCompositionFat = ViewBindings.findChildViewById(rootView, id);
       if (bodyCompositionFat == null) {
         break missingId;
       }

       id = R.id.body_composition_fat_index;
       BodyCompositionItemViewNew bodyCompositionFatIndex = ViewBindings.findChildViewById(rootView, id);
       if (bodyCompositionFatIndex == null) {
         break missingId;
       }

       id = R.id.body_composition_fat_mass;
       BodyCompositionItemViewNew bodyCompositionFatMass = ViewBindings.findChildViewById(rootView, id);
       if (bodyCompositionFatMass == null) {
         break missingId;
       }

       id = R.id.body_composition_less_fat;
       BodyCompositionItemViewNew bodyCompositionLessFat = ViewBindings.findChildViewById(rootView, id);
       if (bodyCompositionLessFat == null) {
         break missingId;
       }

       id = R.id.body_composition_muscle;
       BodyCompositionItemViewNew bodyCompositionMuscle = ViewBindings.findChildViewById(rootView, id);
       if (bodyCompositionMuscle == null) {
         break missingId;
       }

       id = R.id.body_composition_protein;
       BodyCompositionItemViewNew bodyCompositionProtein = ViewBindings.findChildViewById(rootView, id);
       if (bodyCompositionProtein == null) {
         break missingId;
       }

       id = R.id.body_composition_soma_age;
       BodyCompositionItemViewNew bodyCompositionSomaAge = ViewBindings.findChildViewById(rootView, id);
       if (bodyCompositionSomaAge == null) {
         break missingId;
       }

       id = R.id.body_composition_visceral_fat;
       BodyCompositionItemViewNew bodyCompositionVisceralFat = ViewBindings.findChildViewById(rootView, id);
       if (bodyCompositionVisceralFat == null) {
         break missingId;
       }

       id = R.id.body_composition_water;
       BodyCompositionItemViewNew bodyCompositionWater = ViewBindings.findChildViewById(rootView, id);
       if (bodyCompositionWater == null) {
         break missingId;
       }

       // The two bottom views are checked last, so a tree missing both an item view and a bottom
       // view reports the item view.
       id = R.id.message_flow_body_composition_bottom_content;
       TextView messageFlowBodyCompositionBottomContent = ViewBindings.findChildViewById(rootView, id);
       if (messageFlowBodyCompositionBottomContent == null) {
         break missingId;
       }

       id = R.id.message_flow_body_composition_bottom_layout;
       LinearLayout messageFlowBodyCompositionBottomLayout = ViewBindings.findChildViewById(rootView, id);
       if (messageFlowBodyCompositionBottomLayout == null) {
         break missingId;
       }

       // Reached only when all fourteen lookups returned views; the cast requires a LinearLayout
       // root and throws ClassCastException for any other root type.
       return new LayoutBodyComponentListBinding((LinearLayout) rootView, bodyCompositionBmi,
           bodyCompositionBmr, bodyCompositionBone, bodyCompositionFat, bodyCompositionFatIndex,
           bodyCompositionFatMass, bodyCompositionLessFat, bodyCompositionMuscle,
           bodyCompositionProtein, bodyCompositionSomaAge, bodyCompositionVisceralFat,
           bodyCompositionWater, messageFlowBodyCompositionBottomContent,
           messageFlowBodyCompositionBottomLayout);
     }
     // getResourceName turns the numeric id into its package:type/entry name for the message; id
     // still holds the value set before the failed lookup.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
