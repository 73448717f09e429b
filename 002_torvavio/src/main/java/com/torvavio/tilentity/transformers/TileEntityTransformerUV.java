package com.torvavio.tilentity.transformers;

import ic2.core.block.wiring.TileEntityTransformer;

public class TileEntityTransformerUV extends TileEntityTransformer {

	public TileEntityTransformerUV() {
		// Only the constructor argument (8) distinguishes this from IV 5, OV 6 and CV 7.
		super(8);
	}
}
