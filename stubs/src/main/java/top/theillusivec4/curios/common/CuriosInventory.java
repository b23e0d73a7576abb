// Stand-in for Curios: an entity's curios inventory, with the slots its entity data gives
// (data/*/curios/entities/*.json {"entities", "slots"}; sizes from data/*/curios/slots/<id>.json, default 1).
package top.theillusivec4.curios.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ClasspathData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosInventory implements ICuriosItemHandler {
    private static Map<ResourceLocation, Set<String>> entitySlots;
    private static final Map<String, Integer> SLOT_SIZES = new HashMap<>();

    private final LivingEntity entity;
    private final Map<String, Stacks> curios = new LinkedHashMap<>();

    public CuriosInventory(LivingEntity entity) {
        this.entity = entity;
        load();
        for (String id : entitySlots.getOrDefault(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()), Set.of())) {
            curios.put(id, new Stacks(id, SLOT_SIZES.getOrDefault(id, 1)));
        }
    }

    private static synchronized void load() {
        // Data is read once from the classpath and kept; Curios reloads it with data packs.
        if (entitySlots != null) return;
        Map<ResourceLocation, Set<String>> slots = new HashMap<>();
        ClasspathData.load("data", "curios/entities").values().forEach(files -> files.forEach(file -> {
            JsonObject json = file.getAsJsonObject();
            for (JsonElement e : json.getAsJsonArray("entities")) {
                for (JsonElement s : json.getAsJsonArray("slots")) {
                    slots.computeIfAbsent(new ResourceLocation(e.getAsString()), k -> new LinkedHashSet<>()).add(s.getAsString());
                }
            }
        }));
        ClasspathData.load("data", "curios/slots").forEach((id, files) -> files.forEach(file -> {
            JsonObject json = file.getAsJsonObject();
            // The size here is the largest any file gives, and fields such as operation and
            // replace are ignored, though Curios applies them when merging files.
            if (json.has("size")) SLOT_SIZES.merge(id.m_135815_(), json.get("size").getAsInt(), Math::max);
        }));
        entitySlots = slots;
    }

    @Override
    public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
        return Optional.ofNullable(curios.get(identifier));
    }

    @Override
    public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
        List<SlotResult> found = new ArrayList<>();
        curios.values().forEach(slots -> {
            for (int i = 0; i < slots.stacks.length; i++) {
                ItemStack stack = slots.stacks[i];
                if (!stack.m_41619_() && filter.test(stack)) found.add(new SlotResult(slots.context(i), stack));
            }
        });
        return found;
    }

    @Override
    public boolean equip(String identifier, int index, ItemStack stack) {
        Stacks slots = curios.get(identifier);
        if (slots == null || index < 0 || index >= slots.stacks.length) return false;
        SlotContext context = slots.context(index);
        // Only the slot's own tag is checked here; Curios also accepts items in the curios:curio
        // tag.
        if (!stack.m_41619_() && !(stack.m_204117_(TagKey.create(Registries.f_256913_, new ResourceLocation("curios", identifier)))
                && stack.getCapability(CuriosCapability.ITEM).map(curio -> curio.canEquip(context)).orElse(true))) {
            return false;
        }
        slots.setStackInSlot(index, stack);
        return true;
    }

    private class Stacks implements ICurioStacksHandler, IDynamicStackHandler {
        private final String identifier;
        private final ItemStack[] stacks;

        Stacks(String identifier, int size) {
            this.identifier = identifier;
            stacks = new ItemStack[size];
            Arrays.fill(stacks, ItemStack.f_41583_);
        }

        SlotContext context(int index) {
            // Every context here is non-cosmetic and visible; Curios keeps separate cosmetic
            // stacks and a render toggle per slot.
            return new SlotContext(identifier, entity, index, false, true);
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return this;
        }

        /** A stack that leaves gets onUnequip and loses its curio attributes; the one that comes adds them. */
        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            // Changes apply at once here; Curios applies them on the entity's next tick, comparing
            // each slot with its previous stack, and calls onEquip then too.
            ItemStack old = stacks[slot];
            stacks[slot] = stack;
            if (old == stack) return;
            SlotContext context = context(slot);
            UUID uuid = UUID.nameUUIDFromBytes((identifier + slot).getBytes(StandardCharsets.UTF_8));
            old.getCapability(CuriosCapability.ITEM).ifPresent(curio -> {
                entity.m_21204_().m_22161_(curio.getAttributeModifiers(context, uuid));
                curio.onUnequip(context, stack);
            });
            stack.getCapability(CuriosCapability.ITEM).ifPresent(curio -> entity.m_21204_().m_22178_(curio.getAttributeModifiers(context, uuid)));
        }
    }
}
