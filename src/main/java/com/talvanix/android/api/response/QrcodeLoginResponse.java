/*
 * Reply type for api/authLoginByQrcode; it declares no data field of its own.
 */
package com.talvanix.android.api.response;

import me.hz.framework.http.BaseResponse;

public class QrcodeLoginResponse extends BaseResponse {
}
