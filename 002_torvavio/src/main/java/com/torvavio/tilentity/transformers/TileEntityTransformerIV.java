package com.torvavio.tilentity.transformers;

import ic2.core.block.wiring.TileEntityTransformer;

public class TileEntityTransformerIV extends TileEntityTransformer {

	public TileEntityTransformerIV() {
		// Only the constructor argument (5) distinguishes this from OV 6, CV 7 and UV 8.
		super(5);
	}
}
