/*
 * Stores one rope challenge state list and one times counter per logged-in user, and builds the
 * fixed list of default challenges. Each read and write asks UserInfoManager for the login user id
 * at call time and appends it to the key, so a user switch changes which entries are used.
 * saveData stores a caller-supplied string that loadStates later parses as a JSON array of
 * RopeChallengeStateBean. saveTimes writes an int as decimal text that loadTimes parses back.
 */
package com.fenvatia.scaleen.ui.rope.data;

import android.content.Context;

import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeModel;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeStateBean;

import java.util.ArrayList;
import java.util.List;

import com.fenvatia.scaleen.common.PreferenceUtils;
public class ChallengeStatCache {

    /**
     * All entries share the store named by dbName, and dataKey and timesKey are prefixes that get
     * the user id appended, e.g. user 42 reads and writes "ChallengeStat_data42" and
     * "ChallengeStat_times42".
     */
    private String dbName = "ChallengeStat_db";
    private String dataKey = "ChallengeStat_data";
    private String timesKey = "ChallengeStat_times";

    private Context context;

    /**
     * volatile, so that with the double null check in getInstance, other threads never see a
     * partly built instance.
     */
    private static volatile ChallengeStatCache instance;

    private ChallengeStatCache(Context context){
        this.context = context;
    }

    /**
     * The first caller's Context is kept for the life of the instance, and the Context passed on
     * later calls is ignored.
     */
    public static ChallengeStatCache getInstance(Context context){
        if (instance == null){
            synchronized (ChallengeStatCache.class){
                if (instance == null){
                    instance = new ChallengeStatCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null rather than an empty list when nothing is stored for the current user, so
     * callers must null-check.
     */
    public List<RopeChallengeStateBean> loadStates(){
        int loginUserId = UserInfoManager.getInstance().getLoginUserId();
        String data = PreferenceUtils.getString(this.context, dbName, dataKey + loginUserId);
        if(data == null || data.length() == 0){
            return null;
        }
        return FDJsonUtil.parseArray(data, RopeChallengeStateBean.class);
    }

    /**
     * Returns 0 when no value is stored; otherwise it parses the text written by saveTimes, e.g.
     * saveTimes(3) stores "3", which reads back as 3.
     */
    public int loadTimes(){
        int loginUserId = UserInfoManager.getInstance().getLoginUserId();
        String data = PreferenceUtils.getString(this.context, dbName,timesKey + loginUserId);
        if(data == null || data.length() == 0){
            return 0;
        }
        return Integer.valueOf(data);
    }

    /** 默认挑战数据列表 */
    public List<RopeChallengeModel> buildChallenges(){
        // Builds a new, unsaved list each call with twelve models in id order 1 to 12. Ids 1 to 6
        // pass 0 and true, with the fourth argument rising by 80 (80 to 480). Ids 7 to 12 pass
        // false, with the third argument rising by 300 (300 to 1800) and the fourth by 800 (800 to
        // 4800).
        List<RopeChallengeModel> models = new ArrayList<>();
        int loginUserId = UserInfoManager.getInstance().getLoginUserId();
        models.add(new RopeChallengeModel(1, context.getResources().getString(R.string.rope_challenge1), 0, 80,  true, loginUserId));
        models.add(new RopeChallengeModel(2, context.getResources().getString(R.string.rope_challenge2), 0, 160,  true, loginUserId));
        models.add(new RopeChallengeModel(3, context.getResources().getString(R.string.rope_challenge3), 0, 240,  true, loginUserId));
        models.add(new RopeChallengeModel(4, context.getResources().getString(R.string.rope_challenge4), 0, 320,  true, loginUserId));
        models.add(new RopeChallengeModel(5, context.getResources().getString(R.string.rope_challenge5), 0, 400,  true, loginUserId));
        models.add(new RopeChallengeModel(6, context.getResources().getString(R.string.rope_challenge6), 0, 480,  true, loginUserId));
        models.add(new RopeChallengeModel(7, context.getResources().getString(R.string.rope_challenge7), 300, 800,  false, loginUserId));
        models.add(new RopeChallengeModel(8, context.getResources().getString(R.string.rope_challenge8), 600, 1600,  false, loginUserId));
        models.add(new RopeChallengeModel(9, context.getResources().getString(R.string.rope_challenge9), 900, 2400,  false, loginUserId));
        models.add(new RopeChallengeModel(10, context.getResources().getString(R.string.rope_challenge10), 1200, 3200,  false, loginUserId));
        models.add(new RopeChallengeModel(11, context.getResources().getString(R.string.rope_challenge11), 1500, 4000,  false, loginUserId));
        models.add(new RopeChallengeModel(12, context.getResources().getString(R.string.rope_challenge12), 1800, 4800,  false, loginUserId));
        return models;
    }

    /**
     * Writes the string unchanged; loadStates can only read it back if it is a JSON array matching
     * RopeChallengeStateBean.
     */
    public void saveData(String data) {
        int loginUserId = UserInfoManager.getInstance().getLoginUserId();
        PreferenceUtils.putString(context, dbName,dataKey + loginUserId, data);
    }

    public void saveTimes(int times) {
        int loginUserId = UserInfoManager.getInstance().getLoginUserId();
        // Concatenating with "" yields plain decimal text, which is the form Integer.valueOf in
        // loadTimes expects.
        PreferenceUtils.putString(context, dbName, timesKey + loginUserId, times + "");
    }
}
