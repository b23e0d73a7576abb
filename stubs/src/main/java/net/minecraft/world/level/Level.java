// Stand-in for Minecraft 1.20.1: Level (a small world: blocks, entities, game time, recorded sounds and particles).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor {
    public final RandomSource f_46441_;
    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    private final ChunkSource chunkSource = new ChunkSource();
    private final RecipeManager recipes = new RecipeManager();
    protected long gameTime;

    public record Sound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public record Particle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {}

    protected Level(boolean clientSide, long seed) {
        f_46443_ = clientSide;
        f_46441_ = RandomSource.m_216335_(seed);
    }

    @Override
    public boolean m_5776_() { return f_46443_; }

    public long m_46467_() { return gameTime; }

    @Override
    public ChunkSource m_7726_() { return chunkSource; }

    @Override
    public MinecraftServer m_142572_() { return null; }

    public RecipeManager m_7465_() { return recipes; }

    /**
     * Always the empty registry access, where vanilla returns the level's registries.
     */
    public RegistryAccess m_9598_() { return RegistryAccess.EMPTY; }

    /** Stand-in for the crafting grid's result slot: the first matching crafting recipe assembled, else empty. */
    public ItemStack craft(CraftingContainer grid) {
        return recipes.m_44015_(RecipeType.f_44107_, grid, this).map(r -> r.m_5874_(grid, m_9598_())).orElse(ItemStack.f_41583_);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Unset positions read as air at any height; vanilla gives void air outside the build
        // limits.
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    /**
     * Always stores or clears the state and returns true, without the build-height check,
     * neighbour updates or block place and remove callbacks of vanilla's setBlockAndUpdate.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (e != except && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        return out;
    }

    /** Adds the entity unless an EntityJoinLevelEvent listener cancels it. */
    public boolean m_7967_(Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        return entities.add(e);
    }

    /** Stand-in: takes the entity out of the level, posting EntityLeaveLevelEvent. */
    public void removeEntity(Entity e) {
        if (entities.remove(e)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(player, x, y, z, sound, source, volume, pitch));
    }

    @Override
    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, x, y, z, dx, dy, dz));
    }

    /** Stand-in: one game tick, advancing the game time and ticking every entity still alive in the level. */
    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
    }
}
