package dev.thomas.diggerhelmet.common.item;

import dev.thomas.diggerhelmet.common.init.registries.ModItems;
import dev.thomas.diggerhelmet.common.init.registries.ModMenu;
import dev.thomas.diggerhelmet.event.MiningEvents;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * Container for Digger Helmet storage inventory
 * Contains slots for: Auto Drinker, Mining Speed Upgrade, Wool or Silk Lining
 */
public class DiggerHelmetContainer extends AbstractContainerMenu {
    private final Container container;
    private final ItemStack helmetStack;
    private final Player owner;

    // Cached item references, resolved once at construction
    private final Item miningSpeedItem;
    private final Item autoDrinkerItem;

    // Constructor reading the helmet stack from the buffer
    public DiggerHelmetContainer(int windowId, Inventory playerInventory, FriendlyByteBuf extraData) {
        // The helmet stack is read from extraData, so whoever opens this menu must write that
        // stack into the buffer first.
        this(windowId, playerInventory, extraData.m_130267_());
    }

    // Main constructor
    public DiggerHelmetContainer(int windowId, Inventory playerInventory, ItemStack helmetStack) {
        super(ModMenu.DIGGER_HELMET_CONTAINER.get(), windowId);
        // Kept so saveToNBT can clear this player's mining cache after every write.
        this.owner = playerInventory.f_35978_;
        this.helmetStack = helmetStack;
        // Only these two are cached; the lining checks call ModItems on every test.
        this.miningSpeedItem = ModItems.MINING_SPEED_MODIFIER.get();
        this.autoDrinkerItem = ModItems.AUTO_DRINKER.get();

        // Create container with 3 slots:
        // Slot 0: Auto Drinker
        // Slot 1: Mining Speed Upgrade
        // Slot 2: Wool or Silk Lining (only when linings are available)
        this.container = new SimpleContainer(3) {
            // Every write into the container, including those made by loadFromNBT, writes the
            // whole container back into the helmet's tag and clears the owner's cache. While
            // loading, the tag briefly holds only the slots set so far and is complete after the
            // last entry.
            @Override
            public void m_6836_(int slot, @NotNull ItemStack stack) {
                super.m_6836_(slot, stack);
                saveToNBT();
            }
        };

        // Load existing storage contents from NBT
        CompoundTag helmetNBT = helmetStack.m_41784_();
        // With no stored tag, all three slots start empty.
        if (helmetNBT.m_128441_("HelmetInventory")) {
            CompoundTag inventoryTag = helmetNBT.m_128469_("HelmetInventory");
            loadFromNBT(inventoryTag);
        }

        // Slot 0: Auto Drinker (single slot)
        this.m_38897_(new Slot(container, 0, 62, 35) {
            // Accepts only the auto drinker item, and the limit below keeps at most one in the
            // slot.
            @Override
            public boolean m_5857_(@NotNull ItemStack stack) {
                return stack.m_41720_() == autoDrinkerItem;
            }

            @Override
            public int m_6641_() {
                return 1;
            }

            // Saves again whenever the slot reports a change, so edits through the slot also reach
            // the helmet.
            @Override
            public void m_6654_() {
                super.m_6654_();
                saveToNBT();
            }
        });

        // Slot 1: Mining Speed Upgrade (single slot)
        this.m_38897_(new Slot(container, 1, 80, 35) {
            @Override
            public boolean m_5857_(@NotNull ItemStack stack) {
                return stack.m_41720_() == miningSpeedItem;
            }

            @Override
            public int m_6641_() {
                return 1;
            }

            @Override
            public void m_6654_() {
                super.m_6654_();
                saveToNBT();
            }
        });

        // Slot 2: Wool or Silk Lining
        this.m_38897_(new Slot(container, 2, 98, 35) {
            @Override
            public boolean m_5857_(@NotNull ItemStack stack) {
                // Checked on every placement, so while linings are unavailable this slot accepts
                // nothing.
                if (!ModItems.areLiningsAvailable()) return false;
                return stack.m_41720_() == ModItems.WOOL_LINING.get() ||
                       stack.m_41720_() == ModItems.SILK_LINING.get();
            }

            @Override
            public int m_6641_() {
                return 1;
            }

            @Override
            public void m_6654_() {
                super.m_6654_();
                saveToNBT();
            }
        });

        // Player inventory slots (3 rows of 9)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main rows use inventory indexes 9-35. For example, row 1, column 2 is index 2 +
                // 9 + 9 = 20, drawn at x 44, y 102.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }

        // Player hotbar slots
        for (int col = 0; col < 9; col++) {
            // The hotbar uses indexes 0-8, drawn 58 pixels below the first main row (142 - 84).
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
    }

    /**
     * Rebuilds the tag from scratch each time. Empty slots are left out, so a cleared slot simply
     * vanishes from the tag.
     */
    private void saveToNBT() {
        CompoundTag inventoryTag = new CompoundTag();
        ListTag itemsList = new ListTag();

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                // The index is stored as a byte; with three slots it always fits.
                itemTag.m_128344_("Slot", (byte) i);
                stack.m_41739_(itemTag);
                itemsList.add(itemTag);
            }
        }

