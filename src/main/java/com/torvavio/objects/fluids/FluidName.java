/*
 * Maps the single constant Tritium to "tritium" and holds one mutable Fluid per constant, shared
 * program-wide. getInstance returns null until setInstance runs.
 */
package com.torvavio.objects.fluids;

import net.minecraftforge.fluids.Fluid;

public enum FluidName {
    Tritium("tritium");

    private final String name;
    private Fluid instance;

    FluidName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setInstance(Fluid instance) {
        this.instance = instance;
    }

    public Fluid getInstance() {
        return this.instance;
    }
}
