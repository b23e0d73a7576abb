// Stand-in for TFC Ambiental (legacy API): a named temperature change with its potency.
package com.lumintorious.tfcambiental.modifier;

public class TempModifier {
    private final String unlocalizedName;
    private final float change;
    private final float potency;

    public TempModifier(String unlocalizedName, float change, float potency) {
        this.unlocalizedName = unlocalizedName;
        this.change = change;
        this.potency = potency;
    }

    public String getUnlocalizedName() {
        return unlocalizedName;
    }

    public float getChange() {
        return change;
    }

    public float getPotency() {
        return potency;
    }
}
