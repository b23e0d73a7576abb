// Stand-in for Sodium Dynamic Lights API: the light level an entity gives.
package toni.sodiumdynamiclights.api;

@FunctionalInterface
public interface DynamicLightHandler<T> {
    int getLuminance(T lightSource);
}
