/*
 * Shows a card's images as square thumbnails in one of two arrangements: a list of three equal
 * columns, or a grid whose first row holds two larger cells above rows of three. Every data entry
 * point ends in refreshViews. refreshViews caps the image count, computes rowCount, adds or
 * removes child views to match, and binds each child to its card. onMeasure derives both cell
 * sizes from the measured width and the height from rowCount, and onLayout places each child at
 * the 1-based row and column from getCellPosition. Display type and row limit must be set before
 * the data, because refreshViews reads them.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.content.Context;
import androidx.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.bean.weightcard.Card;
import com.fenvatia.scaleen.logic.datareport.DataReporter;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.ClockCardSource;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class ClockImageGridLayout extends RelativeLayout {
    
    public static final int DISPLAY_TYPE_GRID = 0;
    
    public static final int DISPLAY_TYPE_LIST = 1;
    
    /**
     * Row cap for grid mode when limitMaxRow is on.
     */
    private final int limitFour = 4;
    
    /**
     * Used twice: as the row cap for list mode, and as the image cap for grid mode under
     * limitMaxRow.
     */
    private final int limitTwo = 2;
    
    private final int limitTwoAlt = 2;
    
    /**
     * Largest count that still fits in one list row, and the image cap for list mode under
     * limitMaxRow.
     */
    private final int limitThree = 3;
    
    /**
     * Side of a three-column cell, set in onMeasure as (width - 2 * gap) / 3; a width of 300 px
     * with a gap of 6 px gives 96.
     */
    private int itemWidth;
    
    /**
     * Side of a two-column cell, used only for the first grid row; (width - gap) / 2 gives 147 for
     * the same 300 px width.
     */
    private int itemHeight;
    
    private ArrayList<Card> cards;
    
    private OnImageClickListener listener;
    
    @DisplayTypeDef private int displayType = DISPLAY_TYPE_LIST;
    
    private int rowCount;
    
    private int columnCount;
    
    /**
     * Gap in pixels between cells, used both across and down.
     */
    private int gap = AppDeviceUtils.dpToPxWithContext(this.getContext(), 6f);
    
    private boolean limitMaxRow = false;
    
    /**
     * Number of cards actually shown after the limitMaxRow cap; onMeasure reads it to decide
     * whether grid mode has rows below the first.
     */
    private int imageCount = 0;
    /**
     * Offset added to each card's 1-based position, so the card at child index 0 gets startIndex +
     * 1.
     */
    private int startIndex;
    /**
     * First argument of DataReporter.reportCardClick on each click.
     */
    private int reportPosition = 0;
    private boolean reportEnabled = true;
    
    /**
     * Passed to loadImage as its isLegal flag; true selects the postprocessed load.
     */
    private boolean watermarkEnabled = true;
    private String watermarkText= "";
    
    public ClockImageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        
        int childCount = this.getChildCount();
        
        View childView = null;
        
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        
        int[] pos;
        // Each child is placed by its index alone, using the cell sizes from the last onMeasure.
        for (int index = 0; index < childCount; index++) {
            childView = this.getChildAt(index);
            pos = getCellPosition(index);
            
            if (displayType == DISPLAY_TYPE_LIST) {
                
                // List cells are itemWidth squares, so the offset is (k - 1) * (itemWidth + gap);
                // index 4 maps to row 2, column 2, giving left = top = 102 with itemWidth 96 and
                // gap 6.
                left = (pos[1] - 1) * itemWidth + (pos[1] - 1) * gap;
                top = (pos[0] - 1) * itemWidth + (pos[0] - 1) * gap;
                
                right = left + itemWidth;
                bottom = top + itemWidth;
                
            } else {
                
                if (pos[0] == 1) {
                    
                    // The first grid row holds two itemHeight squares side by side.
                    left = (pos[1] - 1) * itemHeight + (pos[1] - 1) * gap;
                    right = left + itemHeight;
                    top = 0;
                    bottom = 0 + itemHeight;
                    
                } else {
                    // rows below the first one start under the taller first row
                    left = (pos[1] - 1) * itemWidth + (pos[1] - 1) * gap;
                    // With itemHeight 147, itemWidth 96 and gap 6, row 2 starts at 0 * 96 + 1 * 6
                    // + 147 = 153.
                    top = (pos[0] - 2) * itemWidth + (pos[0] - 1) * gap + itemHeight;
                    
                    right = left + itemWidth;
                    bottom = top + itemWidth;
                }
            }
            childView.layout(left, top, right, bottom);
        }
        
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so getMeasuredWidth holds the width the parent allows; its
        // height is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int realWidth = getMeasuredWidth();
        
        int realHeight = 0;
        
        itemWidth = (realWidth - 2 * gap) / 3;
        itemHeight = (realWidth - gap) / 2;
        
        if (displayType == DISPLAY_TYPE_LIST) {
            
            // The max guards a rowCount of 0, which would otherwise give -gap.
            realHeight = Math.max(0, rowCount * itemWidth + (rowCount - 1) * gap);
            
        } else {
            
            realHeight = itemHeight;
            
            // One or two grid images occupy only the tall first row; from three images on, each
            // further row adds itemWidth plus a gap.
            if (imageCount > 2) {
                realHeight += (rowCount - 1) * itemWidth + (rowCount - 1) * gap;
            }
        }
        this.setMeasuredDimension(realWidth, realHeight);
    }
    
    /**
     * Read by the next refreshViews, which computes rows for the current type; changing it after
     * data is set keeps the old rowCount until then.
     */
    public void setDisplayType(@DisplayTypeDef int displayType) {
        this.displayType = displayType;
    }
    
    /**
     * Requests no new layout; the next measure and layout pass uses the new gap.
     */
    public void setGAP(int gap) {
        this.gap = gap;
    }
    
    /**
     * Replaces the card list and startIndex, then rebinds every child; reportPosition and
     * reportEnabled keep their earlier values.
     */
    public void setImageSource(ClockCardSource source) {
        cards = (ArrayList<Card>) source.getCards();
        startIndex = source.getStartIndex();
        refreshViews();
    }
    
    public void setImageWidthWatermark(boolean isWatermark){
    	watermarkEnabled = isWatermark;
    }
    
    public void setLimitMaxRow(boolean limitMaxRow) {
        this.limitMaxRow = limitMaxRow;
    }
    
    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }
    
    private void calculateRowsAndColumns(int count) {
        
        if (displayType == DISPLAY_TYPE_GRID) {
            
            if (count > 2) {
                // The first row takes two images and later rows three each, so 5 images (indices 2
                // to 4 in row 2) give 2 rows and 6 images give 3.
                rowCount = count / 3 + 1;
                columnCount = 3;
            } else {
                rowCount = 1;
                columnCount = 2;
            }
            
            if (limitMaxRow && rowCount > limitFour) {
                
                rowCount = limitFour;
            }
            
        } else {
            // Counts from zero to three give one row; larger counts round up, so 7 images give 3
            // rows.
            if (count <= limitThree) {
                rowCount = 1;
                columnCount = 3;
            } else {
                rowCount = count / 3;
                
                if (count % 3 != 0) {
                    rowCount += 1;
                }
                columnCount = 3;
            }
            if (limitMaxRow && rowCount > limitTwo) {
                rowCount = limitTwo;
            }
        }
    }
    
    /**
     * Returns {row, column}, both 1-based.
     */
    private int[] getCellPosition(int index) {
        int row = 0;
        int col = 0;
        
        int[] pos = new int[2];
        
        if (displayType == DISPLAY_TYPE_LIST) {
            
            // For list index 5: n = 6, n % 3 = 0 maps to column 3, and row = 1 + (6 - 3) / 3 = 2.
            if (index > 2) {
                int n = index + 1;
                
                col = n % 3;
                
                col = col == 0 ? 3 : col;
                
                row = 1 + (n - col) / 3;
                
            } else {
                row = 1;
                col = index + 1;
            }
            
        } else {
            
            // Grid indices 0 and 1 fill the first row; from index 2 on, n = index + 1 puts index 2
            // at row 2 column 1, index 4 at row 2 column 3, and index 5 at row 3 column 1.
            if (index > 1) {
                int n = index + 1;
                
                row = 1 + n / 3;
                
                col = n % 3 + 1;
                col = col == 0 ? 3 : col;
            } else {
                row = 1;
                col = index + 1;
            }
            
        }
        
        pos[0] = row;
        pos[1] = col;
        
        return pos;
    }
    
    /**
     * A blank square image view cropped to fill its cell; the bitmap is loaded later in the
     * pre-draw callback.
     */
    private CustomClockImageView createImageView() {
        CustomClockImageView imageView = new CustomClockImageView(getContext());
        imageView.setImageBitmap(null);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
    
    private void refreshViews() {
        
        // With no cards, the existing children and their bindings stay as they are.
        if (cards == null || cards.isEmpty()) {
            return;
        }
        
        int childCount = getChildCount();
        
        imageCount = cards.size();
        
        // With limitMaxRow on, grid mode shows at most two images and list mode at most three, so
        // either stays in a single row.
        if (limitMaxRow) {
            if (displayType == DISPLAY_TYPE_GRID) {
                if (imageCount > limitTwo) {
                    imageCount = limitTwo;
                }
            } else {
                if (imageCount > limitThree) {
                    imageCount = limitThree;
                }
            }
        }
        
        calculateRowsAndColumns(imageCount);
        
        // Children are reused across refreshes; only the difference is added or removed.
        if (imageCount > childCount) {
            int addCount = imageCount - childCount;
            for (int j = 0; j < addCount; j++) {
                CustomClockImageView imageView = createImageView();
                addView(imageView, generateDefaultLayoutParams());
            }
        } else if (imageCount < childCount) {
            
            int removeCount = childCount - imageCount;
            // Removes removeCount children starting at index imageCount - 1, so the child count
            // ends equal to imageCount; 5 children and 3 images remove indices 2 and 3.
            removeViews(childCount - removeCount - 1, removeCount);
        }
        
        int count = getChildCount();
        
        for (int index = 0; index < count; index++) {
            
            final CustomClockImageView imageView = (CustomClockImageView) getChildAt(index);
            final Card card = cards.get(index);

            // A null card stops binding here, so this child and those after it keep their earlier
            // listeners and images.
            if (card == null) {
                return;
            }
            // The position is 1-based and shifted by startIndex; the click report reads it back
            // from the card.
            card.setPosition(startIndex + index + 1);
            final int position = index;
            // A click is reported only when a listener is set and reportEnabled is true.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(v, card);
                        if (reportEnabled) {
                            DataReporter.reportCardClick(reportPosition, card.getPosition(), card.getCardId());
                        }
                    }
                }
            });
            
            // Loading waits for the pre-draw pass so that itemWidth and itemHeight already hold
            // values from onMeasure.
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself at once, so the image loads a single time per
                    // binding instead of on every frame.
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    
                    if (displayType == DISPLAY_TYPE_GRID) {
                        // The first two grid children sit in the large first row and are requested
                        // at itemHeight; all others are requested at itemWidth.
                        if (position <= 1) {
                            imageView.loadImage(card.getCardImgUrl(), watermarkEnabled,
                                    card.getCardDays(), false,
                                    0, itemHeight, card, watermarkText);
                        } else {
                            imageView.loadImage(card.getCardImgUrl(), watermarkEnabled,
                                    card.getCardDays(), false,
                                    0, itemWidth, card, watermarkText);
                        }
                    } else {
                        imageView.loadImage(card.getCardImgUrl(), watermarkEnabled,
                                card.getCardDays(), false, 0,
                                itemWidth, card, watermarkText);
                    }
                    
                    return true;
                }
            });
            
        }
        
    }
    
    /**
     * Needs a card list already set; inserting at index 0 shifts every card by one position, and
     * all children are rebound.
     */
    public void addCardToFront(Card oneAddCard) {
        cards.add(0, oneAddCard);
        refreshViews();
    }

    public boolean isLimitMaxRow() {
        return limitMaxRow;
    }
    
    /**
     * Works like the one-argument form and also sets the value sent with click reports.
     */
    public void setImageSource(ClockCardSource source, int reportType) {
        cards = (ArrayList<Card>) source.getCards();
        reportPosition = reportType;
        startIndex = source.getStartIndex();
        LogManager.getInstance().debug("tester", "startindex:"+ startIndex);
        refreshViews();
    }

    /**
     * Keeps the passed list itself, so appendCards, addCardToFront and removeCard later change the
     * caller's list too.
     */
    public void setData(int startIndex, int reportType, ArrayList<Card> cards, boolean isReportEnabled, String watermarkText) {
        this.cards = cards;
        this.reportPosition = reportType;
        this.startIndex = startIndex;
        this.reportEnabled = isReportEnabled;
        this.watermarkText = watermarkText;
        refreshViews();
    }
    
    /**
     * Leaves watermarkText at its previous value.
     */
    public void setData(int startIndex, int reportType, ArrayList<Card> cards, boolean isReportEnabled) {
        this.cards = cards;
        this.reportPosition = reportType;
        this.startIndex = startIndex;
        this.reportEnabled = isReportEnabled;
        refreshViews();
    }

    /**
     * Appends to the current list, which must already be set, then rebinds.
     */
    public void appendCards(ArrayList<Card> cards) {
        this.cards.addAll(cards);
        refreshViews();
    }
    
    /**
     * Finds the first card with the same id, not the same reference.
     */
    public void removeCard(Card oneRemoveCard) {
        int index = -1;
        for (Card card : this.cards) {
            if (oneRemoveCard.getCardId() == card.getCardId()) {
                index = cards.indexOf(card);
                break;
            }
        }
        if (index == -1) {
            return;
        }

        cards.remove(index);
        // Only a removal at grid index 0 to 2 or list index 0 to 3 calls refreshViews; a later
        // removal changes only the list.
        if (displayType == DISPLAY_TYPE_GRID) {
            if (index <= 2) {
                refreshViews();
            }
        } else {
            if (index <= 3) {
                refreshViews();
            }
        }
    }
    
    
    public ArrayList<Card> getImageSource() {
    	return cards;	
    }
    
    public boolean isImageWidthWatermark(){
    	return this.watermarkEnabled;
    }
    
    public interface OnImageClickListener {
        void onImageClick(View v, Card card);
    }
    
    @IntDef({
            DISPLAY_TYPE_GRID, DISPLAY_TYPE_LIST
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayTypeDef {
    }
}
