// Stand-in for GeckoLib 4: an animation; only its loop types are used.
package software.bernie.geckolib.core.animation;

public final class Animation {
    private Animation() {}

    public enum LoopType { PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP }
}
