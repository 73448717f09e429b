// Stand-in for FML 1.12.2's FMLCommonHandler: which side this process runs (the stand-in host runs the client).
package net.minecraftforge.fml.common;

import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private Side side = Side.CLIENT;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public Side getSide() {
        return side;
    }

    /** Set by the host before loading: CLIENT for a client with its integrated server, SERVER for a dedicated one. */
    public void setSide(Side side) {
        this.side = side;
    }
}
