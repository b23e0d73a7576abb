// Stand-in for Minecraft 1.20.1: EntityType (factory, size and eye height of an entity kind).
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = create("player", null, 0.6f, 1.8f, 1.62f);
    public static final EntityType<Zombie> f_20501_ = create("zombie", Zombie::new, 0.6f, 1.95f, 1.74f);
    public static final EntityType<Husk> f_20458_ = create("husk", Husk::new, 0.6f, 1.95f, 1.74f);
    public static final EntityType<ArmorStand> f_20529_ = create("armor_stand", ArmorStand::new, 0.5f, 1.975f, 1.7775f);
    public static final EntityType<ItemEntity> f_20461_ = create("item", ItemEntity::new, 0.25f, 0.25f, 0.2125f);

    private final BiFunction<EntityType<T>, Level, T> factory;
    public final float width, height, eyeHeight;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, float width, float height, float eyeHeight) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    private static <T extends Entity> EntityType<T> create(String id, BiFunction<EntityType<T>, Level, T> f, float w, float h, float eye) {
        EntityType<T> type = new EntityType<>(f, w, h, eye);
        ForgeRegistries.ENTITY_TYPES.register("minecraft:" + id, type);
        return type;
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.apply(this, level); }
}
