// Stand-in for Minecraft 1.20.1: EntityType (size and eye height of an entity kind).
package net.minecraft.world.entity;

import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = create("player", 0.6f, 1.8f, 1.62f);
    public static final EntityType<Zombie> f_20501_ = create("zombie", 0.6f, 1.95f, 1.74f);
    public static final EntityType<Husk> f_20458_ = create("husk", 0.6f, 1.95f, 1.74f);
    public static final EntityType<ArmorStand> f_20529_ = create("armor_stand", 0.5f, 1.975f, 1.7775f);
    public static final EntityType<ItemEntity> f_20461_ = create("item", 0.25f, 0.25f, 0.2125f);

    /**
     * Eye heights are fixed per kind here; vanilla works them out per entity and pose, such as
     * 1.27 for a crouching player.
     */
    public final float width, height, eyeHeight;

    private EntityType(float width, float height, float eyeHeight) {
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    private static <T extends Entity> EntityType<T> create(String id, float w, float h, float eye) {
        EntityType<T> type = new EntityType<>(w, h, eye);
        ForgeRegistries.ENTITY_TYPES.register("minecraft:" + id, type);
        return type;
    }
}
