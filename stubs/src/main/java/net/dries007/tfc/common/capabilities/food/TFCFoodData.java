// Stand-in for TerraFirmaCraft: TFC's food data, adding thirst (0..100) to the vanilla food data.
package net.dries007.tfc.common.capabilities.food;

import net.minecraft.world.food.FoodData;

public class TFCFoodData extends FoodData {
    private float thirst = 100f;

    public float getThirst() {
        return thirst;
    }

    public void setThirst(float value) {
        thirst = Math.max(0f, Math.min(100f, value));
    }

    public void addThirst(float toAdd) {
        setThirst(thirst + toAdd);
    }
}
