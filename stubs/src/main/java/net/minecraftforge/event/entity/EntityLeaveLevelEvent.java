// Stand-in for Forge 1.20.1: EntityLeaveLevelEvent, posted when an entity is removed from a level.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityLeaveLevelEvent extends EntityEvent {

    public EntityLeaveLevelEvent(Entity entity, Level level) {
        super(entity);
    }
}
