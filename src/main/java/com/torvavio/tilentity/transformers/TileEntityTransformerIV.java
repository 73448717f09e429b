/*
 * TransformerBase subclass whose only code passes 5 to its constructor.
 */
package com.torvavio.tilentity.transformers;


public class TileEntityTransformerIV extends TransformerBase {

	public TileEntityTransformerIV() {
		super(5);
	}
}
