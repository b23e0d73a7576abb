// Stand-in for DataFixerUpper: Codec, named by the loot-modifier registry type only.
package com.mojang.serialization;

public interface Codec<A> {
}
