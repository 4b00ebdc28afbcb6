/*
 * Splits an amount string into five one-character slots: hundreds, tens, units and two decimals,
 * with "0" in any unfilled slot. It also tests float and double values for exact equality.
 */
package app.text;

import android.text.TextUtils;

public class DigitSplitter {
    /**
     * 小数分割开
     * 按位拆分长度为4到6、带两位小数的金额字符串
     * e.g. 123.45
     */
    public static String[] splitDigits(String bonusTotal) {
        String[] digits = new String[5];
        for (int index = 0, len = digits.length; index < len; ++index) {
            digits[index] = "0";
        }

        if (!TextUtils.isEmpty(bonusTotal) && bonusTotal.contains(".")) {
            int dotIndex = bonusTotal.indexOf(".");
            // E.g. "12.34" has length 5, giving the slots 0, 1, 2, 3, 4. Without a '.', every slot
            // stays "0"; with a '.' but a length outside 4 to 6, only the decimal slots are
            // filled.
            digits[3] = bonusTotal.substring(dotIndex + 1, dotIndex + 2);
            digits[4] = bonusTotal.substring(dotIndex + 2);

            if (bonusTotal.length() == 4) {
                digits[2] = bonusTotal.substring(0, 1);
            } else if (bonusTotal.length() == 5) {
                digits[1] = bonusTotal.substring(0, 1);
                digits[2] = bonusTotal.substring(1, 2);
            } else if (bonusTotal.length() == 6) {
                digits[0] = bonusTotal.substring(0, 1);
                digits[1] = bonusTotal.substring(1, 2);
                digits[2] = bonusTotal.substring(2, 3);
            }
        }
        return digits;
    }


    public static boolean equalsFloat(float a, float b) {
        return equalsDouble((double) a, (double) b);
    }

    public static boolean equalsDouble(double a, double b) {
        // The tolerance is zero, so this is true only when the difference is exactly 0. Because
        // NaN fails every comparison, any NaN argument gives false, and so do two equal
        // infinities, whose difference is NaN.
        return ((Math.abs(a - b) <= 0.000000d) ? true : false);
    }
}
