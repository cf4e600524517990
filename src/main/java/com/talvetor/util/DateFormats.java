/*
 * Static formatting helpers: integer fees in hundredths become two-decimal strings, dates become
 * year-month-day text, and dates map to a weekday name from the weeks string array. That array is
 * loaded once from the application's resources.
 */
package com.talvetor.util;

import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palm.shdiyifuyinghospital.application.PalmHospitalApplication;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 提供日期相关的格式化功能
 */
public class DateFormats {

    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static DateFormat shortDateFormat = new SimpleDateFormat("MM/dd.");

    private static DecimalFormat priceFormat = new DecimalFormat("#0.00");

    private static String[] weekNames;

    public static String formatPrice(int fee) {
        // Divides by 100 as a double: 1234 gives 12.34 and prints as 12.34, while 5 gives 0.05.
        double price = 1.0 * fee / 100;
        return priceFormat.format(price);
    }

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    public static String getWeekName(Date date) {
        if (null == weekNames || weekNames.length < 7) {
            weekNames = PalmHospitalApplication.getInstance().getResources().getStringArray(R.array.weeks);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK );

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the array must start with Sunday.
        return weekNames[dayOfWeek-1];
    }
}
