/*
 * IC2 transformer base with its own container name, which gives tiers 5 to 8 custom voltage
 * labels.
 */
package com.torvavio.tilentity.transformers;

import ic2.core.block.wiring.TileEntityTransformer;

public abstract class TransformerBase extends TileEntityTransformer {

    protected TransformerBase(int tier) {
        super(tier);
    }

    @Override
    public String func_145825_b() {
        return "container.torvavio.transformer";
    }

    @Override
    public String getTyp() {
        // For example, tier 6 shows "OV"; any other tier keeps IC2's label.
        switch (this.tier) {
            case 5:
                return "IV";
            case 6:
                return "OV";
            case 7:
                return "CV";
            case 8:
                return "UV";
            default:
                return super.getTyp();
        }
    }
}
