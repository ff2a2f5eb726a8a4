/*
 * Names the two ad libraries that the app's ad calls switch between.
 */
package club.lannoria.pinball.winner;

public enum AdsLibType  {
    TopOn, Pangle
}
