// Stand-in for FML 1.12.2's Side.
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
