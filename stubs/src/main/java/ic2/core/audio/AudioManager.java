// Stand-in for IC2's AudioManager: hands out silent sources and forgets them by owner.
package ic2.core.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out silent sources that keep only an owner and a file name, ignoring position, looping,
 * priority and volume.
 */
public class AudioManager {
    private final List<AudioSource> sources = new ArrayList<>();

    public AudioSource createSource(Object obj, PositionSpec positionSpec, String file, boolean loop,
                                    boolean priorized, float volume) {
        AudioSource source = new AudioSource(obj, file);
        sources.add(source);
        return source;
    }

    public void removeSources(Object obj) {
        sources.removeIf(source -> {
            if (source.owner != obj) return false;
            source.remove();
            return true;
        });
    }

    public float getDefaultVolume() {
        return 1.2F;
    }

    /** The live sources of an object. */
    public List<AudioSource> getSources(Object obj) {
        List<AudioSource> ret = new ArrayList<>();
        for (AudioSource source : sources) {
            if (source.owner == obj) ret.add(source);
        }
        return ret;
    }
}
