// Stand-in for IC2's AudioSource: a sound that plays nothing but keeps its state.
package ic2.core.audio;

public class AudioSource {
    public final Object owner;
    public final String file;
    private boolean playing;
    private boolean removed;

    public AudioSource(Object owner, String file) {
        this.owner = owner;
        this.file = file;
    }

    public void play() {
        if (!removed) playing = true;
    }

    public void stop() {
        playing = false;
    }

    public void remove() {
        playing = false;
        removed = true;
    }

    public boolean isPlaying() {
        return playing;
    }
}
