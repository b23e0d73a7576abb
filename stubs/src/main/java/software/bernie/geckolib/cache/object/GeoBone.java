// Stand-in for GeckoLib 4: a bone of a baked geo model, with visibility and position.
package software.bernie.geckolib.cache.object;

public class GeoBone {
    private final String name;
    private boolean hidden;
    private float posX;
    private float posY;
    private float posZ;

    public GeoBone(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Sets only this flag; GeckoLib's GeoBone also passes it to its child bones.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void updatePosition(float posX, float posY, float posZ) {
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public float getPosZ() {
        return posZ;
    }
}
