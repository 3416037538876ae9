package smapps;

/**
 * Stand-in for the ad SDK's callback interface, which can't be had here: what the launcher calls
 * when the app is to start and when it is to exit.
 */
public interface AppCallbacks {
	void startMainApp();

	void ExisMainApp();
}
