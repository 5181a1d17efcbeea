package com.zenvavo.shijianlin.Util.BaseUtil;

/**
 * Input rules of the account screens.
 */
public class dataValidate {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean Isphone_user(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A password of 6 to 16 letters and digits. */
    public static boolean IsPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /** A number such as "12" or "12.5". */
    public static boolean IsNumber(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }

    /** A whole number such as "12". */
    public static boolean IsIntNumber(String text) {
        return text != null && text.matches("\\d+");
    }
}
