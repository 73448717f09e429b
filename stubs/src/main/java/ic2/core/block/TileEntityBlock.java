// Stand-in for IC2's TileEntityBlock: the base of IC2 tile-entity blocks. It finds its type
// (teBlock) by class in TeBlockRegistry, holds components, has a facing and an active flag, saves
// both and the components to NBT, and runs the lifecycle: onLoaded when it is in a world (Forge's
// onLoad, or at the latest its first tick), updateEntityServer each tick through ITickable,
// onUnloaded when invalidated or its chunk unloads. Right-click opens its GUI through IHasGui.
// Its tick also starts the world's energy net step (EnergyNet.autoTick) unless the host drives it.
package ic2.core.block;

import ic2.api.energy.EnergyNet;
import ic2.api.network.INetworkDataProvider;
import ic2.api.network.INetworkUpdateListener;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.comp.Fluids;
import ic2.core.block.comp.TileEntityComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;

public abstract class TileEntityBlock extends TileEntity
        implements ITickable, INetworkDataProvider, INetworkUpdateListener {
    /** The block type of this tile, found by its class (null for a class no type names). */
    protected final ITeBlock teBlock;
    private final Map<Class<? extends TileEntityComponent>, TileEntityComponent> components = new LinkedHashMap<>();
    private EnumFacing facing = EnumFacing.NORTH;
    private boolean active;
    private boolean loaded;

    public TileEntityBlock() {
        this.teBlock = TeBlockRegistry.get(getClass());
    }

    // ---- components ----

    protected <T extends TileEntityComponent> T addComponent(T component) {
        if (components.containsKey(component.getClass())) {
            throw new IllegalStateException("duplicate component " + component.getClass().getName());
        }
        components.put(component.getClass(), component);
        return component;
    }

    public <T extends TileEntityComponent> T getComponent(Class<T> cls) {
        TileEntityComponent exact = components.get(cls);
        if (exact != null) return cls.cast(exact);
        for (TileEntityComponent component : components.values()) {
            if (cls.isInstance(component)) return cls.cast(component);
        }
        return null;
    }

    public boolean hasComponent(Class<? extends TileEntityComponent> cls) {
        return getComponent(cls) != null;
    }

    public Collection<? extends TileEntityComponent> getComponents() {
        return Collections.unmodifiableCollection(components.values());
    }

    // ---- lifecycle ----

    /** Forge's hook when the tile is put into a world. */
    public void onLoad() {
        if (field_145850_b != null && !loaded) onLoaded();
    }

    /** ITickable: one world tick. */
    public void func_73660_a() {
        if (field_145850_b == null) return;
        if (!loaded) onLoaded();
        if (!field_145850_b.field_72995_K) EnergyNet.autoTick(field_145850_b);
        if (field_145850_b.field_72995_K) {
            updateEntityClient();
        } else {
            for (TileEntityComponent component : components.values()) {
                if (component.enableWorldTick()) component.onWorldTick();
            }
            updateEntityServer();
        }
    }

    /** Forge's hook when the tile's chunk unloads. */
    public void onChunkUnload() {
        if (loaded) onUnloaded();
    }

    /** The tile is removed from the world. */
    public void func_145843_s() {
        if (loaded) onUnloaded();
        super.func_145843_s();
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected void onLoaded() {
        loaded = true;
        for (TileEntityComponent component : components.values()) component.onLoaded();
    }

    protected void onUnloaded() {
        loaded = false;
        for (TileEntityComponent component : components.values()) component.onUnloaded();
    }

    protected void updateEntityServer() {
    }

    protected void updateEntityClient() {
    }

    /** A neighbouring block changed (the block passes this on). */
    protected void onNeighborChange(Block neighbor, BlockPos neighborPos) {
        for (TileEntityComponent component : components.values()) component.onNeighborChange(neighbor, neighborPos);
    }

    /** The block was placed from {@code stack} by {@code placer}, facing {@code facing}. */
    protected void onPlaced(ItemStack stack, EntityLivingBase placer, EnumFacing facing) {
        if (facing != null && getSupportedFacings().contains(facing)) setFacing(facing);
    }

    /** Right-click: opens the GUI of an IHasGui tile on the server; a sneaking player opens nothing. */
    protected boolean onActivated(EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY,
                                  float hitZ) {
        if (!(this instanceof IHasGui) || player.func_70093_af()) return false;
        if (field_145850_b != null && field_145850_b.field_72995_K) return true;
        return IC2.platform.launchGui(player, (IHasGui) this);
    }

    // ---- facing and active ----

    public EnumFacing getFacing() {
        return facing;
    }

    public java.util.Set<EnumFacing> getSupportedFacings() {
        return teBlock != null ? teBlock.getSupportedFacings() : java.util.EnumSet.allOf(EnumFacing.class);
    }

    public void setFacing(EnumFacing facing) {
        if (facing == null || facing == this.facing) return;
        this.facing = facing;
        if (field_145850_b != null) {
            IC2.network.get(true).updateTileEntityField(this, "facing");
            func_70296_d();
        }
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        if (this.active == active) return;
        this.active = active;
        if (field_145850_b != null) IC2.network.get(true).updateTileEntityField(this, "active");
    }

    // ---- GUI and network ----

    /** The GUI conditions every block knows: "active", and "!active" for its negation. */
    public boolean getGuiState(String name) {
        if ("active".equals(name)) return getActive();
        if ("!active".equals(name)) return !getActive();
        throw new IllegalArgumentException("Unexpected GUI state requested for " + getClass().getName() + ": " + name);
    }

    @Override
    public List<String> getNetworkedFields() {
        return new ArrayList<>(Arrays.asList("teBlk", "active", "facing"));
    }

    @Override
    public void onNetworkUpdate(String field) {
    }

    /** Tooltip lines of the block's item. */
    public void addInformation(ItemStack stack, List<String> tooltip, ITooltipFlag advanced) {
    }

    // ---- block shape ----

    protected boolean isSideSolid(EnumFacing side) {
        return true;
    }

    protected boolean doesSideBlockRendering(EnumFacing side) {
        return true;
    }

    /** The block all tiles of this type's identity share. */
    public BlockTileEntity getBlockType() {
        return teBlock == null ? null : TeBlockRegistry.get(teBlock.getIdentifier());
    }

    // ---- capabilities: the Fluids component's tanks ----

    public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY && hasComponent(Fluids.class)) return true;
        return super.hasCapability(capability, facing);
    }

    @SuppressWarnings("unchecked")
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY && hasComponent(Fluids.class)) {
            return (T) getComponent(Fluids.class).getFluidHandler(facing);
        }
        return super.getCapability(capability, facing);
    }

    // ---- NBT ----

    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        if (nbt.func_74764_b("facing")) {
            int index = nbt.func_74771_c("facing");
            if (index >= 0 && index < EnumFacing.values().length) facing = EnumFacing.values()[index];
        }
        active = nbt.func_74767_n("active");
        NBTTagCompound comps = nbt.func_74775_l("components");
        for (TileEntityComponent component : components.values()) {
            String key = component.getClass().getSimpleName();
            if (comps.func_74764_b(key)) component.readFromNbt(comps.func_74775_l(key));
        }
    }

    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74774_a("facing", (byte) facing.ordinal());
        nbt.func_74757_a("active", active);
        NBTTagCompound comps = new NBTTagCompound();
        for (TileEntityComponent component : components.values()) {
            NBTTagCompound data = component.writeToNbt();
            if (data != null) comps.func_74782_a(component.getClass().getSimpleName(), data);
        }
        nbt.func_74782_a("components", comps);
        return nbt;
    }
}
