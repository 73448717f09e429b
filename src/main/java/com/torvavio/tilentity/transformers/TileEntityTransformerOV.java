/*
 * TransformerBase subclass whose only code passes 6 to its constructor.
 */
package com.torvavio.tilentity.transformers;


public class TileEntityTransformerOV extends TransformerBase {

	public TileEntityTransformerOV() {
		super(6);
	}
}
