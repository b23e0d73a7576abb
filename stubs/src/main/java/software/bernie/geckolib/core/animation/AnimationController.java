// Stand-in for GeckoLib 4: picks an animation each frame through its state handler.
package software.bernie.geckolib.core.animation;

import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    @Nullable
    private RawAnimation currentAnimation;

    /**
     * The animatable and transitionTickTime are ignored here; in GeckoLib the tick time sets how
     * long the controller blends into a new animation.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation animation) {
        currentAnimation = animation;
    }

    @Nullable
    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    /** Stand-in for a frame's processing: asks the handler; STOP clears the animation. */
    public PlayState process() {
        PlayState state = stateHandler.handle(new AnimationState<>(this));
        if (state == PlayState.STOP) currentAnimation = null;
        return state;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
