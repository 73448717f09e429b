package com.torvavio.interfaces;

/**
 * Items that describe a radiation effect by its duration and amplifier.
 */
public interface IRadioactiveItemType {

	/**
	 * Read together with getRadiationAmplifier; the pair describes one radiation effect.
	 */
	public int getRadiationDuration();

	public int getRadiationAmplifier();
}
