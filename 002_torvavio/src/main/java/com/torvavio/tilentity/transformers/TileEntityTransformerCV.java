package com.torvavio.tilentity.transformers;

import ic2.core.block.wiring.TileEntityTransformer;

public class TileEntityTransformerCV extends TileEntityTransformer {

	public TileEntityTransformerCV() {
		// Only the constructor argument (7) distinguishes this from IV 5, OV 6 and UV 8.
		super(7);
	}
}
