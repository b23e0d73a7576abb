// Stand-in for Forge 1.20.1: Capability, a named handle; the stand-in attacher gives an owner's instance (entities).
package net.minecraftforge.common.capabilities;

import java.util.function.Function;
import net.minecraftforge.common.util.LazyOptional;

public class Capability<T> {
    private final String name;
    private final Function<Object, T> attacher;

    public Capability(String name) {
        this(name, owner -> null);
    }

    public Capability(String name, Function<Object, T> attacher) {
        this.name = name;
        this.attacher = attacher;
    }

    @Override
    public String toString() {
        return name;
    }

    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
        return this == toCheck ? inst.cast() : LazyOptional.empty();
    }

    /** Stand-in: the instance the attacher gives the owner, or empty. */
    public LazyOptional<T> attach(Object owner) {
        T value = attacher.apply(owner);
        return value == null ? LazyOptional.empty() : LazyOptional.of(() -> value);
    }
}