        inventoryTag.m_128365_("Items", itemsList);
        // Writes into helmetStack itself, so the stored contents travel with that stack instance.
        helmetStack.m_41784_().m_128365_("HelmetInventory", inventoryTag);

        // Invalidate cache for the owner player
        MiningEvents.clearPlayerCache(owner);
    }

    /**
     * A missing list loads nothing, and entries whose slot is outside 0-2 are skipped.
     */
    private void loadFromNBT(CompoundTag nbt) {
        ListTag itemsList = nbt.m_128437_("Items", 10); // 10 = CompoundTag type
        for (int i = 0; i < itemsList.size(); i++) {
            CompoundTag itemTag = itemsList.m_128728_(i);
            int slot = itemTag.m_128445_("Slot");
            if (slot >= 0 && slot < container.m_6643_()) {
                container.m_6836_(slot, ItemStack.m_41712_(itemTag));
            }
        }
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // Valid while the helmet stack is in the inventory, or worn on the head
        // (the same stack, or a Digger Helmet with matching item and tags)
        boolean hasInInventory = player.m_150109_().m_36063_(helmetStack);
        // && binds tighter than ||, so this is the same instance, or a DiggerHelmetItem whose item
        // and tags match helmetStack.
        boolean hasOnHead = player.m_6844_(EquipmentSlot.HEAD) == helmetStack ||
                           player.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof DiggerHelmetItem &&
                           ItemStack.m_150942_(player.m_6844_(EquipmentSlot.HEAD), helmetStack);
        return hasInInventory || hasOnHead;
    }

    /**
     * Returns a copy of the stack as it was before the move, or the empty stack when nothing could
     * be moved.
     */
    @NotNull
    @Override
    public ItemStack m_7648_(@NotNull Player player, int index) {
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            // The copy is taken first because the moves below shrink slotStack in place, as the
            // empty check after them relies on.
            originalStack = slotStack.m_41777_();

            // Slot range: 0-2 are helmet slots (Auto Drinker, Mining Speed, Lining)
            // Slot range 3-29 are player main inventory
            // Slot range 30-38 are player hotbar
            if (index < 3) {
                // Moving from helmet slot to player inventory
                if (!this.m_38903_(slotStack, 3, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // Moving from player inventory to helmet slots based on item type
                boolean moved = false;
                // Each upgrade may go only to its own slot, and range ends are exclusive, so (1,
                // 2) means slot 1 alone.
                if (slotStack.m_41720_() == miningSpeedItem) {
                    // Mining Speed goes to slot 1
                    moved = this.m_38903_(slotStack, 1, 2, false);
                } else if (slotStack.m_41720_() == autoDrinkerItem) {
                    // Auto Drinker goes to slot 0
                    moved = this.m_38903_(slotStack, 0, 1, false);
                } else if (ModItems.areLiningsAvailable() &&
                           (slotStack.m_41720_() == ModItems.WOOL_LINING.get() ||
                            slotStack.m_41720_() == ModItems.SILK_LINING.get())) {
                    // Linings go to slot 2
                    moved = this.m_38903_(slotStack, 2, 3, false);
                }
                // This also covers items with no helmet slot; there is no shuffle between the main
                // inventory and the hotbar.
                if (!moved) {
                    return ItemStack.f_41583_;
                }
            }

            // A fully moved stack empties the slot. A partial move still marks the slot changed,
            // which saves for helmet slots.
            if (slotStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }

        return originalStack;
    }

    /**
     * Saves once more on close, so the helmet tag matches the container even if no slot change
     * fired.
     */
    @Override
    public void m_6877_(@NotNull Player player) {
        super.m_6877_(player);
        saveToNBT();
    }

    /**
     * This is the live container, and writes through it also save to the helmet.
     */
    public Container getContainer() {
        return container;
    }
}
