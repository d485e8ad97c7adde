package com.fenvatia.scaleen.ui.rope.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.fenvatia.scale.ui.view.ToastUtils;
import com.fenvatia.scaleen.MainApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    /**
     * Static, so setMaxValue changes the limit for every instance of this filter, not just one
     * field.
     */
    private static int maxValue = 99999;
    private static int maxDecimals = 80;
    private static final int minValue = 0;

    private static final String DOT = ".";
    private static final String ZERO = "0";

    /**
     * Accepts any run of digits and dots, including an empty or all-dot string.
     */
    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    public void setMaxValue(int max) {
        maxValue = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
        int dstart, int dend) {
        // 禁止下面这些输入判断
        String str = source.toString();
        String destStr = dest.toString();

        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            Matcher matcher = numberPattern.matcher(source);
            if (destStr.contains(DOT)) { // 存在小数点
                if (!matcher.matches()) {
                    return "";
                } else  if (DOT.equals(source)) { // 已经有小数点了，不能再输入输入.
                    return "";
                } else if ((dend - destStr.indexOf(DOT)) > maxDecimals) { // 小数点之后不再允许输入
                    return dest.subSequence(dstart, dend);
                }
            } else {
                if (!matcher.matches()) { // 判断输入字符是否是0-9
                    return "";
                } else if (DOT.equals(source) && TextUtils.isEmpty(destStr)) { // 输入.的时候需要判断是否输入为空
                    return "";
                }  else if (ZERO.equals(destStr) && !DOT.equals(str)) {
                    //当首个字符为0时，后面只能输入小数点,即只能输入"0."
                    return "";
                }
            }
        }

        // 判断最大值
        double sumText = Double.parseDouble(destStr + str);
        // Checks the new text as if it were appended to the end. For example, with the default
        // limit 99999, "9999" plus "9" is kept, but "99999" plus "9" gives 999999 and is refused.
        if (sumText > maxValue) {
            ToastUtils.showToast("最多" + maxValue, MainApplication.mContext);
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + str;

    }

}
