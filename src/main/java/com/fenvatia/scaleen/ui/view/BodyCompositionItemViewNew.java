/*
 * Shows one body-composition row: an icon, a name, a value and a status label on a colored block.
 * The constructor reads the icon drawable from the styleable. onFinishInflate inflates the card
 * layout into this view and looks up its children, so bindData works only after inflation.
 * bindData fills the texts, then decides whether the status block is shown and whether it turns
 * yellow.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public class BodyCompositionItemViewNew extends RelativeLayout
{

  private View itemView;

  private ImageView iconImage;

  private TextView nameText;

  private TextView valueText;

  private TextView statusText;

  private Drawable background;

  private HotgroupCardColorBlockLayout statusBackground;
  
  private Context context;

  public BodyCompositionItemViewNew(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    
    this.context = context;
    // Index 0 is the first attribute declared in the styleable. The drawable is kept for bindData,
    // and the TypedArray is recycled right away.
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BodyCompositionItemViewNew);
    background = ta.getDrawable(0);
    ta.recycle();
  }

  private void findViews()
  {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflating with this as the root attaches the card layout as children. itemView is therefore
    // this view, and the lookups search the inflated children.
    itemView = inflater.inflate(R.layout.message_flow_body_composition_item_layout_card, this);
    iconImage = (ImageView) itemView.findViewById(R.id.item_image);
    nameText = (TextView) itemView.findViewById(R.id.name_text);
    valueText = (TextView) itemView.findViewById(R.id.value_text);
    statusText = (TextView) itemView.findViewById(R.id.item_status);
    statusBackground = (HotgroupCardColorBlockLayout) itemView.findViewById(R.id.item_status_bg);
  }
  
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    
    findViews();
  }



  public void bindData(String name, String value, String status,boolean normal)
  {
    nameText.setText(name);
    
    // Only the exact strings "0.0%" or "0" count as no measurement: both texts become dashes and
    // the status block is hidden. Any other string, such as "0.00%", is shown as given.
    if (value.equals("0.0%") || value.equals("0"))
    {
      valueText.setText("- -");
      statusText.setText("- -");
      statusBackground.setVisibility(View.GONE);
    }
    else
    {
      valueText.setText(value);
      statusText.setText(status);
      // Some device types hide the status block
      if (CommonUtils.getLanguageIndex() == 2 || CommonUtils.getLanguageIndex() == 6 || CommonUtils.getLanguageIndex() == 11)
      {
        statusBackground.setVisibility(View.GONE);
      }
      else
      {
        statusBackground.setVisibility(View.VISIBLE);
      }
    }
    // The icon is applied as the background, not the image, and is reapplied on every bind.
    iconImage.setBackgroundDrawable(background);
    
    // Only an abnormal value recolors the block. A normal bind does not reset the color, so the
    // block keeps whatever color it had before.
    if (!normal)
    {
      statusBackground.setBlockColor(context.getResources().getColor(R.color.vis_yellow));
    }
  }
}
