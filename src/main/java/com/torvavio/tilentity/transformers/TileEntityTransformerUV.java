/*
 * TransformerBase subclass whose only code passes 8 to its constructor.
 */
package com.torvavio.tilentity.transformers;


public class TileEntityTransformerUV extends TransformerBase {

	public TileEntityTransformerUV() {
		super(8);
	}
}
