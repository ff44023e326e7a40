package me.hz.framework.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads each response body with Gson into the type the service method asks for. A BaseResponse
 * whose code is not 200 becomes a ServerException carrying the server's msg, so the call fails and
 * the subscriber's onError receives that message.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    Object value = adapter.read(gson.newJsonReader(body.charStream()));
                    if (value instanceof BaseResponse && ((BaseResponse) value).getCode() != 200) {
                        throw new ServerException(((BaseResponse) value).getMsg());
                    }
                    return value;
                } finally {
                    body.close();
                }
            }
        };
    }

    /** A well-formed answer whose code says failure; the message is the server's msg. */
    public static class ServerException extends IOException {
        public ServerException(String msg) {
            super(msg);
        }
    }
}
