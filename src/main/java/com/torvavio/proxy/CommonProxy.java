/*
 * Side-independent part of the mod start. TorvaVio forwards each lifecycle phase here; on a client
 * ClientProxy runs instead and adds the client-only work after calling these methods.
 */
package com.torvavio.proxy;

import com.torvavio.objects.items.reactor.DepletedRod;
import com.torvavio.tilentity.sphere.SphereEvents;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLConstructionEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class CommonProxy {

    public void construct(FMLConstructionEvent event) {
    }

    public void preinit(FMLPreInitializationEvent event) {
        // DepletedRod's handlers are static, SphereEvents' are instance methods.
        MinecraftForge.EVENT_BUS.register(DepletedRod.class);
        MinecraftForge.EVENT_BUS.register(new SphereEvents());
    }

    public void init(FMLInitializationEvent event) {
    }

    public void postinit(FMLPostInitializationEvent event) {
    }
}
