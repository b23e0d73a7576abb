// Stand-in for Minecraft 1.20.1: Inventory (36 slots, 4 armour slots, the offhand).
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { f_35978_ = player; }

    /**
     * This reads the main list directly, where the real method gives EMPTY when the selected index
     * is not a hotbar slot.
     */
    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /** Merges into matching stacks, then fills free slots; true if anything was taken (all of it in creative). */
    public boolean m_36054_(ItemStack s) {
        if (s.m_41619_()) return false;
        int n = s.m_41613_();
        // Only main slots are topped up here, in index order, while the real add tries the
        // selected slot and then the offhand first.
        for (ItemStack t : f_35974_) {
            if (!t.m_41619_() && ItemStack.m_150942_(t, s) && t.m_41613_() < t.m_41741_()) {
                int k = Math.min(s.m_41613_(), t.m_41741_() - t.m_41613_());
                t.m_41769_(k);
                s.m_41774_(k);
            }
        }
        for (int i; !s.m_41619_() && (i = m_36062_()) >= 0; ) f_35974_.set(i, s.m_41620_(Math.min(s.m_41613_(), s.m_41741_())));
        if (s.m_41613_() == n && f_35978_.m_7500_()) {
            s.m_41764_(0);
            return true;
        }
        return s.m_41613_() < n;
    }

    public boolean m_36063_(ItemStack s) {
        for (List<ItemStack> c : compartments) for (ItemStack t : c) if (!t.m_41619_() && ItemStack.m_150942_(t, s)) return true;
        return false;
    }

    public int m_6643_() { return 41; }

    private List<ItemStack> list(int[] slot) {
        for (List<ItemStack> c : compartments) {
            if (slot[0] < c.size()) return c;
            slot[0] -= c.size();
        }
        return null;
    }

    public ItemStack m_8020_(int i) {
        int[] s = {i};
        List<ItemStack> c = list(s);
        return c == null ? ItemStack.f_41583_ : c.get(s[0]);
    }

    public void m_6836_(int i, ItemStack stack) {
        int[] s = {i};
        List<ItemStack> c = list(s);
        if (c != null) c.set(s[0], stack);
    }

    /**
     * This is empty here, while the real setChanged counts each change.
     */
    public void m_6596_() {}
}
