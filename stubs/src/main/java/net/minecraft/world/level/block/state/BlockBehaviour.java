// Stand-in for Minecraft 1.20.1: BlockBehaviour (hardness and the tool requirement)
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final float destroyTime;
    protected final boolean requiresCorrectToolForDrops;

    protected BlockBehaviour(Properties p) {
        destroyTime = p.destroyTime;
        requiresCorrectToolForDrops = p.requiresTool;
    }

    public static class Properties {
        float destroyTime;
        boolean requiresTool;

        public static Properties m_284310_() { return new Properties(); } // of
        /**
         * Sets only the hardness here; vanilla strength also sets the explosion resistance to the
         * same value.
         */
        public Properties m_60978_(float strength) { destroyTime = strength; return this; } // strength
        public Properties m_60999_() { requiresTool = true; return this; } // requiresCorrectToolForDrops
    }
}
