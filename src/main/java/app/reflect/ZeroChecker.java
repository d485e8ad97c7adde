package app.reflect;

public class ZeroChecker {
    /**
     * 检查：0,0,0,0,0,0,0,0....
     *
     * @param bodyFats bodyFats
     * @return true / false
     */
    public static boolean allZero(int... bodyFats) {
        // Called with no values, this returns true.
        for (int bodyFat : bodyFats) {
            if (bodyFat != 0) {
                return false;
            }
        }
        return true;
    }
}
