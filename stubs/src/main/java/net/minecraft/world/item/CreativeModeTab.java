// Stand-in for Minecraft 1.20.1 (with Forge's builder()): CreativeModeTab
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder b) {
        displayItemsGenerator = b.f_256953_;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The items the tab lists, freshly generated. */
    public Collection<ItemStack> m_260957_() { // getDisplayItems
        List<ItemStack> items = new ArrayList<>();
        // Output appends to a plain list, so duplicate stacks and counts other than one are kept,
        // where the real tab rejects both.
        displayItemsGenerator.m_257865_(new ItemDisplayParameters(false), items::add);
        return items;
    }

    public static class Builder {
        private DisplayItemsGenerator f_256953_ = (p, o) -> {}; // displayItemsGenerator

        /**
         * Title and icon are ignored here, while the real builder stores both for the tab.
         */
        public Builder m_257941_(Component t) { return this; } // title
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; } // icon
        public Builder m_257501_(DisplayItemsGenerator g) { f_256953_ = g; return this; } // displayItems
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); } // build
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output); // accept
    }

    /** Stand-in: only the permission flag of vanilla's parameters. */
    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    @FunctionalInterface
    public interface Output {
        void m_246342_(ItemStack stack); // accept

        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); } // accept
    }
}
