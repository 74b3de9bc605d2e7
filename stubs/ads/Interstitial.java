/*
 * Stand-in for the ad network's interstitial, whose SDK is not to be had here: it shows no ad and
 * only counts the requests to show one.
 */
package ads;

public class Interstitial {
	public static int shown;

	public static void show() {
		shown++;
	}
}
