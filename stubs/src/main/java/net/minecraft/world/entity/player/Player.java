// Stand-in for Minecraft 1.20.1 with Forge: Player (inventory-backed equipment, game mode, messages, stats, ticks, use, mining).
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public abstract class Player extends LivingEntity {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
    private final Inventory inventory = new Inventory(this);
    private final String name;
    public FoodData f_36097_ = new FoodData();
    public AbstractContainerMenu f_36096_;
    public GameType gameMode = GameType.SURVIVAL;
    /** Messages shown to the player (m_5661_), chat and action bar apart. */
    public final List<Component> chat = new ArrayList<>(), actionBar = new ArrayList<>();
    public final Map<Stat<?>, Integer> stats = new HashMap<>();

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Inventory m_150109_() { return inventory; }

    public FoodData m_36324_() { return f_36097_; }

    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    @Override
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.m_36056_() : slot == EquipmentSlot.OFFHAND ? inventory.f_35976_.get(0) : inventory.f_35975_.get(slot.m_20749_());
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.m_20749_(), stack);
    }

    public void m_5661_(Component message, boolean actionBar) { (actionBar ? this.actionBar : chat).add(message); }

    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    /** Drops the stack in front of the eyes as an ItemEntity added to the level. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(e);
        return e;
    }

    /** Player tick: PlayerTickEvent START, the entity and food ticks, closing a menu no longer valid, then END. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            f_36097_.m_38710_(this);
            if (f_36096_ != null && !f_36096_.m_6875_(this)) m_6915_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = null;
    }

    /** Stand-in for the game using the item in a hand (right click): Item.use, its result put back in the hand. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        ItemStack out = result.m_19095_();
        if (out != stack) m_21008_(hand, out);
        if (out.m_41619_()) m_21008_(hand, ItemStack.f_41583_);
        return result;
    }

    public boolean m_36298_(BlockState state) { return !state.m_60834_() || m_21205_().m_41735_(state); }

    /** Forge's break speed: the held stack's destroy speed (tier speed on its mineable blocks, else 1) through PlayerEvent.BreakSpeed; -1 if cancelled. */
    public float getDigSpeed(BlockState state, @Nullable BlockPos pos) {
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, m_21205_().m_41691_(state), pos);
        return MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getNewSpeed();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) { return !m_7500_() && super.m_6469_(source, amount); }

    /** Each worn armour piece loses max(1, amount / 4) durability, breaking at its maximum. */
    @Override
    protected void hurtArmor(DamageSource source, float amount) {
        int wear = (int) Math.max(1, amount / 4);
        for (EquipmentSlot slot : ARMOR) {
            ItemStack s = m_6844_(slot);
            if (s.m_41720_() instanceof ArmorItem) s.m_41622_(wear, this, p -> p.m_21166_(slot));
        }
    }
}
