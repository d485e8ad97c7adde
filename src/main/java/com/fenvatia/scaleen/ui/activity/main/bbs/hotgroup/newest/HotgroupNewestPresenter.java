/*
 * Loads the first page of newest cards for one Cards item and turns the reply into HotgroupContent
 * for the view. loadData sends the request, and requestCallback converts the bean list into Card
 * objects. It parses the tag list from the raw JSON message and hands both to the view. In every
 * case it then stops the refresh and hides the loading view. The fragment also uses toCards for
 * pages the adapter loads.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newest;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BaseMVPFragment;
import com.fenvatia.scaleen.base.BasePresenter;
import com.fenvatia.scaleen.logic.bean.weightcard.Card;
import com.fenvatia.scaleen.logic.bean.weightcard.Cards;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotgroupNewestPresenter implements BasePresenter {
    
    /**
     * Source of the note id; must be non-null before loadData runs.
     */
    private Cards cards;
    
    /**
     * On failure it is cast to BaseMVPFragment to show a toast, so the view must be one.
     */
    private HotgroupNewestContract.HotgroupNewestView view;
    
    public HotgroupNewestPresenter(HotgroupNewestContract.HotgroupNewestView view,Cards cards) {
        this.view = view;
        this.cards = cards;
    }
    
    public void loadData(){
        // cards must be non-null here; the note id is its id. This load is the first page (a
        // pull-down reloads it), so the offset is 0; the adapter pages on from its count.
        String offset = String.valueOf(0);
        String noteid = String.valueOf(cards.getId());
        String per = "20";//一页个数
        String haveTag = String.valueOf(1);
        // The four strings go in this order: offset, note id, page size, tag flag. The reply
        // arrives in requestCallback.
        OkHttpManager.getInstance().requestWithBodyAndCacheType(274, requestCallback,
                503, new String[] { offset, noteid, per, haveTag }, CacheType.forcenetwork);
    }
    
    private ResultCallback<ArrayList<CardsDetailBean>> requestCallback = new ResultCallback<ArrayList<CardsDetailBean>>() {

        @Override
        protected void onResponse(ArrayList<CardsDetailBean> cards,HttpResponse2 response) {
            if(response.getResponseCode() == ResponseCode.Succeed){
                HotgroupContent content = new HotgroupContent();
                // A null bean list gives null here, so content may carry null cards.
                ArrayList<Card> cardList = toCards(cards);
                content.setCards(cardList);
                ArrayList<HotgroupTag> tagList = new ArrayList<>();
                try {
                    // Tags come from the raw message, expected as {"data":{"tags":[...]}}, not
                    // from the parsed bean list.
                    JSONObject jsonObject = new JSONObject(response.getMessage());
                    if (jsonObject.has("data")) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        if (dataObj != null && dataObj.has("tags")) {
                            JSONArray tags = dataObj.optJSONArray("tags");
                            if (tags != null && tags.length() > 0) {
                                for (int i = 0; i < tags.length(); i++) {
                                    JSONObject tagObj = tags.optJSONObject(i);
                                    HotgroupTag tag = new HotgroupTag(tagObj);
                                    // the last tag is flagged
                                    if (i + 1 == tags.length()) {
                                        tag.setLast(true);
                                    }
                                    tagList.add(tag);
                                }
                            }
                        }
                    }
                    // A JSONException skips this line, yet the content is still shown with its
                    // cards.
                    content.setTags(tagList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
                view.showContent(content);
            }else{
                ((BaseMVPFragment)view).showToastResource(R.string.bindactivity_bind_action_went_wrong);
            }
            // Both branches reach these, so the indicators close on success and on failure.
            view.stopRefresh();
            view.hideLoading();
        };
    };
    
    /**
     * Keeps input order; an empty list gives an empty list.
     */
    public ArrayList<Card> toCards(ArrayList<CardsDetailBean> cardDetails) {
        if (cardDetails == null) {
            return null;
        }
        ArrayList<Card> toCards = new ArrayList<Card>();
        Card card;
        CardsDetailBean cardDetail;
        int type;
        for(int i=0;i<cardDetails.size();i++){
            cardDetail = cardDetails.get(i);
            card = new Card();
            card.setCardId(cardDetail.getId());
            card.setCardImgBigUrl(cardDetail.getBigImgUrl());
            card.setCardsDetailBean(cardDetail);
            // The URL type is taken from the big image URL and stored beside it on the card.
            type = card.parseUrlType(cardDetail.getBigImgUrl());
            card.setUrlType(type);
            toCards.add(card);
        }
        return toCards;
    }
    
    
}
