/*
 * TransformerBase subclass whose only code passes 7 to its constructor.
 */
package com.torvavio.tilentity.transformers;


public class TileEntityTransformerCV extends TransformerBase {

	public TileEntityTransformerCV() {
		super(7);
	}
}
