// Stand-in for IC2's EnergyNet: a small working energy net. Tiles join through EnergyTileLoadEvent
// on the Forge bus and leave through EnergyTileUnloadEvent. Once a world tick (the host's
// tick(world), or else the first IC2 tile ticking at a new world time) every source's offered EU
// goes to the sinks it reaches, directly or through conductors, less the conductors' loss; a
// conductor does not carry packets at or above its breakdown energy.
package ic2.api.energy;

import ic2.api.energy.event.EnergyTileLoadEvent;
import ic2.api.energy.event.EnergyTileUnloadEvent;
import ic2.api.energy.tile.IEnergyAcceptor;
import ic2.api.energy.tile.IEnergyConductor;
import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergySource;
import ic2.api.energy.tile.IEnergyTile;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public final class EnergyNet {
    /** An energy tile that is not itself a TileEntity tells the net where it stands. */
    public interface ILocated {
        World getWorldObj();

        BlockPos getPosition();
    }

    /** The net's look-ups, as IC2's API offers them. */
    public static final IEnergyNet instance = new IEnergyNet() {
        @Override
        public IEnergyTile getTile(World world, BlockPos pos) {
            return EnergyNet.getTile(world, pos);
        }

        @Override
        public IEnergyTile getSubTile(World world, BlockPos pos) {
            return EnergyNet.getTile(world, pos);
        }

        @Override
        public double getPowerFromTier(int tier) {
            return EnergyNet.getPowerFromTier(tier);
        }

        @Override
        public int getTierFromPower(double power) {
            int tier = 0;
            while (getPowerFromTier(tier) < power) tier++;
            return tier;
        }
    };

    private static final Map<World, Map<Long, IEnergyTile>> NETS = new IdentityHashMap<>();
    private static final Map<IEnergyTile, BlockPos> POSITIONS = new IdentityHashMap<>();
    private static final Map<World, Long> AUTO_TICKED = new IdentityHashMap<>();
    private static final Set<World> HOST_DRIVEN = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
    private static boolean listening;

    private EnergyNet() {
    }

    /** Registers the net's listeners on the Forge bus (once). */
    public static synchronized void ensureListening() {
        if (listening) return;
        listening = true;
        MinecraftForge.EVENT_BUS.register(EnergyNet.class);
    }

    /** EU per packet of a tier: 8 at tier 0, 32 at tier 1, x4 per tier. */
    public static double getPowerFromTier(int tier) {
        return 8.0D * Math.pow(4.0D, tier);
    }

    @SubscribeEvent
    public static void onLoad(EnergyTileLoadEvent event) {
        add(event.tile);
    }

    @SubscribeEvent
    public static void onUnload(EnergyTileUnloadEvent event) {
        remove(event.tile);
    }

    /** Puts a tile into the net of its world at its position; a tile without a world is ignored. */
    public static synchronized void add(IEnergyTile tile) {
        World world = worldOf(tile);
        BlockPos pos = posOf(tile);
        if (world == null || pos == null) return;
        remove(tile);
        NETS.computeIfAbsent(world, w -> new LinkedHashMap<>()).put(key(pos), tile);
        POSITIONS.put(tile, pos);
    }

    public static synchronized void remove(IEnergyTile tile) {
        BlockPos pos = POSITIONS.remove(tile);
        if (pos == null) return;
        for (Map<Long, IEnergyTile> net : NETS.values()) {
            if (net.get(key(pos)) == tile) net.remove(key(pos));
        }
    }

    /** The tile of the net at a position, or null. */
    public static synchronized IEnergyTile getTile(World world, BlockPos pos) {
        Map<Long, IEnergyTile> net = NETS.get(world);
        return net == null ? null : net.get(key(pos));
    }

    public static synchronized boolean contains(IEnergyTile tile) {
        return POSITIONS.containsKey(tile);
    }

    /** Forgets every world's net (a fresh host). */
    public static synchronized void clear() {
        NETS.clear();
        POSITIONS.clear();
        AUTO_TICKED.clear();
        HOST_DRIVEN.clear();
    }

    /**
     * Host hook: one energy net step of a world. Once the host calls it for a world, the tiles no
     * longer trigger the step for that world themselves (see autoTick).
     */
    public static synchronized void tick(World world) {
        HOST_DRIVEN.add(world);
        step(world);
    }

    /**
     * Called by IC2 tiles as they tick: runs the world's step once per world time, unless the host
     * drives the net itself through tick(world).
     */
    public static synchronized void autoTick(World world) {
        if (world == null || HOST_DRIVEN.contains(world)) return;
        long time = world.func_82737_E();
        Long last = AUTO_TICKED.get(world);
        if (last != null && last == time) return;
        AUTO_TICKED.put(world, time);
        step(world);
    }

    /** Every source gives its offered EU to the sinks it reaches. */
    private static void step(World world) {
        Map<Long, IEnergyTile> net = NETS.get(world);
        if (net == null || net.isEmpty()) return;

        for (IEnergyTile tile : new ArrayList<>(net.values())) {
            if (!(tile instanceof IEnergySource) || !POSITIONS.containsKey(tile)) continue;
            IEnergySource source = (IEnergySource) tile;
            double offered = source.getOfferedEnergy();
            if (offered <= 0.0D) continue;
            double voltage = getPowerFromTier(source.getSourceTier());

            double remaining = offered;
            for (Route route : findRoutes(net, source, POSITIONS.get(tile), voltage)) {
                if (remaining <= 0.0D) break;
                double demand = route.sink.getDemandedEnergy();
                if (demand <= 0.0D) continue;
                double send = Math.min(remaining, demand + route.loss);
                double delivered = send - route.loss;
                if (delivered <= 0.0D) continue;
                double left = route.sink.injectEnergy(route.side, delivered, voltage);
                left = Math.max(0.0D, Math.min(delivered, left));
                remaining -= send - left;
            }

            double drawn = offered - remaining;
            if (drawn > 0.0D) source.drawEnergy(drawn);
        }
    }

    private static final class Route {
        final IEnergySink sink;
        final EnumFacing side;
        final double loss;

        Route(IEnergySink sink, EnumFacing side, double loss) {
            this.sink = sink;
            this.side = side;
            this.loss = loss;
        }
    }

    private static final class Step {
        final BlockPos pos;
        final IEnergyEmitter emitter;
        final double loss;

        Step(BlockPos pos, IEnergyEmitter emitter, double loss) {
            this.pos = pos;
            this.emitter = emitter;
            this.loss = loss;
        }
    }

    /** The sinks a source reaches, nearest (least loss) first. */
    private static List<Route> findRoutes(Map<Long, IEnergyTile> net, IEnergySource source, BlockPos start,
                                          double voltage) {
        List<Route> routes = new ArrayList<>();
        Set<IEnergySink> reached = new HashSet<>();
        Map<Long, Double> best = new HashMap<>();
        PriorityQueue<Step> queue = new PriorityQueue<>(Comparator.comparingDouble((Step s) -> s.loss));
        queue.add(new Step(start, source, 0.0D));
        best.put(key(start), 0.0D);

        while (!queue.isEmpty()) {
            Step step = queue.poll();
            if (step.loss > best.getOrDefault(key(step.pos), Double.MAX_VALUE)) continue;
            for (EnumFacing dir : EnumFacing.field_82609_l) {
                BlockPos next = step.pos.func_177972_a(dir);
                IEnergyTile tile = net.get(key(next));
                if (tile == null || tile == source || !(tile instanceof IEnergyAcceptor)) continue;
                IEnergyAcceptor acceptor = (IEnergyAcceptor) tile;
                if (!step.emitter.emitsEnergyTo(acceptor, dir)) continue;
                if (!acceptor.acceptsEnergyFrom(step.emitter, dir.func_176734_d())) continue;

                if (tile instanceof IEnergyConductor) {
                    IEnergyConductor conductor = (IEnergyConductor) tile;
                    // A packet at or over the breakdown energy does not go through (IC2 would
                    // melt the cable).
                    if (voltage >= conductor.getConductorBreakdownEnergy()) continue;
                    double loss = step.loss + conductor.getConductionLoss();
                    if (loss < best.getOrDefault(key(next), Double.MAX_VALUE)) {
                        best.put(key(next), loss);
                        queue.add(new Step(next, conductor, loss));
                    }
                } else if (tile instanceof IEnergySink && reached.add((IEnergySink) tile)) {
                    routes.add(new Route((IEnergySink) tile, dir.func_176734_d(), step.loss));
                }
            }
        }
        routes.sort(Comparator.comparingDouble((Route r) -> r.loss));
        return routes;
    }

    private static World worldOf(IEnergyTile tile) {
        if (tile instanceof TileEntity) return ((TileEntity) tile).func_145831_w();
        if (tile instanceof ILocated) return ((ILocated) tile).getWorldObj();
        return null;
    }

    private static BlockPos posOf(IEnergyTile tile) {
        if (tile instanceof TileEntity) return ((TileEntity) tile).func_174877_v();
        if (tile instanceof ILocated) return ((ILocated) tile).getPosition();
        return null;
    }

    private static long key(BlockPos pos) {
        long x = pos.func_177958_n() & 0x3FFFFFFL;
        long y = pos.func_177956_o() & 0xFFFL;
        long z = pos.func_177952_p() & 0x3FFFFFFL;
        return (x << 38) | (y << 26) | z;
    }
}
