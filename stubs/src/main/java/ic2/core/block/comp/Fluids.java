// Stand-in for IC2's Fluids component: the named tanks of a block. Insert tanks take fluid from
// outside (pipes, buckets) and extract tanks give it; a tank's predicate limits which fluids it
// holds. The parent exposes them as a Forge fluid handler.
package ic2.core.block.comp;

import ic2.api.recipe.ILiquidAcceptManager;
import ic2.core.block.TileEntityBlock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidTankProperties;

public class Fluids extends TileEntityComponent {
    private final List<InternalFluidTank> tanks = new ArrayList<>();

    public Fluids(TileEntityBlock parent) {
        super(parent);
    }

    /** A tank filled and drained from outside, any fluid. */
    public FluidTank addTank(String name, int capacity) {
        return addTank(name, capacity, true, true, fluid -> true);
    }

    public FluidTank addTankInsert(String name, int capacity) {
        return addTankInsert(name, capacity, fluid -> true);
    }

    /** A tank filled from outside, holding only the fluids {@code acceptedFluids} passes. */
    public FluidTank addTankInsert(String name, int capacity, Predicate<Fluid> acceptedFluids) {
        return addTank(name, capacity, true, false, acceptedFluids);
    }

    /** A tank drained from outside. */
    public FluidTank addTankExtract(String name, int capacity) {
        return addTank(name, capacity, false, true, fluid -> true);
    }

    private FluidTank addTank(String name, int capacity, boolean insert, boolean extract,
                              Predicate<Fluid> acceptedFluids) {
        for (InternalFluidTank tank : tanks) {
            if (tank.name.equals(name)) throw new IllegalArgumentException("duplicate tank " + name);
        }
        InternalFluidTank tank = new InternalFluidTank(name, capacity, insert, extract, acceptedFluids);
        tanks.add(tank);
        return tank;
    }

    public static Predicate<Fluid> fluidPredicate(Fluid... fluids) {
        Set<Fluid> set = new HashSet<>(Arrays.asList(fluids));
        return set::contains;
    }

    public static Predicate<Fluid> fluidPredicate(ILiquidAcceptManager manager) {
        return manager::acceptsFluid;
    }

    public FluidTank getFluidTank(String name) {
        for (InternalFluidTank tank : tanks) {
            if (tank.name.equals(name)) return tank;
        }
        return null;
    }

    public List<FluidTank> getAllTanks() {
        return Collections.unmodifiableList(new ArrayList<FluidTank>(tanks));
    }

    /** The handler pipes and buckets see on a side (null: any side). */
    public IFluidHandler getFluidHandler(EnumFacing side) {
        // The side argument is ignored in this stub, so every side, and null, gets a handler over
        // all tanks. IC2 instead gives each tank the sides it can be filled or drained from and
        // checks the side given.
        return new SideHandler();
    }

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        for (InternalFluidTank tank : tanks) {
            if (!nbt.func_74764_b(tank.name)) continue;
            tank.setFluid(null);
            tank.readFromNBT(nbt.func_74775_l(tank.name));
        }
    }

    @Override
    public NBTTagCompound writeToNbt() {
        NBTTagCompound nbt = new NBTTagCompound();
        for (InternalFluidTank tank : tanks) {
            nbt.func_74782_a(tank.name, tank.writeToNBT(new NBTTagCompound()));
        }
        return nbt;
    }

    /** A named tank that holds only accepted fluids. */
    public static class InternalFluidTank extends FluidTank {
        public final String name;
        private final boolean insert;
        private final boolean extract;
        private final Predicate<Fluid> acceptedFluids;

        InternalFluidTank(String name, int capacity, boolean insert, boolean extract,
                          Predicate<Fluid> acceptedFluids) {
            super(capacity);
            this.name = name;
            this.insert = insert;
            this.extract = extract;
            this.acceptedFluids = acceptedFluids;
        }

        public boolean acceptsFluid(Fluid fluid) {
            return fluid != null && acceptedFluids.test(fluid);
        }

        public boolean canInsert() {
            return insert;
        }

        public boolean canExtract() {
            return extract;
        }

        @Override
        public int fill(FluidStack resource, boolean doFill) {
            if (resource == null || !acceptsFluid(resource.getFluid())) return 0;
            return super.fill(resource, doFill);
        }
    }

    /** Fills the insert tanks and drains the extract tanks, first fitting tank first. */
    private final class SideHandler implements IFluidHandler {
        @Override
        public IFluidTankProperties[] getTankProperties() {
            List<IFluidTankProperties> ret = new ArrayList<>();
            for (InternalFluidTank tank : tanks) {
                ret.addAll(Arrays.asList(tank.getTankProperties()));
            }
            return ret.toArray(new IFluidTankProperties[0]);
        }

        @Override
        public int fill(FluidStack resource, boolean doFill) {
            if (resource == null || resource.amount <= 0) return 0;
            int total = 0;
            for (InternalFluidTank tank : tanks) {
                if (!tank.canInsert() || total >= resource.amount) continue;
                FluidStack rest = resource.copy();
                rest.amount = resource.amount - total;
                total += tank.fill(rest, doFill);
            }
            return total;
        }

        @Override
        public FluidStack drain(FluidStack resource, boolean doDrain) {
            if (resource == null || resource.amount <= 0) return null;
            for (InternalFluidTank tank : tanks) {
                if (!tank.canExtract() || tank.getFluid() == null || !tank.getFluid().isFluidEqual(resource)) continue;
                FluidStack drained = tank.drainInternal(resource.amount, doDrain);
                if (drained != null && drained.amount > 0) return drained;
            }
            return null;
        }

        @Override
        public FluidStack drain(int maxDrain, boolean doDrain) {
            if (maxDrain <= 0) return null;
            for (InternalFluidTank tank : tanks) {
                if (!tank.canExtract() || tank.getFluidAmount() <= 0) continue;
                FluidStack drained = tank.drainInternal(maxDrain, doDrain);
                if (drained != null && drained.amount > 0) return drained;
            }
            return null;
        }
    }
}
