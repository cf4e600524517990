package com.talvetor.common.util;

/**
 * The password rule: 6 to 16 letters or digits.
 */
public class PasswordValidator {
    public static boolean isValid(String password) {
        return password.matches("[A-Za-z0-9]{6,16}");
    }
}
