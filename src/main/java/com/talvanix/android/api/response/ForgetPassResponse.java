/*
 * An answer with no data of its own, holding only BaseResponse's code and msg.
 */
package com.talvanix.android.api.response;

import me.hz.framework.http.BaseResponse;

public class ForgetPassResponse extends BaseResponse {
}
