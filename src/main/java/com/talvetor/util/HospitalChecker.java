/*
 * Reports whether the hospital_header_id string resource equals the fixed value Shanghai_ShiYuan.
 */
package com.talvetor.util;

import android.content.Context;

import com.talvetor.palm.shdiyifuyinghospital.R;

public class HospitalChecker {
    public static boolean isSpecialHospital(Context context) {
        String appHeader = context.getString(R.string.hospital_header_id);

        return "Shanghai_ShiYuan".equals(appHeader);
    }
}
