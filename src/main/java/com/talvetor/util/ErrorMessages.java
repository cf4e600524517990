/*
 * Maps an exception to a user-facing string. Server-side failures keep their own message, known
 * parsing and network exception types get fixed resource strings, and anything else gets an
 * unknown-error string unless its message mentions an invalid apiKey.
 */
package com.talvetor.util;

import android.content.Context;

import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palm.shdiyifuyinghospital.application.PalmHospitalApplication;
import com.talvetor.server.exception.OperationFailedException;

import java.io.IOException;
import java.text.ParseException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 错误信息转换类，将异常转为容易理解的字符串
 */
public class ErrorMessages {

    /**
     * 将异常转换为错误信息
     *
     * @param e 异常
     * @return 转换后的错误信息字符串
     */
    public static String getErrorMessage(Exception e) {
        // Needs the application instance, so this must not run before onCreate.
        Context context = PalmHospitalApplication.getInstance();

        String errorMsg;
        // Order matters: ClientProtocolException is a subclass of IOException, so its branch must
        // come before the IOException one.
        if (e instanceof OperationFailedException) {
            errorMsg = e.getMessage();

        } else if (e instanceof JSONException) {
            errorMsg = context.getString(R.string.util_exception_json);

        } else if (e instanceof ClientProtocolException) {
            errorMsg = context.getString(R.string.util_exception_client);

        } else if (e instanceof IOException) {
            errorMsg = context.getString(R.string.util_exception_io);

        } else if (e instanceof ParseException) {
            errorMsg = context.getString(R.string.util_exception_parse);

        } else {
            // getMessage can be null here, which is why it is checked before contains.
            String msg = e.getMessage();
            if ((msg != null) && msg.contains("invalid apiKey")) {
                errorMsg = context.getString(R.string.invalid_apikey);
            } else {
                errorMsg = context.getString(R.string.util_exception_unknown);
            }
        }

        return errorMsg;
    }
}
