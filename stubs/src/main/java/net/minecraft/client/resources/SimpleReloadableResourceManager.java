// Stand-in for Minecraft 1.12.2's SimpleReloadableResourceManager: reads assets/<domain>/<path> from the class path.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

/**
 * Resolves each location through the thread's context class loader, or this class's own loader
 * when that is null, and throws FileNotFoundException when nothing is found.
 */
public class SimpleReloadableResourceManager implements IResourceManager {

    @Override
    public IResource func_110536_a(ResourceLocation location) throws IOException {
        String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = SimpleReloadableResourceManager.class.getClassLoader();
        final InputStream in = cl.getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(location.toString());
        return new IResource() {
            @Override
            public InputStream func_110527_b() {
                return in;
            }

            @Override
            public void close() throws IOException {
                in.close();
            }
        };
    }
}
