/*
 * Only its type name differs from BaseResponse; it declares no members.
 */
package com.talvanix.android.api.response;

import me.hz.framework.http.BaseResponse;

public class ConfirmPayResponse extends BaseResponse {
}
