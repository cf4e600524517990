package com.talvetor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Reads a person's sex and age from an 18-digit ID card number: digits 7 to 14 are the birth
 * date (yyyyMMdd) and the 17th digit is odd for a man, even for a woman.
 */
public class IdCardUtil {
    /** The sex of a man, as order limits give it. */
    public static final int MALE = 1;
    /** The sex of a woman, as order limits give it. */
    public static final int FEMALE = 2;

    public static int getSex(String cardNo) {
        return (cardNo.charAt(16) - '0') % 2 == 1 ? MALE : FEMALE;
    }

    /**
     * Whole years from the birth date to today.
     *
     * @throws ParseException if the birth date digits are not a real date
     */
    public static int getAge(String cardNo) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Calendar birth = Calendar.getInstance();
        birth.setTime(format.parse(cardNo.substring(6, 14)));
        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
