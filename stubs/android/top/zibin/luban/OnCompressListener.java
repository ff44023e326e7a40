// Stands in for Luban's OnCompressListener (no registry serves it). Written from this app's callers.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
