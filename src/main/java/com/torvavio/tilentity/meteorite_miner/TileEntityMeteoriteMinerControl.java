/*
 * The control block of the meteorite miner. Only its TilesInit id (meteorite_miner_control) and
 * its TesRegistry type are known, so it is a plain IC2 tile-entity block that the registry can
 * create and place; it holds nothing and does nothing yet.
 */
package com.torvavio.tilentity.meteorite_miner;

import ic2.core.block.TileEntityBlock;

public class TileEntityMeteoriteMinerControl extends TileEntityBlock {
}
