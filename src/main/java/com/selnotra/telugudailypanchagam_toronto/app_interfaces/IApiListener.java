/*
 * Callback for a request, receiving its JSON response with the request code, or an error.
 */
package com.selnotra.telugudailypanchagam_toronto.app_interfaces;

import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.Enums;

import org.json.JSONObject;

public interface IApiListener {
    void onJsonObjectResponse(JSONObject jsonObject, Enums.RequestCode requestCode);
    void onErrorResponse();
}
