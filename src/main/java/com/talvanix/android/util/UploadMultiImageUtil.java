/*
 * Uploads a list of image paths one at a time and collects the resulting URLs in order. upload
 * takes the head of imgs and keeps it unchanged if it has no '/'. Otherwise it compresses the
 * image with Luban into the cache, posts it with the stored token and the given type, and adds the
 * first returned file URL to result. It then calls itself on the shortened list until the list is
 * empty, at which point the listener gets onUploadSuccess. A compression or upload error calls
 * onUploadFail and ends the chain. The method works directly on the caller's lists: it empties
 * imgs and appends to result.
 */
package com.talvanix.android.util;

import android.app.Activity;

import com.talvanix.android.api.ApiProvider;
import com.talvanix.android.api.response.FileUploadResponse;
import com.talvanix.android.common.GlobalVariable;

import java.io.File;
import java.util.List;

import me.hz.framework.http.BaseSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadMultiImageUtil {


    /**
     * Callback for the whole batch: one success after the last image, or one failure at the first
     * error. Callers may pass null to receive no callback.
     */
    public interface UploadListener{
        void onUploadSuccess();
        void onUploadFail(String error);
    }


    public static void upload(final int type, final Activity context, final List<String> imgs, final List<String> result, final UploadListener listener ){

        // With no stored token the method returns at once and neither callback fires.
        if (GlobalVariable.getToken(context) == null){
            return;
        }

        // A null or empty list is reported as success straight away.
        if ( imgs == null || imgs.size() <= 0  ){

            if (listener != null){
                listener.onUploadSuccess();
            }
            return;
        }

        // Removes the head from the caller's list, so imgs shrinks as the chain proceeds. After a
        // failure it holds only the images after the one that failed.
        final String img = imgs.remove(0);

        // 不含路径分隔符的视为已上传的地址，直接加入结果
        if ( !img.contains("/") ){

            result.add(img);


            // For entries kept unchanged, the recursion happens synchronously, so a run of such
            // entries nests calls on the stack.
            if ( imgs.size() == 0 ){
                if (listener != null){
                    listener.onUploadSuccess();
                }
            }else{
                upload(type, context, imgs, result, listener);
            }

        }else{

            // Compressed copies go to cache/compress/; mkdir creates only this last level, which
            // is enough because getCacheDir already exists.
            String cacheDir = context.getCacheDir() + "/compress/";
            if (!new File(cacheDir).exists()){
                new File(cacheDir).mkdir();
            }

            // ignoreBy(100) leaves files under 100 KB uncompressed. The outcome arrives through
            // the listener below, not as a return value.
            Luban.with(context)
                    .load(img)
                    .ignoreBy(100)
                    .setTargetDir(cacheDir)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件

                            RequestBody requestFile =
                                    RequestBody.create(MediaType.parse("multipart/form-data"), file);

                            // Token and type are sent as plain text parts; type is turned into a
                            // string, so 3 becomes "3".
                            RequestBody tokenBody =
                                    RequestBody.create(MediaType.parse("text"), GlobalVariable.getToken(context));

                            RequestBody typeBody =
                                    RequestBody.create(MediaType.parse("text"), type + "");

                            // The request runs on the io scheduler and results come back on the
                            // main thread. Because of this, the listener and the next upload call
                            // run on the main thread.
                            ApiProvider.getInstance().talvanixService.upload( requestFile, tokenBody, typeBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<FileUploadResponse>(context){
                                        @Override
                                        public void onCompleted() {
                                            super.onCompleted();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);

                                            // A failed upload stops the chain, and result keeps
                                            // the URLs gathered so far.
                                            if (listener != null){
                                                listener.onUploadFail(e.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onNext(FileUploadResponse fileUploadResponse) {
                                            super.onNext(fileUploadResponse);


                                            // Takes the first file URL from each response, one per
                                            // uploaded image, so result stays in the same order as
                                            // the original imgs.
                                            result.add(fileUploadResponse.getData().get(0).getFile_url());

                                            if ( imgs.size() == 0 ){


                                                if (listener != null){
                                                    listener.onUploadSuccess();
                                                }
                                            }else{
                                                // Recurses only after the previous upload has
                                                // returned, so images go up strictly one after
                                                // another.
                                                upload(type, context, imgs, result, listener);
                                            }

                                        }
                                    });




                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            if (listener != null){
                                listener.onUploadFail(e.getMessage());
                            }
                        }
                    }).launch();


        }


    }



}
