package smapps;

/**
 * Stand-in for the ad SDK's listener interface, which can't be had here. The stand-in calls none
 * of its listeners, so it declares nothing.
 */
public interface LifecycleListener {
}
