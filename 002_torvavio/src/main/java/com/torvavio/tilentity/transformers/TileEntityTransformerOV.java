package com.torvavio.tilentity.transformers;

import ic2.core.block.wiring.TileEntityTransformer;

public class TileEntityTransformerOV extends TileEntityTransformer {

	public TileEntityTransformerOV() {
		// Only the constructor argument (6) distinguishes this from IV 5, CV 7 and UV 8.
		super(6);
	}
}
