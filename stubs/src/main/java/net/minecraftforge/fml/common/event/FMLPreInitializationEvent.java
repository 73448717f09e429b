// Stand-in for FML 1.12.2's FMLPreInitializationEvent: carries the mod configuration directory.
package net.minecraftforge.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent extends FMLEvent {
    private final File configDirectory;

    public FMLPreInitializationEvent(File configDirectory) {
        this.configDirectory = configDirectory;
    }

    /** The directory mods keep their .cfg files in (config/). */
    public File getModConfigurationDirectory() {
        return configDirectory;
    }
}
