/*
 * Tag keys the mod looks up: one block tag in its own namespace and three item tags in the forge
 * and tfc namespaces.
 */
package dev.thomas.diggerhelmet.common.init.registries;

import dev.thomas.diggerhelmet.DiggerHelmet;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModTags {
    public static class Blocks {
        /** Blocks whose mining the speed modifier boosts. */
        public static final TagKey<Block> MINEABLE_WITH_SPEED_BOOSTER = TagKey.m_203882_(Registries.f_256747_,
                new ResourceLocation(DiggerHelmet.MOD_ID, "mineable_with_speed_booster"));
    }

    public static class Items {
        /**
         * These tags belong to other namespaces, so their contents come from data packs; a tag
         * that nothing fills is simply empty.
         */
        public static final TagKey<Item> FORGE_TOOLS_DRILLS = tag("forge", "tools/drills");
        public static final TagKey<Item> TFC_PICKAXES = tag("tfc", "pickaxes");
        public static final TagKey<Item> TFC_SHOVELS = tag("tfc", "shovels");

        /**
         * A key only names a tag; creating one does not check that the tag exists.
         */
        private static TagKey<Item> tag(String namespace, String path) {
            return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(namespace, path));
        }
    }
}
