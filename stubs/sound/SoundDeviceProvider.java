/* Stand-in for the sound device: these machines have none, so Java Sound is given this pretend mixer through META-INF/services. */
package sound;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/** Offers Java Sound the one pretend mixer. */
public class SoundDeviceProvider extends MixerProvider {

	private static final SoundDeviceMixer MIXER = new SoundDeviceMixer();

	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { MIXER.getMixerInfo() };
	}

	public Mixer getMixer(Mixer.Info info) {
		if (info == null || info.equals(MIXER.getMixerInfo())) {
			return MIXER;
		}
		throw new IllegalArgumentException("no such mixer: " + info);
	}
}
