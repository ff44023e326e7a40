// Stands for the speech dictation service behind me.hz.framework.util.IatUtil. No speech service runs
// here, so this plain stand-in hears nothing: every session ends at once with an empty final result.
package speech;

public class SpeechEngine {

    public interface Listener {
        void onResult(String text, boolean isLast);
    }

    public void startListening(Listener listener) {
        listener.onResult("", true);
    }
}
