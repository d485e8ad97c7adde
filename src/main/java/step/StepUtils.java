/*
 * Works out calorie estimates for walking time from the signed-in user's weight.
 */
package step;

import android.content.Context;

import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;

/**
 * Estimates for step records (com.fenvatia.scaleen.db.dropdb.StepVo).
 */
public class StepUtils {

    /**
     * The signed-in user, whose weight the estimates use.
     */
    public static UserBase getUserInfo(Context context) {
        return UserInfoManager.getInstance().getCurrentUserInfo();
    }

    /**
     * Energy in kcal of walking for the given minutes at the given MET value: MET x 3.5 ml O2 per
     * kg per minute x weight / 200, with the user's basis weight in kg (0 without a user).
     */
    public static double getCalories(int minutes, float met, UserBase user) {
        float weight = user != null ? user.getBasisWeight() : 0f;
        // E.g. 30 minutes at MET 3.5 for 70 kg: 3.5 × 3.5 × 70 / 200 × 30 = 128.6 kcal; a null
        // user gives 0. met is widened, so the sum is done in double.
        return met * 3.5 * weight / 200.0 * minutes;
    }
}
