/*
 * IC2 storage block at tier 5, with charge and discharge slots matched to that tier.
 */
package com.torvavio.tilentity.energystorage;

import ic2.core.block.wiring.TileEntityElectricBlock;

public class TileEntityMFSUTWO extends TileEntityElectricBlock
{
	public TileEntityMFSUTWO()
	{
		super(5, 8192, 50000000); // TIER 5, 8192 MAX OUTPUT, 50000000 CAPACITY
		// The slots exist only once the super constructor has run, so their tiers are set here.
		this.chargeSlot.setTier(5);
	    this.dischargeSlot.setTier(5);
	}
}
